/*
 * Room table of daily per-app counters: one row per day and package, recording scrolled pixels,
 * gestures, events, scroll and foreground time, content, sessions; every counter starts at zero.
 */
package com.dordetro.app.core.database.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key keeps a separate row for each package per day, and the day index speeds
 * queries over all packages for one day.
 */
@Entity(
    tableName = "app_stats_daily",
    primaryKeys = ["day", "packageName"],
    indices = [Index("day")],
)
data class AppStatsEntity(
    val day: Long,
    val packageName: String,
    val verticalPx: Long = 0,
    val horizontalPx: Long = 0,
    val gestures: Long = 0,
    val events: Long = 0,
    val activeScrollMs: Long = 0,
    val foregroundMs: Long = 0,
    val contentCount: Long = 0,
    val highPx: Long = 0,
    val mediumPx: Long = 0,
    val lowPx: Long = 0,
    val sessions: Long = 0,
)
