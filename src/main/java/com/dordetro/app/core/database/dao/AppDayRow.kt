package com.dordetro.app.core.database.dao

/** One day's aggregate for a specific app. */
data class AppDayRow(
    val day: Long,
    val distancePx: Long,
    val foregroundMs: Long,
    val contentCount: Long,
)
