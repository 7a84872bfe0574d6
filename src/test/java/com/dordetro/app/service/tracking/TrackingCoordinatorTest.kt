/*
 * Drives a TrackingCoordinator over an in-memory Room store and the DataStore settings with a
 * clock that never moves, then reads back one day's stored sessions. Scrolls after a foreground
 * event become one open session. Pausing tracking in the settings must end and flush that session
 * and ignore later scrolls. Coordinator work runs on a background scope, so the test keeps calling
 * flushNow until the stored rows match.
 */
package com.dordetro.app.service.tracking

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.data.DataStoreSettingsRepository
import com.dordetro.app.core.database.RoomTrackingStore
import com.dordetro.app.core.database.ScrollDatabase
import com.dordetro.app.core.tracking.model.RawScrollEvent
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingCoordinatorTest {
    /**
     * Wall time is 10 s into day 20,000 in UTC, so every event lands on DAY; uptime 10,000 comes
     * just after the scrolls at 9,000 to 9,600.
     */
    private val clock = object : Clock {
        override fun nowMs() = DAY_MS + 10_000
        override fun uptimeMs() = 10_000L
        override fun zone(): ZoneId = ZoneOffset.UTC
    }
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ScrollDatabase::class.java).build()
    private val settings = DataStoreSettingsRepository(ApplicationProvider.getApplicationContext())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val coordinator = TrackingCoordinator(RoomTrackingStore(db, clock), settings, clock, scope, Dispatchers.Default)

    @After fun close() {
        // Clears the pause flag this test sets, then tears down the scope and the database.
        runBlocking { settings.setTrackingPaused(false) }
        scope.cancel()
        db.close()
    }

    private fun scroll(t: Long) = coordinator.onScroll(
        RawScrollEvent(PKG, DAY_MS + t, t, 1, 42, "androidx.recyclerview.widget.RecyclerView", "com.reddit.frontpage:id/link_list",
            null, deltaY = 500, viewportWidth = 1080, viewportHeight = 2000, screenWidth = 1080, screenHeight = 2400),
    )

    /** Flushes until the stored sessions (distance to ended) are [expected]; flushNow waits at most 3 s. */
    private suspend fun awaitSessions(vararg expected: Pair<Long, Boolean>) = withTimeout(10_000) {
        while (db.statsDao().observeSessions(DAY, DAY, null, 10).first().map { it.distancePx to it.ended } != expected.toList()) {
            coordinator.flushNow()
            delay(20)
        }
    }

    @Test fun scrollsAreRecordedAsSessionsUntilPaused() = runBlocking {
        coordinator.onForeground(PKG, DAY_MS + 8_000, 8_000)
        for (t in listOf(9_000L, 9_200, 9_400)) scroll(t)
        // Three scrolls with deltaY 500 give one open session of 1500 px.
        awaitSessions(1500L to false)

        // Pausing ends the open session and flushes it; later scrolls are not taken.
        settings.setTrackingPaused(true)
        // The settings change reaches the coordinator asynchronously, so the test waits for the
        // paused status.
        withTimeout(5_000) { coordinator.status.first { it.paused } }
        assertFalse(coordinator.isTracked(PKG))
        scroll(9_600)
        awaitSessions(1500L to true)
        // Only the three scrolls before the pause are counted; the one at 9,600 is not.
        assertEquals(3L, coordinator.status.value.processedEvents)
    }

    private companion object {
        const val PKG = "com.reddit.frontpage"
        const val DAY = 20_000L
        const val DAY_MS = DAY * 86_400_000L
    }
}
