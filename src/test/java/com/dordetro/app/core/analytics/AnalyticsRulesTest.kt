/*
 * Checks the analytics rules against small hand-built inputs. GoalCalculator turns one day's
 * DayStats, FeedStats and AppUsage into one progress entry per goal. Insights derives the busiest
 * hour, average speed, relative change and per-day averages. DistanceEquivalents names a distance
 * in everyday units. Every pixel distance goes through one DistanceConverter at 160 dpi, where 160
 * px make one inch.
 */
package com.dordetro.app.core.analytics

import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.data.AppUsage
import com.dordetro.app.core.data.DayStats
import com.dordetro.app.core.data.FeedStats
import com.dordetro.app.core.data.Goal
import com.dordetro.app.core.data.HourStats
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.database.entity.GoalType
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AnalyticsRulesTest {
    private val converter = DistanceConverter(160f, 160)

    /**
     * Only fgMs, the sixth argument, is non-zero.
     */
    private fun app(pkg: String, fgMs: Long) = AppUsage(pkg, 0, 0, 0, 0, fgMs, 0, 0, Confidence.HIGH)
    private fun feed(type: ContentType, count: Long) = FeedStats(SocialApps.INSTAGRAM, type, count, 0, 0, Confidence.HIGH)

    @Test
    fun goalValuesAndProgress() {
        // 18,000 px at 160 dpi is 2.86 m, rounded to 3.
        val today = DayStats(1, verticalPx = 12_000, horizontalPx = 6_000, activeScrollMs = 119_999)
        val feed = listOf(feed(ContentType.REEL, 5), feed(ContentType.POST, 7), feed(ContentType.REEL, 2))
        // 90 s + 30 s of social apps make 2 minutes only when summed before dividing.
        val apps = listOf(app(SocialApps.INSTAGRAM, 90_000), app(SocialApps.YOUTUBE, 30_000), app("com.example", 600_000))
        val goals = GoalType.entries.map { Goal(it, 2, true) }
        val progress = GoalCalculator.progress(goals, today, feed, apps, converter)
        // Traced in order: 18,000 px gives 3; 119,999 ms of active scrolling truncates to 1 whole
        // minute; 7 reels; and 2 social minutes, with com.example's 600,000 ms adding nothing.
        assertEquals(listOf(3L, 1L, 7L, 2L), progress.map { it.current })
        // A goal is reached when current is at least target: 2 of 2 social minutes passes, but 1
        // of 2 scroll minutes does not.
        assertEquals(listOf(true, false, true, true), progress.map { it.reached })
        // Fraction is current over target and is not capped: 3 against a target of 2 gives 1.5.
        assertEquals(1.5f, progress[0].fraction)
        // A zero target yields fraction 0 instead of dividing by zero.
        assertEquals(0f, GoalProgress(Goal(GoalType.DAILY_REELS, 0, true), 5).fraction)
    }

    @Test
    fun insights() {
        // The hour with the largest second field wins, here 30 at hour 14.
        assertEquals(14, Insights.mostActiveHour(listOf(HourStats(9, 10, 0, 0), HourStats(14, 30, 0, 0), HourStats(20, 5, 0, 0))))
        // When every hour is zero, there is no most active hour.
        assertNull(Insights.mostActiveHour(listOf(HourStats(0, 0, 0, 0), HourStats(1, 0, 0, 0))))
        // 16,000 px = 254 cm over 2 s.
        assertEquals(127.0, Insights.averageSpeedCmPerSec(16_000, 2_000, converter)!!, 1e-9)
        // At 999 ms the duration is too short for a speed, so the same distance gives null.
        assertNull(Insights.averageSpeedCmPerSec(16_000, 999, converter))
        assertNull(Insights.averageSpeedCmPerSec(0, 2_000, converter))
        // Change is relative to the second argument: (125 − 100) / 100 = 0.25. A zero base returns
        // null.
        assertEquals(0.25, Insights.change(125, 100)!!, 1e-9)
        assertNull(Insights.change(125, 0))
        // The idle day is not counted; 11 / 2 truncates to 5.
        val days = listOf(DayStats(1, verticalPx = 11), DayStats(2), DayStats(3, foregroundMs = 5))
        assertEquals(5L, Insights.dailyAverage(days) { it.distancePx })
        // With only idle days the average is 0, not a division by zero.
        assertEquals(0L, Insights.dailyAverage(listOf(DayStats(2))) { it.distancePx })
    }

    @Test
    fun distanceEquivalentsPickTheLargestThatFits() {
        // Fixes the default locale so decimals print with "." in the expected strings.
        Locale.setDefault(Locale.US)
        assertNull(DistanceEquivalents.describe(0.29))
        // 0.3 m as 2.0 screens implies a 0.15 m phone screen, which is why 0.29 m fits no unit.
        // Small counts keep one decimal.
        assertEquals("About the length of 2.0 phone screens", DistanceEquivalents.describe(0.3))
        // Exactly one Burj Khalifa keeps the singular noun.
        assertEquals("About the length of 1.0 Burj Khalifa", DistanceEquivalents.describe(828.0))
        // 2,000 / 828 ≈ 2.42 prints as 2.4, with the plural noun.
        assertEquals("About the length of 2.4 Burj Khalifas", DistanceEquivalents.describe(2_000.0))
        // No larger unit fits 2 m, so it is 2 / 0.15 ≈ 13.3 screens, printed as a whole 13.
        assertEquals("About the length of 13 phone screens", DistanceEquivalents.describe(2.0))
    }
}
