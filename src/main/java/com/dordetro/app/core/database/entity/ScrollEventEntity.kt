package com.dordetro.app.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dordetro.app.core.tracking.model.Axis
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.ScrollDirection

/** An individual captured scroll event. */
@Entity(tableName = "scroll_events")
data class ScrollEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestampMs: Long,
    val day: Long,
    val packageName: String,
    val axis: Axis,
    val direction: ScrollDirection,
    val distancePx: Long,
    val durationMs: Long,
    val eventCount: Int,
    val method: EstimationMethod,
    val confidence: Confidence,
)
