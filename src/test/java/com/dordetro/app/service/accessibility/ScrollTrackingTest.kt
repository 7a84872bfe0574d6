/*
 * Drives ScrollAccessibilityService end to end. Synthetic window-change and scroll events go into
 * the service, and its coordinator flushes them into the app's database. The test reads them back
 * through a second RoomStatsRepository and finally through MainActivity's Compose UI. The app's
 * settings and database persist across tests, so each test resets settings and connects a fresh
 * service first. awaitSessions then polls with flushNow until the stored sessions match. Time
 * advances 200 ms per scroll and 1 ms per window change.
 */
package com.dordetro.app.service.accessibility

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dordetro.app.DordetroApp
import com.dordetro.app.MainActivity
import com.dordetro.app.core.common.Days
import com.dordetro.app.core.data.RoomStatsRepository
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.database.ScrollDatabase
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * AccessibilityEvents as Android sends them, into ScrollAccessibilityService as the app wires it, out of the
 * app's Room database (read through RoomStatsRepository) and onto Today.
 */
@RunWith(RobolectricTestRunner::class)
class ScrollTrackingTest {

    /**
     * An empty rule: no activity starts until a test launches MainActivity itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<DordetroApp>()
    /**
     * Builds the service under Robolectric. A later destroy() on this controller runs the
     * service's teardown.
     */
    private val controller = Robolectric.buildService(ScrollAccessibilityService::class.java)
    private lateinit var service: ScrollAccessibilityService
    // The app's own database file, opened a second time: no singleton hands out its StatsRepository.
    private val db = ScrollDatabase.build(app)
    private val stats = RoomStatsRepository(db.statsDao(), Dispatchers.Default)
    /**
     * Today's epoch day in the system zone, the day every query below reads.
     */
    private val today = Days.epochDay(System.currentTimeMillis(), ZoneId.systemDefault())
    /**
     * Full-display bounds for every source node, so each list spans the whole screen height.
     */
    private val screen = app.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
    /**
     * Event time starts at the current uptime and only grows.
     */
    private var t = SystemClock.uptimeMillis()

    @Before fun connect() {
        // Settings outlive one test in this JVM.
        runBlocking { app.settings.setTrackingPaused(false); app.settings.resetTrackingRules(); app.settings.setOnboardingComplete(true) }
        // Registers KEYBOARD as an enabled input method before the service connects.
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(KEYBOARD, "$KEYBOARD.Ime", "Keyboard", null)))
        service = controller.create().get()
        // Protected: Android calls it once the system has bound the service.
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onServiceConnected")
    }

    /**
     * Closes only this test's own handle on the database.
     */
    @After fun close() = db.close()

    /**
     * A window-state change carrying the app's activity class. Each one takes the next
     * millisecond.
     */
    private fun window(pkg: String, cls: String) = service.onAccessibilityEvent(
        AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = pkg; className = cls; eventTime = ++t
        },
    )

    /**
     * One 600 px scroll of a RecyclerView showing items from to from + 2 of 100, 200 ms after the
     * previous event. Its source node carries the list id and full-screen bounds.
     */
    private fun scroll(pkg: String, id: String, from: Int) = service.onAccessibilityEvent(
        AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED).apply {
            t += 200
            packageName = pkg; className = RECYCLER; eventTime = t
            scrollDeltaX = 0; scrollDeltaY = 600; fromIndex = from; toIndex = from + 2; itemCount = 100
            shadowOf(this).setSourceNode(
                AccessibilityNodeInfo.obtain().apply { viewIdResourceName = id; className = RECYCLER; setBoundsInScreen(screen) },
            )
        },
    )

    /** Flushes until today's sessions, as (package, distance, ended), are [expected]. */
    private fun awaitSessions(vararg expected: Triple<String, Long, Boolean>) = runBlocking {
        // Sessions come back sorted by package, so expected values must be passed in package
        // order.
        suspend fun stored() = stats.observeSessions(today, today).first()
            .map { Triple(it.packageName, it.distancePx, it.ended) }.sortedBy { it.first }
        // Flushes every 20 ms for up to 10 s. On timeout the loop just stops, and the assertion
        // below reports the mismatch.
        withTimeoutOrNull(10_000) {
            while (stored() != expected.toList()) {
                service.coordinator.flushNow()
                delay(20)
            }
        }
        assertEquals(expected.toList(), stored())
    }

    @Test fun scrollsInATrackedAppBecomeStatsAndShowOnToday() {
        window(SocialApps.REDDIT, "com.reddit.launch.main.MainActivity")
        for (from in listOf(0, 3, 6, 9)) scroll(SocialApps.REDDIT, "com.reddit.frontpage:id/link_list", from)
        // 4 × 600 = 2,400 px in one session that is still open.
        awaitSessions(Triple(SocialApps.REDDIT, 2400L, false))

        // Screen off ends the session and flushes it.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Runs the main looper so the registered receiver handles the broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        awaitSessions(Triple(SocialApps.REDDIT, 2400L, true))

        runBlocking {
            val day = stats.observeDays(today, today).first().single()
            // Four scrolls 200 ms apart make one gesture and four events, and nine posts as
            // fromIndex climbs from 0 to 9, all in one session.
            assertEquals(listOf(2400L, 1L, 4L, 9L, 1L), listOf(day.verticalPx, day.gestures, day.events, day.contentCount, day.sessions))
            // The same nine posts appear on the app row and the feed row, and the hours sum to the
            // same 2,400 px.
            assertEquals(listOf(SocialApps.REDDIT to 9L), stats.observeApps(today, today).first().map { it.packageName to it.contentCount })
            assertEquals(2400L, stats.observeHourly(today, today).first().sumOf { it.distancePx })
            assertEquals(listOf(SocialApps.REDDIT to 9L), stats.observeFeed(today, today).first().map { it.packageName to it.count })
        }

        ActivityScenario.launch(MainActivity::class.java).use {
            // 2400 px at Robolectric's 160 dpi is 38 cm; the nine posts show as "Posts viewed".
            compose.waitUntil(10_000) { compose.onAllNodesWithText("≈ 9").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("38").assertIsDisplayed()
            compose.onNodeWithText("cm").assertIsDisplayed()
        }
    }

    @Test fun feedDetectorsCountReelsAndPostsButNotDetailScreens() {
        // (app, its feed window, counted list id, detail window, detail list id)
        val apps = listOf(
            listOf(SocialApps.INSTAGRAM, "$IG.MainActivity", "$IG:id/clips_viewer_view_pager", "$IG.MainActivity", "$IG:id/comment_list"),
            listOf(SocialApps.YOUTUBE, "$YT.ShortsActivity", "$YT:id/results", "$YT.ShortsActivity", "$YT:id/engagement_panel_list"),
            listOf(SocialApps.X, "$X.HomeActivity", "$X:id/list", "$X.TweetDetailActivity", "$X:id/list"),
            listOf(SocialApps.REDDIT, "$RD.MainActivity", "$RD:id/link_list", "$RD.MainActivity", "$RD:id/comments_list"),
            listOf(SocialApps.LINKEDIN, "$LI.MainActivity", "$LI:id/feed_recycler", "$LI.MainActivity", "$LI:id/messaging_list"),
        )
        // Per app: a feed window, two feed scrolls, a detail window and two detail scrolls, so 4 ×
        // 600 = 2,400 px in one session each.
        for ((pkg, feedWindow, feedId, detailWindow, detailId) in apps) {
            window(pkg, feedWindow)
            scroll(pkg, feedId, 0)
            scroll(pkg, feedId, 1)
            // A detail window of the same app changes no session; its scrolls count no content.
            window(pkg, detailWindow)
            scroll(pkg, detailId, 2)
            scroll(pkg, detailId, 3)
        }
        // The service going away ends the last session and flushes.
        controller.destroy()
        // Each of the five apps ends with an ended session of 2,400 px. The list is sorted to
        // match stored().
        awaitSessions(*SocialApps.ALL.sorted().map { Triple(it, 2400L, true) }.toTypedArray())
        // Reels: the one landed on plus one; posts: one index step.
        val counts = runBlocking { stats.observeFeed(today, today).first() }.associate { it.packageName to it.count }
        // YouTube's 2 follows the Reels rule through its Shorts window even with the results id,
        // as in FeedDetectorsTest. X's detail window keeps the same list id from counting.
        assertEquals(mapOf(SocialApps.INSTAGRAM to 2L, SocialApps.YOUTUBE to 2L, SocialApps.X to 1L, SocialApps.REDDIT to 1L, SocialApps.LINKEDIN to 1L), counts)
    }

    @Test fun keyboardsSwitchedOffAppsAndPausedTrackingRecordNothing() {
        val coordinator = service.coordinator
        runBlocking {
            app.settings.setPackageTracked(SocialApps.REDDIT, false)
            // The setting reaches the coordinator asynchronously, so the test waits until Reddit
            // is no longer tracked.
            withTimeout(5_000) { while (coordinator.isTracked(SocialApps.REDDIT)) delay(10) }
        }
        window(SocialApps.REDDIT, "$RD.MainActivity")
        scroll(SocialApps.REDDIT, "$RD:id/link_list", 0)
        // The enabled keyboard is ignored from onServiceConnected on.
        scroll(KEYBOARD, "$KEYBOARD:id/candidates", 0)
        runBlocking {
            app.settings.setTrackingPaused(true)
            // Pausing also propagates asynchronously, so the test waits for the paused status
            // before scrolling.
            withTimeout(5_000) { coordinator.status.first { it.paused } }
        }
        window(SocialApps.X, "$X.HomeActivity")
        // This scroll arrives while tracking is paused and is not recorded.
        scroll(SocialApps.X, "$X:id/list", 0)
        // Resumed, the same scroll is recorded: only X shows.
        runBlocking {
            app.settings.setTrackingPaused(false)
            withTimeout(5_000) { coordinator.status.first { !it.paused } }
        }
        // Only this 600 px scroll is stored, in a session that is still open.
        scroll(SocialApps.X, "$X:id/list", 1)
        awaitSessions(Triple(SocialApps.X, 600L, false))
        // Reddit and the keyboard left no app rows.
        assertEquals(listOf(SocialApps.X), runBlocking { stats.observeApps(today, today).first() }.map { it.packageName })
    }

    private companion object {
        const val KEYBOARD = "com.example.keyboard"
        const val RECYCLER = "androidx.recyclerview.widget.RecyclerView"
        const val IG = "com.instagram.android"
        const val YT = "com.google.android.youtube"
        const val X = "com.twitter.android"
        const val RD = "com.reddit.frontpage"
        const val LI = "com.linkedin.android"
    }
}
