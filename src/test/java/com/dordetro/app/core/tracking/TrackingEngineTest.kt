/*
 * Feeds raw scroll events straight into TrackingEngine and captures what it hands to its
 * TrackingStore. Scrolls accumulate in memory per session, app-day and feed type. endActivity
 * marks open sessions ended, and flush then writes one TrackingBatch, after which nothing is left
 * pending.
 */
package com.dordetro.app.core.tracking

import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.tracking.model.RawScrollEvent
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackingEngineTest {
    private val batches = mutableListOf<TrackingBatch>()
    /**
     * The store only records batches, the zone provider is UTC, and the predicate tracks every
     * package except Chrome.
     */
    private val engine = TrackingEngine(object : TrackingStore {
        override suspend fun write(batch: TrackingBatch) { batches += batch }
    }, { ZoneOffset.UTC }, { it != "com.android.chrome" })

    /**
     * Each event has wall time DAY_MS + t and uptime t, window 1 and node 42, and a 1,080 × 2,000
     * viewport.
     */
    private fun scroll(pkg: String, t: Long, dy: Int, id: String = "com.reddit.frontpage:id/link_list") = engine.onScroll(
        RawScrollEvent(pkg, DAY_MS + t, t, 1, 42, "androidx.recyclerview.widget.RecyclerView", id, null,
            deltaY = dy, viewportWidth = 1080, viewportHeight = 2000, screenWidth = 1080, screenHeight = 2400),
    )

    @Test fun scrollsBecomeSessionsAppDaysAndFeedItems() = runBlocking {
        // Chrome fails the tracking predicate and comes back as NotTracked.
        assertEquals(TrackingEngine.ScrollOutcome.NotTracked, scroll("com.android.chrome", 0, 500))
        // Reddit counts one post per half viewport (1000 px) of feed travel.
        for (i in 1..3) scroll(PKG, 1_000L + i * 200, 600)
        // A comment thread is a detail screen: distance counts, posts do not.
        scroll(PKG, 1_800, 900, id = "com.reddit.frontpage:id/comments_list")
        // A gap over 45 s starts a second session.
        scroll(PKG, 60_000, 150)
        // Both sessions are marked ended before the flush writes them.
        engine.endActivity(DAY_MS + 61_000, 61_000)
        engine.flush(DAY_MS + 61_000, 61_000)

        val batch = batches.single()
        // The first session is 3 × 600 + 900 = 2,700 px over 4 events. The scroll at 60,000 ms
        // comes 58.2 s after the previous one, so its 150 px open session two.
        assertEquals(listOf(2700L to 4, 150L to 1), batch.sessions.map { it.distancePx to it.events })
        assertEquals(listOf(true, true), batch.sessions.map { it.ended })
        val app = batch.appDays.single()
        // Both sessions fall on one app-day: 2,700 + 150 = 2,850 vertical px.
        assertEquals(listOf(DAY, PKG, 2, 2850L), listOf(app.day, app.packageName, app.sessions, app.verticalPx))
        val feed = batch.feeds.single()
        // Feed travel is 3 × 600 + 150 = 1,950 px, which at 1,000 px per post is one POST. The
        // comments' 900 px add none.
        assertEquals(listOf(ContentType.POST, 1), listOf(feed.contentType, feed.count))
        // Nothing pending: the next flush writes nothing.
        engine.flush(DAY_MS + 70_000, 70_000)
        assertEquals(1, batches.size)
    }

    private companion object {
        const val PKG = "com.reddit.frontpage"
        const val DAY = 20_000L
        const val DAY_MS = DAY * 86_400_000L
    }
}
