/*
 * Sorts Instagram screens into surfaces. Horizontal containers become OTHER, and vertical ones are
 * checked against view id, window class and class name keyword lists in a fixed order, with the
 * first hit deciding. Any vertical container left unmatched falls back to FEED, so this detector
 * never returns OTHER for a vertical one.
 */
package com.dordetro.app.detector.instagram

import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.detector.FeedDetector
import com.dordetro.app.detector.FeedSurface
import com.dordetro.app.detector.SurfaceContext
import com.dordetro.app.detector.SurfaceMatch
import com.dordetro.app.detector.containsAny
import com.dordetro.app.detector.isFullScreen

/**
 * Detector for Instagram (`com.instagram.android`). Targets the vertical feeds
 * — main feed and Reels — and treats comments and direct messages as detail screens.
 */
class InstagramFeedDetector : FeedDetector {
    override val packageName = PACKAGE
    override val appLabel = "Instagram"
    override val contentType = ContentType.REEL
    override val countedSurface = FeedSurface.REELS
    override val itemViewportFraction = 1.0f
    override val maxItemsPerEvent = 2

    override fun classify(context: SurfaceContext): SurfaceMatch {
        if (context.horizontal) return SurfaceMatch(FeedSurface.OTHER, identified = false)

        val viewId = context.viewIdName
        // Order matters here: detail ids are tested before Reels ids and windows. A view id of
        // "comment_list" inside a window whose class contains "clips" therefore still yields
        // DETAIL.
        when {
            viewId.containsAny(DETAIL_IDS) -> return SurfaceMatch(FeedSurface.DETAIL, identified = true)
            viewId.containsAny(REELS_IDS) -> return SurfaceMatch(FeedSurface.REELS, identified = true)
            context.windowClassName.containsAny(REELS_WINDOWS) -> return SurfaceMatch(FeedSurface.REELS, identified = true)
            // A full-screen pager is taken for Reels, but only from its layout.
            context.isFullScreen() && context.className.containsAny(PAGER_CLASSES) ->
                return SurfaceMatch(FeedSurface.REELS, identified = false)
        }
        // A fallback FEED counts as identified only when the view id matches FEED_IDS, such as
        // "android:id/list". Any other unmatched vertical screen is still FEED, but unidentified.
        return SurfaceMatch(FeedSurface.FEED, identified = viewId.containsAny(FEED_IDS))
    }

    companion object {
        const val PACKAGE = "com.instagram.android"

        private val REELS_IDS = listOf("clips_viewer", "clips_tab", "clips_swipe_refresh", "clips_item")
        private val REELS_WINDOWS = listOf("clips")
        private val PAGER_CLASSES = listOf("viewpager")
        private val DETAIL_IDS = listOf("comment", "direct", "thread", "inbox", "message")
        private val FEED_IDS = listOf("android:id/list", "feed")
    }
}
