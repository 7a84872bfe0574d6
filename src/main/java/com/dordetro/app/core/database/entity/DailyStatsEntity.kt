/*
 * Room table of whole-day totals, keyed by day alone, with one row per day.
 */
package com.dordetro.app.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "daily_stats")
data class DailyStatsEntity(
    @PrimaryKey val day: Long,
    val verticalPx: Long = 0,
    val horizontalPx: Long = 0,
    val gestures: Long = 0,
    val events: Long = 0,
    val activeScrollMs: Long = 0,
    val foregroundMs: Long = 0,
    val contentCount: Long = 0,
    val sessions: Long = 0,
) {
    /**
     * Has no backing field, so it is not stored; e.g. 300 vertical plus 200 horizontal gives 500.
     */
    val distancePx: Long get() = verticalPx + horizontalPx
}
