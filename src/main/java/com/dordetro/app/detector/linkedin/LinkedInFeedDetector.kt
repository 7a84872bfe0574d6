/*
 * Sorts LinkedIn screens into surfaces. Horizontal containers are OTHER, and a detail keyword in
 * the window class or view id makes DETAIL. Otherwise only a container passing isLargeVerticalList
 * at 0.45 becomes FEED. Unlike the Instagram detector, an unmatched vertical screen here falls to
 * OTHER rather than FEED.
 */
package com.dordetro.app.detector.linkedin

import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.detector.FeedDetector
import com.dordetro.app.detector.FeedSurface
import com.dordetro.app.detector.SurfaceContext
import com.dordetro.app.detector.SurfaceMatch
import com.dordetro.app.detector.containsAny
import com.dordetro.app.detector.isLargeVerticalList

/**
 * Detector for LinkedIn (`com.linkedin.android`).
 *
 * Screens whose window class or view id contains a detail keyword are detail
 * screens; otherwise the feed is taken to be a large vertical list.
 */
class LinkedInFeedDetector : FeedDetector {
    override val packageName = PACKAGE
    override val appLabel = "LinkedIn"
    override val contentType = ContentType.POST
    override val countedSurface = FeedSurface.FEED
    override val itemViewportFraction = 0.5f
    override val maxItemsPerEvent = 10

    override fun classify(context: SurfaceContext): SurfaceMatch {
        if (context.horizontal) return SurfaceMatch(FeedSurface.OTHER, identified = false)

        return when {
            // Either field alone can trigger DETAIL, so a feed-like list whose view id contains
            // "profile" is never counted as FEED.
            context.windowClassName.containsAny(DETAIL_KEYWORDS) ||
                context.viewIdName.containsAny(DETAIL_KEYWORDS) ->
                SurfaceMatch(FeedSurface.DETAIL, identified = true)
            context.isLargeVerticalList(0.45f) -> {
                // FEED is identified only when the view id matches a FEED_IDS entry. A large list
                // without one is still FEED, just inferred from layout.
                SurfaceMatch(FeedSurface.FEED, identified = context.viewIdName.containsAny(FEED_IDS))
            }
            else -> SurfaceMatch(FeedSurface.OTHER, identified = false)
        }
    }

    companion object {
        const val PACKAGE = "com.linkedin.android"

        private val DETAIL_KEYWORDS = listOf(
            "detail",
            "comment",
            "messaging",
            "message",
            "conversation",
            "notification",
            "jobs",
            "search",
            "mynetwork",
            "compose",
            "settings",
            "profile",
        )

        private val FEED_IDS = listOf("feed")
    }
}
