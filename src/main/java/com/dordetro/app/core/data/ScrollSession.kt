package com.dordetro.app.core.data

import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType

/** Domain view of one scroll session. */
data class ScrollSession(
    val id: Long,
    val packageName: String,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val distancePx: Long,
    val gestures: Int,
    val activeScrollMs: Long,
    val contentCount: Int,
    val contentType: ContentType?,
    val confidence: Confidence,
    val ended: Boolean
) {
    /** Wall-clock length (start → end), at least the measured active time. */
    val durationMs: Long get() = (endTimeMs - startTimeMs).coerceAtLeast(activeScrollMs)
}
