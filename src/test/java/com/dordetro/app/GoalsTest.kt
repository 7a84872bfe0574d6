/*
 * Drives MainActivity under Robolectric in a tall 400 by 1400 dp configuration to check the Goals
 * tab, the limit alert and the notification permission request. Every test goes through openGoals,
 * which sets the permission grant and the stored settings before launch, opens the Goals tab and
 * hands the live scenario to the test body. Settings, the shadow NotificationManager and the queue
 * of started activities all hang off the shared application object. Scroll events are fed straight
 * into the activity's coordinator and flushed, so an alert follows without any real gestures.
 */
package com.dordetro.app

import android.Manifest
import android.app.NotificationManager
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import com.dordetro.app.core.tracking.model.RawScrollEvent
import com.dordetro.app.service.work.GoalReminderWorker
import com.dordetro.app.service.work.runWork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Goals tab, the alert a goal set there posts, and the permission MainActivity asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class GoalsTest {

    /**
     * An empty rule launches nothing itself; each test starts MainActivity through
     * ActivityScenario and the rule then finds that activity's Compose tree.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Typed as DordetroApp so the tests can reach its settings store directly.
     */
    private val app = ApplicationProvider.getApplicationContext<DordetroApp>()
    /**
     * A getter, so every read asks the shadow NotificationManager again and sees the notifications
     * posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Polls for up to 10 s until some node's whole text equals text; a timeout fails the test.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The toggleable node whose parent also holds a node titled title; onNode fails if that
     * matches zero or several nodes.
     */
    private fun switchOf(title: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(title)))

    /**
     * With times = 0 the repeat runs nothing, so no click happens.
     */
    private fun click(description: String, times: Int = 1) =
        repeat(times) { compose.onNodeWithContentDescription(description).performClick() }

    /** Starts the app past onboarding with reminders as given and opens the Goals tab. */
    private fun openGoals(reminders: Boolean, granted: Boolean, body: (ActivityScenario<MainActivity>) -> Unit) {
        // Set before launch, so MainActivity reads this grant state from its first frame.
        shadowOf(app).apply { if (granted) grantPermissions(NOTIFY) else denyPermissions(NOTIFY) }
        // Written before launch so the first screen is the tabs, not onboarding, and the reminders
        // switch starts as asked.
        runBlocking {
            app.settings.setOnboardingComplete(true)
            app.settings.setRemindersEnabled(reminders)
        }
        // use closes the scenario after body returns or throws, so the next test starts with a new
        // activity.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Goals")
            compose.onNodeWithText("Goals").performClick()
            // The Reels & Shorts row shows that the Goals list has composed before body runs.
            waitFor("Reels & Shorts")
            body(scenario)
        }
    }

    @Test
    fun goalsSwitchRaiseLowerToTheFloorAndTheRemindersRows() = openGoals(reminders = false, granted = false) {
        // Each goal starts off and, once switched on, shows its starting limit, e.g. 300 m for
        // Daily distance.
        for ((title, limit) in listOf("Daily distance" to "300 m", "Scrolling time" to "45 min",
            "Reels & Shorts" to "40 videos", "Social apps" to "60 min")) {
            switchOf(title).assertIsOff().performClick()
            waitFor(limit)
            switchOf(title).assertIsOn()
        }
        // One step up takes the distance limit from 300 m to 350 m.
        click("Increase Daily distance limit")
        waitFor("350 m")
        switchOf("Daily distance").performClick()
        // Switching the goal off hides its limit text.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("350 m").fetchSemanticsNodes().isEmpty() }
        switchOf("Daily distance").assertIsOff()
        // Eight steps down from 40 reach the floor of 5 and stay there; one up then gives 10 (not 6).
        click("Decrease Reels & Shorts limit", times = 8)
        click("Increase Reels & Shorts limit")
        waitFor("10 videos")

        // Reminders on while Android blocks notifications: the row that leads to the system settings.
        compose.onNodeWithText("Notifications are blocked").assertDoesNotExist()
        // With the permission denied in openGoals, turning reminders on is what brings up the
        // blocked row.
        switchOf(REMINDERS).performClick()
        compose.waitForIdle()
        // The row only appears once the stored setting reads true, so this waits for the write to
        // land.
        compose.waitUntil(10_000) { runBlocking { app.settings.settings.first().remindersEnabled } }
        waitFor("Notifications are blocked")
        compose.onNodeWithText("Notifications are blocked").performClick()
        // nextStartedActivity returns null once the queue is empty, which ends the sequence; every
        // queued action is read, so the order of starts does not matter.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertTrue(Settings.ACTION_APP_NOTIFICATION_SETTINGS in started)
    }

    @Test
    fun aGoalReachedByScrollingPostsOneAlertThatDay() = openGoals(reminders = true, granted = true) { scenario ->
        runBlocking { app.settings.setTrackingPaused(false); app.settings.setPackageTracked(INSTAGRAM, true) }
        switchOf("Reels & Shorts").performClick()
        waitFor("40 videos")
        // Seven steps of 5 take the limit from 40 to 5 videos.
        click("Decrease Reels & Shorts limit", times = 7)
        waitFor("5 videos")
        // Captured so the coordinator can be called directly.
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        // Uptime base for the event timestamps below.
        val start = SystemClock.uptimeMillis()

        // Twelve half-screen swipes through Reels: six reels.
        fun swipeReels(from: Long) = repeat(12) { i ->
            activity.coordinator.onScroll(
                RawScrollEvent(INSTAGRAM, System.currentTimeMillis(), from + i * 500L, 1, 7, "androidx.viewpager2.widget.ViewPager2",
                    "$INSTAGRAM:id/clips_viewer_view_pager", null, deltaY = 1000, viewportWidth = 1080, viewportHeight = 2000,
                    screenWidth = 1080, screenHeight = 2400),
            )
        }
        // Events at start, start + 500, … start + 5 500 ms.
        swipeReels(start)
        // Writes the events now instead of waiting for the batch timer.
        runBlocking { activity.coordinator.flushNow() }
        compose.waitUntil(10_000) { notifications.isNotEmpty() }
        waitFor("Reached")
        // single() also fails if more than one notification was posted.
        assertEquals("Reels & Shorts limit reached", shadowOf(notifications.single()).contentTitle)

        // More reels, the live loop and the 30-minute worker: no second alert that day.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // The second batch begins at start + 6 000 ms, right after the first batch's last event at
        // start + 5 500.
        swipeReels(start + 6_000)
        runBlocking { activity.coordinator.flushNow() }
        // Runs the reminder worker to completion here; it has to succeed and still post nothing.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(app, OneTimeWorkRequestBuilder<GoalReminderWorker>().build()))
        compose.waitForIdle()
        assertEquals(emptyList<Any>(), notifications)
    }

    @Test
    fun notificationPermissionIsAskedOnceALaunch() {
        // Permission denied and reminders off, so at first there is no reason to ask.
        openGoals(reminders = false, granted = false) { scenario ->
            switchOf("Social apps").performClick()
            waitFor("60 min")
            // A goal alone, with reminders off, makes no request.
            scenario.onActivity { assertNull(shadowOf(it).lastRequestedPermission) }
            // Reminders on with a goal enabled: MainActivity asks; again on, it does not ask twice.
            runBlocking { app.settings.setRemindersEnabled(true) }
            // The request comes once reminders are on and a goal is enabled.
            compose.waitUntil(10_000) { lastRequest(scenario) != null }
            val first = lastRequest(scenario)!!
            assertEquals(listOf(NOTIFY), first.requestedPermissions.toList())
            // Off then on again, each time waiting for the reminders switch to show the stored
            // state.
            for (on in listOf(false, true)) {
                runBlocking { app.settings.setRemindersEnabled(on) }
                compose.waitUntil(10_000) { switchOf(REMINDERS).fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState(on) }
            }
            compose.waitForIdle()
            // assertSame: still the first request object, so no second request was made.
            assertSame(first, lastRequest(scenario))
            // A rotation is the same launch.
            scenario.recreate()
            compose.waitForIdle()
            // The recreated activity's shadow holds no request, so the new instance did not ask
            // again.
            assertNull(lastRequest(scenario))
        }
    }

    /**
     * onActivity runs the block on the main thread before returning, so r is set when read.
     */
    private fun lastRequest(scenario: ActivityScenario<MainActivity>) =
        run { var r: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null; scenario.onActivity { r = shadowOf(it).lastRequestedPermission }; r }

    private companion object {
        const val NOTIFY = Manifest.permission.POST_NOTIFICATIONS
        const val INSTAGRAM = "com.instagram.android"
        /**
         * Title of the reminders switch row, used by switchOf.
         */
        const val REMINDERS = "Notify me when I reach a limit"
    }
}
