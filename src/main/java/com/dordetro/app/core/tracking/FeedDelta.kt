/*
 * Accumulates item counts for one feed-day, split by confidence, along with watch time and
 * sessions, and merges another delta in field by field.
 */
package com.dordetro.app.core.tracking

import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType

/** A feed-day bucket delta — items, confidence split, feed watch time, sessions. */
class FeedDelta(val day: Long, val packageName: String, val contentType: ContentType) {
    var count = 0
    var highCount = 0
    var mediumCount = 0
    var lowCount = 0
    var watchMs = 0L
    var sessions = 0

    /**
     * count grows by items, and so does the counter matching confidence; for example, add(3,
     * MEDIUM) raises both count and mediumCount by 3.
     */
    fun add(items: Int, confidence: Confidence) {
        count += items
        when (confidence) {
            Confidence.HIGH -> highCount += items
            Confidence.MEDIUM -> mediumCount += items
            Confidence.LOW -> lowCount += items
        }
    }

    /**
     * Sums every counter from o; day, packageName and contentType are not compared.
     */
    fun mergeFrom(o: FeedDelta) {
        count += o.count
        highCount += o.highCount
        mediumCount += o.mediumCount
        lowCount += o.lowCount
        watchMs += o.watchMs
        sessions += o.sessions
    }
}
