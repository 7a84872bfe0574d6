/*
 * Holds one app and content type's totals: item count, watch time, sessions and a confidence
 * level.
 */
package com.dordetro.app.core.data

import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType

data class FeedStats(
    val packageName: String,
    val contentType: ContentType,
    val count: Long,
    val watchMs: Long,
    val sessions: Long,
    val confidence: Confidence,
)
