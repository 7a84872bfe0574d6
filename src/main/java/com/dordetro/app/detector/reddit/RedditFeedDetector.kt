package com.dordetro.app.detector.reddit

import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.detector.FeedDetector
import com.dordetro.app.detector.FeedSurface
import com.dordetro.app.detector.SurfaceContext
import com.dordetro.app.detector.SurfaceMatch
import com.dordetro.app.detector.containsAny
import com.dordetro.app.detector.isLargeVerticalList

/**
 * Reddit: counts post cards in the feed; the comment/post-detail thread is a
 * `DETAIL` surface (not counted). A large vertical list is the feed.
 */
class RedditFeedDetector : FeedDetector {
    override val packageName = PACKAGE
    override val appLabel = "Reddit"
    override val contentType = ContentType.POST
    override val countedSurface = FeedSurface.FEED
    override val itemViewportFraction = 0.5f
    override val maxItemsPerEvent = 10

    /**
     * Branch order matters: horizontal scrolls are rejected first, then detail keywords are
     * checked before the list-size test, so a large comment list is DETAIL rather than counted as
     * FEED.
     */
    override fun classify(context: SurfaceContext): SurfaceMatch = when {
        context.horizontal -> SurfaceMatch(surface = FeedSurface.OTHER, identified = false)
        context.windowClassName.containsAny(DETAIL_KEYWORDS) ||
            context.viewIdName.containsAny(DETAIL_KEYWORDS) -> SurfaceMatch(surface = FeedSurface.DETAIL, identified = true)
        context.isLargeVerticalList(0.45f) -> SurfaceMatch(
            surface = FeedSurface.FEED,
            identified = context.viewIdName.containsAny(FEED_IDS),
        )
        else -> SurfaceMatch(surface = FeedSurface.OTHER, identified = false)
    }

    companion object {
        const val PACKAGE = "com.reddit.frontpage"

        /**
         * One hit in either the window class name or the view id name is enough to mark the
         * surface DETAIL.
         */
        private val DETAIL_KEYWORDS = listOf(
            "comment", "postdetail", "detail", "chat", "inbox", "message", "settings", "compose",
        )
        /**
         * These only set identified on a FEED match; a large vertical list without them is still FEED.
         */
        private val FEED_IDS = listOf("link_list", "feed", "listing")
    }
}
