/*
 * Classifies hand-built SurfaceContext values with each app's FeedDetector. It checks the surface
 * chosen and whether that surface was identified or only guessed. The inputs that vary are the
 * view id, window class, list height and horizontal flag. Reel apps must separate Reels, feed and
 * detail screens, and list apps must separate feed, detail and lists too short to be a feed.
 */
package com.dordetro.app.detector

import com.dordetro.app.detector.instagram.InstagramFeedDetector
import com.dordetro.app.detector.linkedin.LinkedInFeedDetector
import com.dordetro.app.detector.reddit.RedditFeedDetector
import com.dordetro.app.detector.twitter.XFeedDetector
import com.dordetro.app.detector.youtube.YouTubeFeedDetector
import org.junit.Assert.assertEquals
import org.junit.Test

class FeedDetectorsTest {
    /**
     * Width 1,080 and the 1,080 × 2,400 screen stay fixed. Height defaults to 2,000 px.
     */
    private fun ctx(id: String?, window: String? = null, cls: String? = null, height: Int = 2000, horizontal: Boolean = false) =
        SurfaceContext("pkg", window, id, cls, 1080, height, 1080, 2400, -1, horizontal)

    /**
     * Reduces a classification to the pair (surface, identified).
     */
    private fun FeedDetector.of(c: SurfaceContext) = classify(c).let { it.surface to it.identified }

    @Test fun reelAppsTellReelsFromFeedAndDetail() {
        val ig = InstagramFeedDetector()
        assertEquals(FeedSurface.REELS to true, ig.of(ctx("com.instagram.android:id/clips_viewer_view_pager")))
        // Without an id, a ViewPager class still reads as Reels, but only as a guess.
        assertEquals(FeedSurface.REELS to false, ig.of(ctx(null, cls = "androidx.viewpager.widget.ViewPager")))
        // Detail ids win over Reels ids: comments opened inside Reels.
        assertEquals(FeedSurface.DETAIL to true, ig.of(ctx("com.instagram.android:id/clips_comment_list")))
        // A generic list id counts as Instagram's identified feed.
        assertEquals(FeedSurface.FEED to true, ig.of(ctx("android:id/list")))
        // The same list scrolling horizontally is OTHER.
        assertEquals(FeedSurface.OTHER to false, ig.of(ctx("android:id/list", horizontal = true)))

        val yt = YouTubeFeedDetector()
        assertEquals(FeedSurface.REELS to true, yt.of(ctx("com.google.android.youtube:id/reel_recycler")))
        // The Shorts window alone identifies Reels.
        assertEquals(FeedSurface.REELS to true, yt.of(ctx(null, window = "ShortsActivity")))
        assertEquals(FeedSurface.DETAIL to true, yt.of(ctx("com.google.android.youtube:id/engagement_panel")))
        // YouTube's results list reads as FEED, but not identified.
        assertEquals(FeedSurface.FEED to false, yt.of(ctx("com.google.android.youtube:id/results")))
    }

    @Test fun listAppsTellFeedFromDetailAndSmallLists() {
        // Each entry pairs a detector with its feed list id, a detail list id and a detail window
        // class.
        val cases = listOf(
            XFeedDetector() to listOf("com.twitter.android:id/list", "com.twitter.android:id/conversation_list", "TweetDetailActivity"),
            RedditFeedDetector() to listOf("com.reddit.frontpage:id/link_list", "com.reddit.frontpage:id/comments", "PostDetailActivity"),
            LinkedInFeedDetector() to listOf("com.linkedin.android:id/feed_recycler", "com.linkedin.android:id/messaging_list", "ProfileActivity"),
        )
        for ((d, ids) in cases) {
            val (feedId, detailId, detailWindow) = ids
            // appLabel names the failing app in the assertion message.
            assertEquals(d.appLabel, FeedSurface.FEED to true, d.of(ctx(feedId)))
            // An unknown list id falls back to FEED, unidentified.
            assertEquals(d.appLabel, FeedSurface.FEED to false, d.of(ctx("x:id/recycler")))
            assertEquals(d.appLabel, FeedSurface.DETAIL to true, d.of(ctx(detailId)))
            // A detail window turns even the feed list id into DETAIL.
            assertEquals(d.appLabel, FeedSurface.DETAIL to true, d.of(ctx(feedId, window = detailWindow)))
            // A list under 45% of the screen height is no feed.
            assertEquals(d.appLabel, FeedSurface.OTHER to false, d.of(ctx(feedId, height = 600)))
        }
    }
}
