package com.dordetro.app.service.work

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import com.dordetro.app.DordetroApp
import com.dordetro.app.MainActivity
import com.dordetro.app.core.database.ScrollDatabase
import com.dordetro.app.core.tracking.model.RawScrollEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs [request] on a WorkManager built from the app's own configuration, so the worker comes from
 * the app's HiltWorkerFactory (the static WorkManager may belong to an earlier test's app).
 */
fun runWork(app: DordetroApp, request: WorkRequest): WorkInfo.State {
    val work = WorkManagerImpl(app, app.workManagerConfiguration)
    work.enqueue(request)
    repeat(500) {
        val state: WorkInfo.State? = work.getWorkInfoById(request.id).get()?.state
        if (state != null && state.isFinished) return state
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    error("work did not finish")
}

@RunWith(RobolectricTestRunner::class)
class MaintenanceWorkerTest {

    @Test
    fun maintenancePrunesPastRetentionAndClosesStaleSessions() {
        val app = ApplicationProvider.getApplicationContext<DordetroApp>()
        runBlocking { app.settings.setTrackingPaused(false); app.settings.setPackageTracked(PKG, true) }
        val now = System.currentTimeMillis()
        val today = TimeUnit.MILLISECONDS.toDays(now)
        val t = SystemClock.uptimeMillis() + 1_000_000
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // Sessions 500 days, 20 days, 3 hours and 2 hours ago; the last one is still open.
                listOf(500L * DAY, 20L * DAY, 3 * HOUR, 2 * HOUR).forEachIndexed { i, ago ->
                    activity.coordinator.onScroll(
                        RawScrollEvent(PKG, now - ago, t + i * 100_000L, 1, 42, "androidx.recyclerview.widget.RecyclerView",
                            "$PKG:id/link_list", null, deltaY = 500, viewportWidth = 1080, viewportHeight = 2000,
                            screenWidth = 1080, screenHeight = 2400),
                    )
                }
                runBlocking { activity.coordinator.flushNow() }
            }
        }
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath(ScrollDatabase.NAME).path, null, SQLiteDatabase.OPEN_READONLY)
        fun count(sql: String) = db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) }
        fun counts() = listOf(
            count("SELECT COUNT(*) FROM scroll_events"),
            count("SELECT COUNT(*) FROM scroll_sessions"),
            count("SELECT COUNT(*) FROM scroll_sessions WHERE ended = 0"),
            count("SELECT COUNT(*) FROM hourly_stats WHERE day < ${today - 400}"),
        )
        // Three ended swipes are stored as events, four sessions, one of them open, one hour 500 days back.
        assertEquals(listOf(3L, 4L, 1L, 1L), counts())

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(app, OneTimeWorkRequestBuilder<MaintenanceWorker>().build()))
        // Left: the events of the last 14 days, sessions of the last 180 days, all closed, no hour past 400 days.
        assertEquals(listOf(1L, 3L, 0L, 0L), counts())
        db.close()
    }

    private companion object {
        const val PKG = "com.reddit.frontpage"
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}
