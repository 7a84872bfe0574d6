package com.dordetro.app.core.data

/** One (day, app) aggregate. */
data class AppDay(
    val day: Long,
    val distancePx: Long,
    val foregroundMs: Long,
    val contentCount: Long,
)
