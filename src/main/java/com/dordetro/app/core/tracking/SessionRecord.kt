package com.dordetro.app.core.tracking

import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType

/** A session record. */
data class SessionRecord(
    val id: Long,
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
)
