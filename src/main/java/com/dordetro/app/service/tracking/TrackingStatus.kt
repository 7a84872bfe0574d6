package com.dordetro.app.service.tracking

/** Live snapshot for the Now screen / diagnostics. `lastWriteFailed` makes write failures
 *  visible (a quiet failure is indistinguishable from healthy tracking). */
data class TrackingStatus(
    val serviceConnected: Boolean = false,
    val paused: Boolean = false,
    /** Wall-clock time of the last event processed (diagnostics only). */
    val lastEventWallMs: Long = 0L,
    val processedEvents: Long = 0,
    val droppedEvents: Long = 0,
    val lastWriteFailed: Boolean = false,
)
