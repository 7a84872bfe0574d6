package com.dordetro.app

import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.tracking.model.RawScrollEvent
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.service.accessibility.ScrollAccessibilityService
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The figure screens (Today, App detail, Insights, Feed, Sessions) after scrolling is recorded the way the
 * accessibility service records it: Reddit scrolled 6,000 px yesterday and 12,000 px today, fed to the
 * app's own TrackingCoordinator.
 */
@RunWith(RobolectricTestRunner::class)
class FiguresTest {

    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<DordetroApp>()
    private val fmt = app.resources.displayMetrics.let { DisplayFormatter(DistanceConverter(it.ydpi, it.densityDpi), true) }
    private lateinit var scenario: ActivityScenario<MainActivity>
    /** Today's session starts 10 s into the current hour, so it never straddles two hours or days. */
    private val at = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS).plusSeconds(10)

    /**
     * Starts the app on Today and records one Reddit session yesterday (10 scrolls) and one today (20), and with
     * [weekBefore] one 8 days ago (5 scrolls).
     */
    private fun startWithRecordedScrolling(weekBefore: Boolean = false) {
        runBlocking {
            app.settings.setOnboardingComplete(true)
            app.settings.setTrackingPaused(false)
            app.settings.setMetricUnits(true)
            app.settings.setPackageTracked(REDDIT, true)
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity ->
            val coordinator = activity.coordinator
            val now = at.toInstant().toEpochMilli()
            var t = 0L
            // Each session starts over 45 s later on the event clock than the one before.
            fun session(wall: Long, scrolls: Int) {
                t += 60_000
                for (i in 1..scrolls) coordinator.onScroll(
                    RawScrollEvent(REDDIT, wall + i * 200, t + i * 200, 1, 42, "androidx.recyclerview.widget.RecyclerView",
                        "$REDDIT:id/link_list", null, deltaY = 600, viewportWidth = 1080, viewportHeight = 2000,
                        screenWidth = 1080, screenHeight = 2400),
                )
            }
            coordinator.onForeground(REDDIT, now - (if (weekBefore) 8 else 1) * DAY_MS, 0)
            if (weekBefore) session(now - 8 * DAY_MS, 5)
            session(now - DAY_MS, 10)
            session(now, 20)
        }
        scenario.onActivity { runBlocking { it.coordinator.flushNow() } }
    }

    /** Scrolls the screen's list to [text] once it is there (the data arrives asynchronously). */
    private fun see(text: String, substring: Boolean = false, byDescription: Boolean = false) {
        val matcher = if (byDescription) hasContentDescription(text) else hasText(text, substring)
        try {
            compose.waitUntil(10_000) {
                runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher) }.isSuccess ||
                    compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: Throwable) {
            println(compose.onRoot(useUnmergedTree = true).printToString()) // what the screen shows instead
            throw e
        }
    }

    /** Settings outlive the test in this JVM: Reddit tracked and tracking on, as other tests expect. */
    @After fun restoreSettings() = runBlocking {
        app.settings.setPackageTracked(REDDIT, true)
        app.settings.setTrackingPaused(false)
    }

    private fun tap(text: String, byDescription: Boolean = false) {
        see(text, byDescription = byDescription)
        compose.onAllNodes(if (byDescription) hasContentDescription(text) else hasText(text)).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick) // a tap could land on the bottom bar over the list
        compose.waitForIdle()
    }

    private fun back(to: String) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        see(to)
    }

    private fun linksTo(link: String, screen: String, from: String) {
        tap(link)
        see(screen)
        back(from)
    }

    private val today get() = fmt.distance(12_000)
    private val week get() = fmt.distance(18_000)

    @Test
    fun todayShowsTheRecordedDayAndLinksOn() {
        startWithRecordedScrolling()
        see(today.value)
        see("100% more scrolling than yesterday")
        see("Distance estimated · high confidence")
        see("≈ 12") // posts viewed: Reddit counts one post per 1,000 px of feed
        see("Set a daily scroll limit")
        see("Daily average ${fmt.distanceText(9_000)}")
        see("Scroll distance by hour today", byDescription = true)
        see("Reddit")
        linksTo("Reddit", "Track this app", "You scrolled")
        linksTo("How this is estimated", "Feeds", "You scrolled")
        linksTo("Scroll sessions", "Sessions", "You scrolled")
        linksTo("All apps", "Activity", "You scrolled")
        tap("Settings", byDescription = true)
        see("Pause tracking")
        back("You scrolled")
        // With the distance goal (300 m) turned on, the panel shows today's 1.9 m as 2 of 300 m.
        tap("Edit")
        see("Daily limits you choose")
        compose.onAllNodes(isToggleable()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The switch turns on once the goal is saved; leaving sooner can cancel the save with the screen.
        compose.waitUntil(5_000) { runCatching { compose.onAllNodes(isToggleable()).onFirst().assertIsOn() }.isSuccess }
        back("You scrolled")
        see("2 of 300 m")
        see("1%")

        // The banner follows the service: off, enabled but not running, running while paused.
        linksTo("Set up", "Open accessibility settings", "Tracking is off")
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${ScrollAccessibilityService::class.java.name}")
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        linksTo("Fix", "Open accessibility settings", "Tracking service isn't running")
        scenario.onActivity { it.coordinator.onServiceConnected(emptySet()) }
        runBlocking { app.settings.setTrackingPaused(true) }
        linksTo("Resume", "Pause tracking", "Tracking paused")
    }

    @Test
    fun appDetailShowsTheAppsPeriodSessionsAndTrackingSwitch() {
        startWithRecordedScrolling()
        tap("Reddit")
        see("100% of all scrolling · 7 days")
        see(week.value)
        see("Daily scroll distance for Reddit", byDescription = true)
        // Recent sessions: today's and yesterday's.
        see(today.value)
        see(fmt.distance(6_000).value)
        tap("30 days")
        see("100% of all scrolling · 30 days")
        see("Track this app")
        compose.onNode(isToggleable()).performClick()
        see("Events from this app are discarded")
        check(REDDIT in runBlocking { app.settings.current() }.disabledPackages)
        tap("All")
        see("Reddit sessions")
    }

    @Test
    fun insightsSumTheWeekThenTheMonth() {
        startWithRecordedScrolling(weekBefore = true)
        tap("Insights")
        see(week.value)
        see("500% more than last week") // 18,000 px against 3,000 px 8 days ago
        see("${fmt.distanceText(9_000)} per active day")
        see("Daily scroll distance", byDescription = true)
        val hour = at.hour
        see("${Formatters.hourLabel(hour)}–${Formatters.hourLabel((hour + 1) % 24)}")
        see(fmt.distanceText(12_000)) // longest session
        see("Scroll distance by hour of day", byDescription = true)
        see("100%", substring = true)
        see("≈ 18", substring = true) // posts this week
        see("Since ${DateLabels.dayMonth(at.toLocalDate().toEpochDay() - 8)}", substring = true)
        tap("Month")
        see("No data for the previous 30 days to compare")
        see(fmt.distance(21_000).value)
        linksTo("Sessions history", "Sessions", "All time")
        linksTo("Details", "Feeds", "All time")
        linksTo("Reddit", "Track this app", "All time")
    }

    @Test
    fun feedReportHasAPanelPerSocialApp() {
        startWithRecordedScrolling()
        tap("How this is estimated")
        see("Tracking available")
        see("≈ 18")
        see("Estimated Reels, Shorts and posts viewed per day", byDescription = true)
        see("How counting works")
        see("Not installed")
        tap("Month")
        see("≈ 18")
        runBlocking { app.settings.setPackageTracked(REDDIT, false) }
        see("Tracking turned off for this app")
    }

    @Test
    fun sessionsStepThroughDaysUpToToday() {
        startWithRecordedScrolling()
        tap("Scroll sessions")
        see("1 sessions · ${fmt.distanceText(12_000)}", substring = true)
        see("Reddit")
        compose.onNodeWithContentDescription("Next day").assertIsNotEnabled()
        tap("Previous day", byDescription = true)
        see("Yesterday")
        see("1 sessions · ${fmt.distanceText(6_000)}", substring = true)
        tap("Previous day", byDescription = true)
        see("No sessions")
        tap("Next day", byDescription = true)
        tap("Next day", byDescription = true)
        see("Today")
        compose.onNodeWithContentDescription("Next day").assertIsNotEnabled()
    }

    private companion object {
        const val REDDIT = "com.reddit.frontpage"
        const val DAY_MS = 86_400_000L
    }
}
