package com.dordetro.app.core.database.entity

import androidx.room.Entity

/**
 * Per-hour totals (hour 0..23).
 * Primary key is (day, hour) so each hour of each day is one row.
 */
@Entity(tableName = "hourly_stats", primaryKeys = ["day", "hour"])
data class HourlyStatsEntity(
    val day: Long,
    val hour: Int,
    val distancePx: Long = 0,
    val gestures: Long = 0,
    val activeScrollMs: Long = 0,
)
