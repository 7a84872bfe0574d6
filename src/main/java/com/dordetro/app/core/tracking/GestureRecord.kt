package com.dordetro.app.core.tracking

import com.dordetro.app.core.tracking.model.Axis
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.ScrollDirection

/** The raw per-gesture record. */
data class GestureRecord(
    val timestampMs: Long,
    val packageName: String,
    val axis: Axis,
    val direction: ScrollDirection,
    val distancePx: Long,
    val durationMs: Long,
    val eventCount: Int,
    val method: EstimationMethod,
    val confidence: Confidence,
)
