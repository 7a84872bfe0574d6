package com.dordetro.app.feature.sessions

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.tracking.model.Confidence

/** UI model for one scroll session, with display-ready strings. */
data class SessionUi(
    val id: Long,
    val packageName: String,
    val label: String,
    val startTime: String,
    val duration: String,
    val distance: Formatters.Measure,
    val gestures: String,
    /** Optional "≈ N Reels/posts" label, set only when content was counted. */
    val content: String?,
    val confidence: Confidence,
    val ongoing: Boolean,
)
