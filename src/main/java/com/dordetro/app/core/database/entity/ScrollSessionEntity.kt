package com.dordetro.app.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType

/** A continuous span of scrolling within one app. */
@Entity(tableName = "scroll_sessions")
data class ScrollSessionEntity(
    @PrimaryKey val id: Long,
    val packageName: String,
    val day: Long,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val distancePx: Long,
    val gestures: Int,
    val events: Int,
    val activeScrollMs: Long,
    val contentCount: Int,
    val contentType: ContentType?,
    val confidence: Confidence,
    val ended: Boolean,
) {
    /**
     * Takes the wall-clock span but never less than activeScrollMs, so an end time before the
     * start cannot yield a negative duration; for example, start 1000, end 1500 and active 800
     * give 800.
     */
    val durationMs: Long get() = (endTimeMs - startTimeMs).coerceAtLeast(activeScrollMs)
}
