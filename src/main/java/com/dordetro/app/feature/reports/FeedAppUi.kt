package com.dordetro.app.feature.reports

import com.dordetro.app.core.tracking.model.Confidence

/** One app's line on the Feed screen. */
data class FeedAppUi(
    val packageName: String,
    val label: String,
    val noun: String,
    val count: String,
    /** Null when no watch time is available. */
    val watchTime: String?,
    val sessions: String,
    val perSession: String?,
    val confidence: Confidence?,
    val availability: FeedAvailability,
)
