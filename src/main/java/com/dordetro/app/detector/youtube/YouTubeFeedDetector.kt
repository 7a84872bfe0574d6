package com.dordetro.app.detector.youtube

import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.detector.FeedDetector
import com.dordetro.app.detector.FeedSurface
import com.dordetro.app.detector.SurfaceContext
import com.dordetro.app.detector.SurfaceMatch
import com.dordetro.app.detector.containsAny
import com.dordetro.app.detector.isFullScreen

/**
 * YouTube: Shorts are a vertical full-screen pager; the regular feed is a long list.
 *
 * The reels count is driven primarily by Shorts-specific **resource IDs** and window class
 * names, with a full-screen pager-class fallback. Comments/engagement panels are `DETAIL`,
 * not counted.
 */
class YouTubeFeedDetector : FeedDetector {
    override val packageName = PACKAGE
    override val appLabel = "YouTube"
    override val contentType = ContentType.REEL
    override val countedSurface = FeedSurface.REELS
    override val itemViewportFraction = 1.0f
    override val maxItemsPerEvent = 2

    /**
     * Order is significant: detail ids beat Shorts ids, so a comment panel inside the Shorts
     * player is DETAIL. Anything vertical that matches nothing falls through to FEED, not OTHER.
     */
    override fun classify(context: SurfaceContext): SurfaceMatch {
        if (context.horizontal) return SurfaceMatch(surface = FeedSurface.OTHER, identified = false)
        val id = context.viewIdName

        // Engagement surfaces are never counted.
        if (id.containsAny(DETAIL_IDS)) return SurfaceMatch(surface = FeedSurface.DETAIL, identified = true)

        // High-confidence Shorts signals.
        if (id.containsAny(SHORTS_IDS)) return SurfaceMatch(surface = FeedSurface.REELS, identified = true)
        if (context.windowClassName.containsAny(SHORTS_WINDOWS)) {
            return SurfaceMatch(surface = FeedSurface.REELS, identified = true)
        }

        // Fallback: full-screen pager with no Shorts-specific id.
        if (context.isFullScreen() && context.className.containsAny(PAGER_CLASSES)) {
            return SurfaceMatch(surface = FeedSurface.REELS, identified = false)
        }

        // There is no list-size check here: every vertical surface that is neither detail nor
        // Shorts is FEED.
        return SurfaceMatch(surface = FeedSurface.FEED, identified = false)
    }

    companion object {
        const val PACKAGE = "com.google.android.youtube"

        private val SHORTS_IDS = listOf(
            "reel_recycler", "reel_player", "reel_watch", "shorts_player", "shorts_container",
        )
        private val SHORTS_WINDOWS = listOf("shorts", "reelwatch")
        private val PAGER_CLASSES = listOf("viewpager")
        private val DETAIL_IDS = listOf("comment", "engagement_panel", "live_chat")
    }
}
