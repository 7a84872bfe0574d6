/*
 * Round-trips two repositories through real storage. RoomGoalRepository runs over an in-memory
 * Room database with a fixed UTC clock, and DataStoreSettingsRepository runs over the Robolectric
 * application context. Each test writes through one instance, then reads through a second instance
 * built over the same store, so the assertions see only what was persisted.
 */
package com.dordetro.app.core.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.database.ScrollDatabase
import com.dordetro.app.core.database.entity.GoalType
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun goalsStartAtDefaultsAndKeepWhatIsSet() = runBlocking {
        // allowMainThreadQueries lets Room accept queries issued from the test thread under
        // runBlocking.
        val db = Room.inMemoryDatabaseBuilder(context, ScrollDatabase::class.java).allowMainThreadQueries().build()
        val clock = object : Clock {
            override fun nowMs() = 1_000L
            override fun uptimeMs() = 0L
            override fun zone() = ZoneOffset.UTC
        }
        val repo = RoomGoalRepository(db.goalDao(), clock)
        // Before any write, every goal type reads its default.
        assertEquals(GoalType.entries.map { Goal.default(it) }, repo.goals())
        // A target of 0 comes back as 1, as the expected list shows.
        repo.setGoal(GoalType.DAILY_REELS, 0, true)
        repo.setGoal(GoalType.DAILY_DISTANCE, 500, true)
        // A second write to the same type replaces the first, including the third argument.
        repo.setGoal(GoalType.DAILY_DISTANCE, 700, false)
        val expected = listOf(
            Goal(GoalType.DAILY_DISTANCE, 700, false),
            Goal.default(GoalType.DAILY_SCROLL_TIME),
            Goal(GoalType.DAILY_REELS, 1, true),
            Goal.default(GoalType.DAILY_SOCIAL_TIME),
        )
        // A new repository over the same DAO sees the writes, and untouched types keep their
        // defaults.
        assertEquals(expected, RoomGoalRepository(db.goalDao(), clock).observeGoals().first())
        db.close()
    }

    @Test
    fun settingsPersistEachSetter() = runBlocking {
        val repo = DataStoreSettingsRepository(context)
        repo.setOnboardingComplete(true)
        repo.setTrackingPaused(true)
        repo.setMetricUnits(false)
        repo.setThemeMode(ThemeMode.DARK)
        repo.setDynamicColor(true)
        repo.setRemindersEnabled(false)
        // Reset runs before any package toggle here, so the disabled set starts empty.
        repo.resetTrackingRules()
        repo.setPackageTracked("a", false)
        repo.setPackageTracked("b", false)
        // Re-enabling "a" removes it from the disabled set, leaving only "b".
        repo.setPackageTracked("a", true)
        val expected = UserSettings(
            onboardingComplete = true, trackingPaused = true, disabledPackages = setOf("b"), metricUnits = false,
            themeMode = ThemeMode.DARK, dynamicColor = true, remindersEnabled = false,
        )
        // A fresh instance reads the values back from DataStore rather than from the writer.
        assertEquals(expected, DataStoreSettingsRepository(context).current())
        repo.resetTrackingRules()
        // Resetting the tracking rules clears the disabled packages.
        assertEquals(emptySet<String>(), repo.current().disabledPackages)
    }
}
