package com.dordetro.app.core.database.dao

/** Per-app totals. */
data class AppTotalsRow(
    val packageName: String,
    val distancePx: Long,
    val gestures: Long,
    val events: Long,
    val activeScrollMs: Long,
    val foregroundMs: Long,
    val contentCount: Long,
    val highPx: Long,
    val mediumPx: Long,
    val lowPx: Long,
    val sessions: Long,
)
