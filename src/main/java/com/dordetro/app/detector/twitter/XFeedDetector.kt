/*
 * Sorts an X scroll surface into OTHER, DETAIL or FEED by checking, in order, horizontal
 * scrolling, detail keywords in the window class or view id, then a large vertical list. Only FEED
 * is the counted surface; the overridden values give the content type, visible fraction and
 * per-event item cap.
 */
package com.dordetro.app.detector.twitter

import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.detector.FeedDetector
import com.dordetro.app.detector.FeedSurface
import com.dordetro.app.detector.SurfaceContext
import com.dordetro.app.detector.SurfaceMatch
import com.dordetro.app.detector.containsAny
import com.dordetro.app.detector.isLargeVerticalList

/**
 * X (Twitter): counts tweet cards in the timeline list; tweet threads and DMs are `DETAIL`.
 */
class XFeedDetector : FeedDetector {
    override val packageName = PACKAGE
    override val appLabel = "X"
    override val contentType = ContentType.POST
    override val countedSurface = FeedSurface.FEED
    override val itemViewportFraction = 0.4f
    override val maxItemsPerEvent = 12

    /**
     * Order matters: a horizontal surface is OTHER before keywords are read, and a detail keyword
     * beats a large list, so a thread in a tall list is DETAIL.
     */
    override fun classify(context: SurfaceContext): SurfaceMatch = when {
        context.horizontal -> SurfaceMatch(surface = FeedSurface.OTHER, identified = false)
        context.windowClassName.containsAny(DETAIL_KEYWORDS) ||
            context.viewIdName.containsAny(DETAIL_KEYWORDS) -> SurfaceMatch(surface = FeedSurface.DETAIL, identified = true)
        // identified only records whether the view id also matched FEED_IDS.
        context.isLargeVerticalList(0.45f) -> SurfaceMatch(
            surface = FeedSurface.FEED,
            identified = context.viewIdName.containsAny(FEED_IDS),
        )
        else -> SurfaceMatch(surface = FeedSurface.OTHER, identified = false)
    }

    companion object {
        const val PACKAGE = "com.twitter.android"

        private val DETAIL_KEYWORDS = listOf(
            "tweetdetail", "conversation", "reply", "replies", "thread", "dm_",
            "directmessage", "message", "inbox", "notification", "compose", "settings",
        )
        /**
         * These only raise identified for a large vertical list; they never decide the surface on
         * their own.
         */
        private val FEED_IDS = listOf(":id/list", "timeline")
    }
}
