/*
 * Writes TrackingBatch objects through RoomTrackingStore and reads them back through
 * RoomStatsRepository and the DAOs of the same in-memory ScrollDatabase. One batch spreads its
 * numbers over app-day, hourly, feed, gesture and session rows. The tests check that day totals
 * come from the app-day rows. They check that later batches add to existing rows while a session
 * with the same id is replaced, and that pruning and deleteAll remove tracking data but keep
 * goals. Days are UTC epoch days, and ms() turns a day and hour into epoch milliseconds.
 */
package com.dordetro.app.core.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.data.AppDay
import com.dordetro.app.core.data.DayStats
import com.dordetro.app.core.data.FeedDay
import com.dordetro.app.core.data.FeedStats
import com.dordetro.app.core.data.HourStats
import com.dordetro.app.core.data.RoomGoalRepository
import com.dordetro.app.core.data.RoomStatsRepository
import com.dordetro.app.core.data.ScrollSession
import com.dordetro.app.core.data.SessionSummary
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.database.entity.GoalType
import com.dordetro.app.core.tracking.AppDayDelta
import com.dordetro.app.core.tracking.FeedDelta
import com.dordetro.app.core.tracking.GestureRecord
import com.dordetro.app.core.tracking.HourDelta
import com.dordetro.app.core.tracking.SessionRecord
import com.dordetro.app.core.tracking.TrackingBatch
import com.dordetro.app.core.tracking.model.Axis
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.ScrollDirection
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomTrackingStoreTest {
    /**
     * Fixed at noon of DAY in UTC.
     */
    private val clock = object : Clock {
        override fun nowMs() = ms(DAY, 12)
        override fun uptimeMs() = 0L
        override fun zone(): ZoneId = ZoneOffset.UTC
    }
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ScrollDatabase::class.java)
        .allowMainThreadQueries().build()
    private val store = RoomTrackingStore(db, clock)
    private val stats = RoomStatsRepository(db.statsDao(), Dispatchers.Default)

    @After fun close() = db.close()

    /**
     * One batch for a day. IG adds 1,000 vertical and 200 horizontal px, all high-confidence, with
     * 2 content items. OTHER adds 100 low-confidence px. Hour 10 holds 1,300 px. There is one REEL
     * delta of 2 items plus an all-zero POST delta, and one gesture. Session 1 runs from 10:00 to
     * endMs, two minutes later by default.
     */
    private fun batch(day: Long = DAY, ended: Boolean = false, endMs: Long = ms(DAY, 10) + 120_000) = TrackingBatch(
        appDays = listOf(
            AppDayDelta(day, IG).apply {
                verticalPx = 1000; horizontalPx = 200; gestures = 3; events = 10; activeScrollMs = 4000
                foregroundMs = 60_000; contentCount = 2; highPx = 1200; sessions = 1
            },
            AppDayDelta(day, OTHER).apply { verticalPx = 100; gestures = 1; events = 2; lowPx = 100; foregroundMs = 1000 },
        ),
        hours = listOf(HourDelta(day, 10).apply { distancePx = 1300; gestures = 4; activeScrollMs = 5000 }),
        feeds = listOf(
            FeedDelta(day, IG, ContentType.REEL).apply { add(2, Confidence.HIGH); watchMs = 30_000; sessions = 1 },
            FeedDelta(day, IG, ContentType.POST),
        ),
        gestures = listOf(
            GestureRecord(ms(day, 10), IG, Axis.VERTICAL, ScrollDirection.FORWARD, 1000, 800, 5,
                EstimationMethod.SCROLL_DELTA, Confidence.HIGH),
        ),
        sessions = listOf(
            SessionRecord(1, IG, day, ms(day, 10), endMs, 1200, 3, 10, 4000, 2, ContentType.REEL, Confidence.HIGH, ended),
        ),
    )

    @Test
    fun batchComesBackAsDaysAppsHoursFeedSessionsAndLifetime() = runBlocking {
        store.write(batch())
        // Summed from both app rows: 1,000 + 100 vertical px, 3 + 1 gestures, 10 + 2 events and
        // 60,000 + 1,000 foreground ms. Active scroll is 4,000 ms from the app row, not the hour's
        // 5,000.
        val day = DayStats(DAY, 1100, 200, 4, 12, 4000, 61_000, 2, 1)
        // A day with no rows comes back as an all-zero DayStats, so DAY − 1 still fills the range.
        assertEquals(listOf(DayStats(DAY - 1), day), stats.observeDays(DAY - 1, DAY).first())
        val apps = stats.observeApps(DAY, DAY).first()
        // App distance adds horizontal to vertical px: IG has 1,000 + 200 = 1,200.
        assertEquals(listOf(IG to 1200L, OTHER to 100L), apps.map { it.packageName to it.distancePx })
        // IG, whose px were all high-confidence, reads HIGH, and OTHER, with only low-confidence
        // px, reads LOW.
        assertEquals(listOf(Confidence.HIGH, Confidence.LOW), apps.map { it.confidence })
        // Per-app days are zero-filled as well. Each AppDay carries distance, foreground time and
        // content count.
        assertEquals(listOf(AppDay(DAY - 1, 0, 0, 0), AppDay(DAY, 1200, 60_000, 2)),
            stats.observeAppDays(IG, DAY - 1, DAY).first())
        val hours = stats.observeHourly(DAY, DAY).first()
        // Hourly stats come back as 24 rows indexed by hour of day, with zeros where nothing was
        // written.
        assertEquals(24, hours.size)
        assertEquals(HourStats(10, 1300, 4, 5000), hours[10])
        assertEquals(HourStats(9, 0, 0, 0), hours[9])
        // The all-zero POST delta is not written.
        assertEquals(listOf(FeedStats(IG, ContentType.REEL, 2, 30_000, 1, Confidence.HIGH)), stats.observeFeed(DAY, DAY).first())
        assertEquals(listOf(FeedDay(DAY, IG, ContentType.REEL, 2)), stats.observeFeedDays(DAY, DAY).first())
        assertEquals(
            listOf(ScrollSession(1, IG, ms(DAY, 10), ms(DAY, 10) + 120_000, 1200, 3, 4000, 2, ContentType.REEL, Confidence.HIGH, false)),
            stats.observeSessions(DAY, DAY, IG, 10).first(),
        )
        // The package argument filters sessions, and OTHER has none.
        assertEquals(emptyList<ScrollSession>(), stats.observeSessions(DAY, DAY, OTHER, 10).first())
        // The summary counts 1 session, its 120,000 ms from start to end and its 1,200 px.
        assertEquals(SessionSummary(1, 120_000, 1200), stats.observeSessionSummary(DAY, DAY).first())
        // Lifetime totals equal the only day's totals, with day set to 0.
        assertEquals(day.copy(day = 0), stats.observeLifetime().first())
        assertEquals(DAY, stats.observeFirstDay().first())
        // The single gesture record becomes one stored event row.
        assertEquals(1L, db.statsDao().eventCount())
    }

    @Test
    fun laterBatchesAddToTheSameRowsAndReplaceTheSession() = runBlocking {
        store.write(batch())
        // Session 1 again: the later record replaces the earlier one, so ended and the end time
        // follow this batch.
        store.write(batch(ended = true, endMs = ms(DAY, 11)))
        // Counters add across writes instead of being overwritten: 2 × 1,100 vertical px, 2 ×
        // 1,200 app px, 2 × 1,300 px in hour 10 and 2 × 2 reels.
        assertEquals(2200L, stats.observeDays(DAY, DAY).first().single().verticalPx)
        assertEquals(2400L, stats.observeApps(DAY, DAY).first().first().distancePx)
        assertEquals(2600L, stats.observeHourly(DAY, DAY).first()[10].distancePx)
        // single() holds because the zero POST delta is skipped on both writes.
        assertEquals(4L, stats.observeFeed(DAY, DAY).first().single().count)
        val session = stats.observeSessions(DAY, DAY, null, 10).first().single()
        assertEquals(true to ms(DAY, 11), session.ended to session.endTimeMs)
    }

    @Test
    fun pruningAndDeleteAllRemoveTrackingButKeepGoals() = runBlocking {
        // This goal is checked at the end to show that deleteAll leaves goals alone.
        val goals = RoomGoalRepository(db.goalDao(), clock)
        goals.setGoal(GoalType.DAILY_REELS, 10, true)
        // The old batch on DAY − 5 leaves session 1 open, ending at 11:00 that day.
        store.write(batch(day = DAY - 5, endMs = ms(DAY - 5, 11)))
        // Today's batch uses id 2, so it lands as a second session instead of replacing session 1.
        store.write(batch().copy(sessions = batch().sessions.map { it.copy(id = 2) }))
        val dao = db.trackingDao()
        // Midnight starting DAY, so everything from DAY − 5 lies before it.
        val cutoff = ms(DAY, 0)
        // Only session 1 is both open and before the cutoff. Session 2 starts at 10:00 on DAY.
        assertEquals(1, dao.closeStaleSessions(cutoff))
        // Sessions list newest first: 2 is still open and 1 is now ended.
        assertEquals(listOf(2L to false, 1L to true), stats.observeSessions(DAY - 5, DAY, null, 10).first().map { it.id to it.ended })
        // Each prune removes just the DAY − 5 row: one event, one session and one hourly row.
        // deleteHourlyBefore takes an epoch day, while the other two take a millisecond cutoff.
        assertEquals(1, dao.deleteEventsBefore(cutoff))
        assertEquals(1, dao.deleteSessionsBefore(cutoff))
        assertEquals(1, dao.deleteHourlyBefore(DAY))
        assertEquals(1L, db.statsDao().eventCount())
        assertEquals(listOf(2L), stats.observeSessions(DAY - 5, DAY, null, 10).first().map { it.id })
        // With the DAY − 5 hourly row gone, hour 10 over the whole range holds only today's 1,300
        // px.
        assertEquals(1300L, stats.observeHourly(DAY - 5, DAY).first()[10].distancePx)

        store.deleteAll()
        // With nothing stored, lifetime is a zero DayStats and the first day is null.
        assertEquals(DayStats(0), stats.observeLifetime().first())
        assertEquals(null, stats.observeFirstDay().first())
        assertEquals(emptyList<Any>(), stats.observeApps(DAY - 5, DAY).first() + stats.observeFeed(DAY - 5, DAY).first() +
            stats.observeSessions(DAY - 5, DAY, null, 10).first())
        assertEquals(0L, db.statsDao().eventCount())
        // Hourly rows still come back, but all zero.
        assertEquals(0L, stats.observeHourly(DAY - 5, DAY).first().sumOf { it.distancePx })
        // The goal set at the start survives with target 10.
        assertEquals(10L, goals.goals().single { it.type == GoalType.DAILY_REELS }.target)
    }

    private companion object {
        const val DAY = 20_000L
        const val IG = SocialApps.INSTAGRAM
        const val OTHER = "com.example.reader"
        /**
         * Worked example: DAY 20,000 at hour 10 is 20,000 × 86,400,000 + 36,000,000 =
         * 1,728,036,000,000 ms.
         */
        fun ms(day: Long, hour: Int) = day * 86_400_000L + hour * 3_600_000L
    }
}
