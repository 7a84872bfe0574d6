package com.dordetro.app

import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.dordetro.app.service.notification.GoalNotifier
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would, with Robolectric standing in for the device: the application
 * named in the manifest (DordetroApp, Hilt-injected), then MainActivity. Prints the texts on
 * screen and saves target/start-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun startsTheAppOnboardingFirstThenToday() {
        val app = ApplicationProvider.getApplicationContext<DordetroApp>()
        // Settings outlive one test in this JVM, so the first start is set up, not assumed.
        runBlocking { app.settings.setOnboardingComplete(false); app.settings.setRemindersEnabled(true) }

        // What the application starts: the alert channel, the maintenance worker and, while reminders are on,
        // the reminder worker.
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(GoalNotifier.CHANNEL_ID))
        val work = WorkManager.getInstance(app)
        fun scheduled(name: String) = work.getWorkInfosForUniqueWork(name).get().any { !it.state.isFinished }
        compose.waitUntil(10_000) { scheduled("maintenance") && scheduled("goal_reminders") }
        runBlocking { app.settings.setRemindersEnabled(false) }
        compose.waitUntil(10_000) { !scheduled("goal_reminders") }

        show("onboarding", "How far do you scroll?")

        runBlocking { app.settings.setOnboardingComplete(true) }
        show("today", "Today")
        compose.onNodeWithText("How far do you scroll?").assertDoesNotExist()
    }

    private fun show(name: String, text: String) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText(text).onFirst().assertIsDisplayed()
            println(compose.onRoot().printToString())
            scenario.onActivity { it.savePng(File("target/start-$name.png")) }
        }
    }

    private fun MainActivity.savePng(file: File) {
        val root = window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(window, bmp, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS)
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }
}
