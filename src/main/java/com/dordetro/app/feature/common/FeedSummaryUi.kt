/*
 * Pairs reel and post counts with nullable confidences; anyActivity is stored separately, not
 * computed from the counts.
 */
package com.dordetro.app.feature.common

import com.dordetro.app.core.tracking.model.Confidence

data class FeedSummaryUi(
    val reels: Long,
    val reelsConfidence: Confidence?,
    val posts: Long,
    val postsConfidence: Confidence?,
    val anyActivity: Boolean,
)
