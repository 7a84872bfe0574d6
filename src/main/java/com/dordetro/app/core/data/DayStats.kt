/*
 * Holds one day's scroll and usage counters, each defaulting to zero; distancePx is recomputed on
 * every read rather than stored.
 */
package com.dordetro.app.core.data

/** One day's aggregate. distancePx = vertical + horizontal. */
data class DayStats(
    val day: Long,
    val verticalPx: Long = 0,
    val horizontalPx: Long = 0,
    val gestures: Long = 0,
    val events: Long = 0,
    val activeScrollMs: Long = 0,
    val foregroundMs: Long = 0,
    val contentCount: Long = 0,
    val sessions: Long = 0,
) {
    val distancePx: Long get() = verticalPx + horizontalPx
}
