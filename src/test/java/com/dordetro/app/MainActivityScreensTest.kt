/*
 * Walks each screen through MainActivity and the app's own graph, using helpers that make
 * Robolectric behave like a device. launch resets every setting the screens read, because the
 * settings store outlives a single test in this JVM. waitFor, tap, tab and switchBy find only
 * placed nodes, scrolling the page's list when needed and clicking through semantics actions, not
 * touches. Data comes from scrollIn, which feeds synthetic scroll events into the coordinator and
 * flushes them, while awaitSettings drains the main looper so that stored settings can be checked.
 * Outgoing intents are read one at a time from the shadow application's queue.
 */
package com.dordetro.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.PixelCopy
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dordetro.app.core.data.AppUsage
import com.dordetro.app.core.data.ThemeMode
import com.dordetro.app.core.data.UserSettings
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.RawScrollEvent
import com.dordetro.app.feature.apps.AppSort
import com.dordetro.app.feature.apps.AppsViewModel
import com.dordetro.app.service.accessibility.PermissionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The screens' jobs, each followed from MainActivity through the app's own graph. */
@RunWith(RobolectricTestRunner::class)
class MainActivityScreensTest {

    /**
     * An empty rule; launch starts the activity and the rule then finds its Compose tree.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<DordetroApp>()

    /** Settings outlive a test in this JVM, so each start sets what it reads. */
    private fun launch(onboarded: Boolean = true, theme: ThemeMode = ThemeMode.SYSTEM): ActivityScenario<MainActivity> {
        // Blocking, so every value is stored before the activity reads it.
        runBlocking {
            app.settings.setOnboardingComplete(onboarded)
            app.settings.setTrackingPaused(false)
            app.settings.setMetricUnits(true)
            app.settings.setThemeMode(theme)
            app.settings.setDynamicColor(false)
            app.settings.resetTrackingRules()
        }
        // The caller owns the scenario and closes it with use.
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * onActivity runs synchronously on the main thread, so a is set before the return; after
     * recreate this yields the new instance.
     */
    private val ActivityScenario<MainActivity>.activity: MainActivity
        get() { lateinit var a: MainActivity; onActivity { a = it }; return a }

    /** Lazy lists compose the next rows ahead without placing them; those are not on screen. */
    private val placed = SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }
    /**
     * Tabs are told apart from rows with the same label by their Tab role.
     */
    private val isTab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /** Waits until [text] is on screen, scrolling the page's list to it when needed. */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        // Each poll first looks for a placed node; failing that, it asks the first scrollable list
        // to scroll to one, and runCatching turns a missing list or a missing node into a false
        // poll.
        compose.onAllNodes(hasText(text) and placed).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text) and placed) }.isSuccess
    }

    private fun tap(text: String) {
        waitFor(text)
        // The click action itself: a list runs on under the bottom bar, where a touch would land on the bar.
        compose.onAllNodes(hasText(text) and placed and !isTab).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun tab(label: String) {
        // Matches only the tab, never a row with the same text.
        compose.onNode(hasText(label) and isTab).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** The switch on the row titled [text]: the first one after the title, in the order of the screen. */
    private fun switchBy(text: String): SemanticsNodeInteraction {
        waitFor(text)
        // The infix and and or bind left to right, so this is (text and placed) or toggleable, in
        // screen order.
        val nodes = compose.onAllNodes(hasText(text) and placed or isToggleable())
        // The title is the first node that carries Text; toggleable nodes are expected to carry
        // none.
        val title = nodes.fetchSemanticsNodes().indexOfFirst { SemanticsProperties.Text in it.config }
        // The switch is the node right after the title, so the row's switch has to come before any
        // later one.
        return nodes[title + 1]
    }

    /** Setters run on the main looper, which waitUntil alone does not drain. */
    private fun awaitSettings(check: (UserSettings) -> Boolean) = compose.waitUntil(5_000) {
        // Drains pending main-thread work on each poll so a setter's write can finish before the
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the first value the settings flow emits, i.e. what is stored now.
        check(runBlocking { app.settings.settings.first() })
    }

    private fun back(scenario: ActivityScenario<MainActivity>) {
        // The same path as the system back button, through the activity's dispatcher.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /**
     * Each call takes the next queued intent, so calls have to follow the order of the taps.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** Three scrolls of 500 px in [pkg], flushed to the database. */
    private fun scrollIn(activity: MainActivity, pkg: String) = runBlocking {
        val now = System.currentTimeMillis()
        val up = SystemClock.uptimeMillis()
        // The app is put in the foreground before its scrolls, which are attributed to it.
        activity.coordinator.onForeground(pkg, now, up)
        // Three scrolls of 500 px each, 200 ms apart, in a 2000 px viewport.
        for (i in 1..3) activity.coordinator.onScroll(
            RawScrollEvent(pkg, now + i * 200, up + i * 200, 1, 42, "androidx.recyclerview.widget.RecyclerView", null, null,
                deltaY = 500, viewportWidth = 1080, viewportHeight = 2000, screenWidth = 1080, screenHeight = 2400),
        )
        // Written now, so screens that read stored data show the app straight away.
        activity.coordinator.flushNow()
    }

    @Test
    fun foregroundRefreshesPermissionAndFlushes() {
        // Accessibility is off at launch, so the home screen starts by saying tracking is off.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0)
        launch().use { scenario ->
            val activity = scenario.activity
            waitFor("Tracking is off")
            // Turned on in system settings while the app is in the background; a scroll is waiting.
            Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.dordetro.app/.service.accessibility.ScrollAccessibilityService")
            val now = System.currentTimeMillis()
            // This scroll arrives while the activity is still resumed and is not flushed yet.
            activity.coordinator.onForeground(PKG, now, SystemClock.uptimeMillis())
            activity.coordinator.onScroll(
                RawScrollEvent(PKG, now + 100, SystemClock.uptimeMillis() + 100, 1, 42, null, null, null, deltaY = 500,
                    viewportWidth = 1080, viewportHeight = 2000, screenWidth = 1080, screenHeight = 2400),
            )
            // The monitor has not yet re-read the system settings changed above.
            assertEquals(PermissionState.DISABLED, activity.permissionMonitor.state.value)
            // Down to CREATED and back to RESUMED passes through onStop and onStart, as a return
            // from the background would.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            // onStart: the scroll is written well before the 5 s batch timer, and the service counts as enabled.
            compose.waitUntil(3_000) { activity.coordinator.status.value.processedEvents == 1L }
            // Enabled in settings but never connected, so the status reports the service as not
            // running.
            waitFor("Tracking service isn't running")
        }
    }

    /**
     * The night qualifier makes the SYSTEM theme resolve to dark, and native graphics let
     * PixelCopy read real pixels.
     */
    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeAndBarIconsFollowSettings() {
        launch(theme = ThemeMode.SYSTEM).use { scenario ->
            val activity = scenario.activity
            fun background(): Int {
                // A bitmap the size of the whole window.
                val bmp = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
                var result = -1
                // The callback runs on the main looper, so the idle call below has to come before
                // result is checked.
                PixelCopy.request(activity.window, bmp, { result = it }, Handler(Looper.getMainLooper()))
                shadowOf(Looper.getMainLooper()).idle()
                check(result == PixelCopy.SUCCESS)
                // A corner pixel, taken as the page background.
                return bmp.getPixel(4, 4)
            }
            // Light icons are the opposite of appearanceLightStatusBars.
            fun lightIcons() = !WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars
            waitFor("Today")
            // Dark system theme: a dark background and light bar icons.
            assertTrue(Color.luminance(background()) < 0.2f && lightIcons())

            runBlocking { app.settings.setThemeMode(ThemeMode.LIGHT) }
            compose.waitUntil(5_000) { Color.luminance(background()) > 0.8f }
            assertFalse(lightIcons())
            // Kept so that the change made by wallpaper colors can be detected.
            val plain = background()

            runBlocking { app.settings.setDynamicColor(true) }
            // Turning on dynamic color changes the background on its own, with the theme still
            // light.
            compose.waitUntil(5_000) { background() != plain }

            runBlocking { app.settings.setThemeMode(ThemeMode.DARK) }
            // An explicit dark theme overrides the night setting the same way as above.
            compose.waitUntil(5_000) { Color.luminance(background()) < 0.2f }
            assertTrue(lightIcons())
        }
    }

    @Test
    fun onboardingPagesLeadToPermissionAndSkipToToday() {
        launch(onboarded = false).use { scenario ->
            waitFor("How far do you scroll?")
            // A swipe moves the pager from the first page to the second.
            compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeLeft() }
            waitFor("Reels, Shorts and posts")
            tap("Next")
            waitFor("Limits you choose")
            tap("Next")
            waitFor("It stays on this phone")
            tap("Get started")
            waitFor("Turn on scroll tracking")
            waitFor("Waiting for access. Follow the steps below.")
            // Back leaves the permission screen, and Skip leads to the same screen again.
            back(scenario)
            tap("Skip")
            waitFor("Waiting for access. Follow the steps below.")

            tap("Open accessibility settings")
            // Each button on that screen starts its system settings page.
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().action)
            tap("Open app info")
            started().let {
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
                // App info is opened for this package.
                assertEquals("package:com.dordetro.app", it.dataString)
            }
            // The heading and status follow the service live: switched on in Android's settings, re-read on resume.
            Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.dordetro.app/.service.accessibility.ScrollAccessibilityService")
            // Leaving and resuming makes the screen read the service state again.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            // Enabled but not yet connected.
            waitFor("Almost there")
            // Connecting the service turns the heading to tracking on.
            scenario.activity.coordinator.onServiceConnected(emptySet())
            waitFor("Tracking is on")
            waitFor("Service is active. Accurate tracking is on.")
            // After a disconnect the screen offers to skip for now.
            scenario.activity.coordinator.onServiceDisconnected()
            waitFor("Skip for now — set up later in Settings")
            tap("Skip for now — set up later in Settings")
            waitFor("You scrolled")
            // Skipping also stores onboarding as complete.
            awaitSettings { it.onboardingComplete }
            // Tabs pop back to Today, now the bottom of the stack, so back from a second tab returns there.
            tab("Apps"); waitFor("Activity")
            tab("Insights"); waitFor("Week")
            back(scenario)
            waitFor("You scrolled")
            // Onboarding is gone from the back stack: back leaves the app.
            back(scenario)
            // isFinishing shows that back closed the activity.
            assertTrue(scenario.activity.isFinishing)
        }
    }

    @Test
    fun appsActivityAndTrackingTabs() {
        // Registered as launcher activities so both packages appear in the list of apps.
        val pm = shadowOf(app.packageManager)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        for (pkg in listOf(PKG, "com.reddit.frontpage")) {
            pm.addResolveInfoForIntent(launcher, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
            })
        }
        launch().use { scenario ->
            scrollIn(scenario.activity, PKG)
            waitFor("Today")
            tab("Apps")
            waitFor("Most scrolled")
            // The "Today" period is a row here, not the tab, which tap skips.
            for (period in listOf("7 days", "30 days", "Today")) tap(period)
            for (sort in listOf("Most time", "Most content", "Most frequent", "Most scrolled")) tap(sort)
            // Opens the detail page for PKG.
            tap("Notes")
            waitFor("Track this app")
            back(scenario)

            // A button on the Apps screen, not one of the tabs.
            tap("Tracking")
            waitFor("Reddit")
            compose.onNodeWithText("Notes").assertExists()
            // The search field is the only editable text node on the screen.
            val search = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))
            search.performTextReplacement("red")
            // A search for "red" hides the Notes row.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().isEmpty() }
            // A search is cut at 40 characters; one that matches nothing says so.
            search.performTextReplacement("n".repeat(50))
            waitFor("No apps match your search.")
            search.assertTextEquals("n".repeat(40))
            // An empty search lists every app again.
            search.performTextReplacement("")
            waitFor("Notes")
            // PKG starts tracked; switching it off stores it among the disabled packages.
            switchBy("Notes").assertIsOn().performSemanticsAction(SemanticsActions.OnClick)
            awaitSettings { PKG in it.disabledPackages }
        }
    }

    @Test
    fun appsAreSortedByEachRule() {
        fun usage(pkg: String, px: Long, fgMs: Long, content: Long, gestures: Long) =
            AppUsage(pkg, px, gestures, gestures, 0, fgMs, content, 1, Confidence.HIGH)
        val a = usage("a", 300, 60_000, 1, 5)
        val b = usage("b", 200, 180_000, 1, 3)
        val c = usage("c", 100, 120_000, 5, 6)
        // The input order b, c, a differs from every expected order, so each rule has to reorder
        // it; the result is the package letters joined together.
        fun order(sort: AppSort) = AppsViewModel.sortApps(listOf(b, c, a), sort).joinToString("") { it.packageName }
        // By distance: a 300, b 200, c 100.
        assertEquals("abc", order(AppSort.DISTANCE))
        // By time: b 180 s, c 120 s, a 60 s.
        assertEquals("bca", order(AppSort.TIME))
        // Equal content falls back to distance.
        assertEquals("cab", order(AppSort.CONTENT))
        // a leads although c has more gestures (6 against 5), so this rule does not rank by the
        // raw gesture count alone.
        assertEquals("acb", order(AppSort.FREQUENCY))
    }

    @Test
    fun settingsPersistAndShowTheirEffect() {
        launch().use { scenario ->
            val activity = scenario.activity
            scrollIn(activity, PKG)
            // A connected service makes the Settings status read Running.
            activity.coordinator.onServiceConnected(emptySet())
            waitFor("Notes")
            // The first list is scrolled back to its top before the Settings button is looked for.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(0)
            compose.onNodeWithContentDescription("Settings").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Running")
            // substring = true, because the count in front of this text varies.
            compose.onNodeWithText("events processed this run", substring = true).assertExists()

            // Pausing shows its effect on screen before the stored flag is checked.
            switchBy("Pause tracking").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Nothing is being recorded")
            awaitSettings { it.trackingPaused }
            tap("Imperial")
            tap("Dark")
            switchBy("Wallpaper colors").performSemanticsAction(SemanticsActions.OnClick)
            // One wait covers all three choices made above.
            awaitSettings { it.dynamicColor && !it.metricUnits && it.themeMode == ThemeMode.DARK }
            tap("Battery optimisation")
            // Each external row puts one intent in the queue, read here in the same order as the
            // taps.
            assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started().action)
            waitFor("Gesture records are kept for 14 days and sessions for 180 days. Daily totals are kept until you delete them.")
            tap("Contact support")
            // Support opens a SENDTO intent with the support mail URI.
            started().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:support@dordetro.example", it.dataString) }
            // Each link row opens a VIEW intent on the site path; the Website row has an empty
            // path.
            for ((row, url) in listOf("Website" to "", "Privacy policy" to "privacy.html", "Terms of use" to "terms.html")) {
                tap(row)
                started().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://dordetro.example/$url", it.dataString) }
            }

            // Deleting asks for confirmation first and then reports that the data was deleted.
            tap("Delete all data")
            waitFor("Delete all data?")
            tap("Delete")
            waitFor("Data deleted")
            tap("OK")
            // Back to Today, which now shows the pause, the imperial unit and no data.
            back(scenario)
            // Paused, in inches, with nothing left.
            waitFor("Tracking paused")
            // Imperial units are shown in inches.
            compose.onNodeWithText("in").assertExists()
            waitFor("No scrolling recorded today yet — nothing to show here.")
        }
    }

    @Test
    fun everyRouteOpensAndBackReturns() {
        launch().use { scenario ->
            scrollIn(scenario.activity, PKG)
            waitFor("Notes")
            // Opens a route, waits for its content, presses the on-screen Back button and waits
            // for the page it came from.
            fun visit(from: () -> Unit, shows: String, home: String) {
                from(); waitFor(shows)
                compose.onNodeWithContentDescription("Back").performSemanticsAction(SemanticsActions.OnClick)
                waitFor(home)
            }
            visit({ tap("Set up") }, "Waiting for access. Follow the steps below.", "You scrolled")
            visit({ tap("Notes") }, "Track this app", "You scrolled")
            visit({ tap("How this is estimated") }, "Feeds", "You scrolled")
            visit({ tap("Scroll sessions") }, "Sessions", "You scrolled")
            // Every tab opens its own page.
            for ((label, shows) in listOf("Insights" to "Week", "Goals" to "Daily limits you choose", "Apps" to "Activity")) {
                tab(label); waitFor(shows)
            }
            tab("Today")
            waitFor("You scrolled")

            // Scrolls back to the top before the Settings button is looked for.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(0)
            compose.onNodeWithContentDescription("Settings").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Pause tracking")
            visit({ tap("Privacy") }, "What it never records", "Pause tracking")
            visit({ tap("About Dordetro") }, "Known limitations", "Pause tracking")
            // Tracked apps is left with system back, not the on-screen button.
            tap("Tracked apps")
            waitFor("Search apps")
            back(scenario)
            // Opened from Settings, the permission screen returns there once the service runs.
            tap("Accessibility service")
            waitFor("Waiting for access. Follow the steps below.")
            // Connecting the service enables the button that finishes setup.
            scenario.activity.coordinator.onServiceConnected(emptySet())
            tap("Done, start tracking")
            waitFor("Pause tracking")
            // Back from Settings returns to Today.
            back(scenario)
            waitFor("You scrolled")
        }
    }

    private companion object {
        /**
         * Package whose scrolls all of these tests record, shown in the lists as "Notes".
         */
        const val PKG = "com.example.notes"
    }
}
