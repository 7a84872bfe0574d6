/*
 * Room table of daily content consumption with one row per day, package and content type, holding
 * item counts split three ways, watch time and sessions.
 */
package com.dordetro.app.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import com.dordetro.app.core.tracking.model.ContentType

/**
 * The day index serves single-day queries; the day and contentType index serves queries filtering
 * both.
 */
@Entity(
    tableName = "feed_consumption_daily",
    primaryKeys = ["day", "packageName", "contentType"],
    indices = [Index("day"), Index("day", "contentType")],
)
data class FeedConsumptionEntity(
    val day: Long,
    val packageName: String,
    val contentType: ContentType,
    val count: Long = 0,
    val highCount: Long = 0,
    val mediumCount: Long = 0,
    val lowCount: Long = 0,
    val watchMs: Long = 0,
    val sessions: Long = 0,
)
