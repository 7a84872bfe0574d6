/*
 * Stores user settings in the "settings" Preferences DataStore and exposes them as a Flow of
 * UserSettings. Reads fill in a default for any key not yet written. Every setter goes through the
 * private edit helper. Tracking is stored as a set of disabled package names, so an empty or
 * missing set means every package is tracked.
 */
package com.dordetro.app.core.data

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this file name, and every read and write here
 * uses it.
 */
private val Context.dataStore by preferencesDataStore(name = "settings")

@Singleton
class DataStoreSettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) : SettingsRepository {

    private object Keys {
        val onboarding = booleanPreferencesKey("onboarding_complete")
        val paused = booleanPreferencesKey("tracking_paused")
        val disabled = stringSetPreferencesKey("disabled_packages")
        val metric = booleanPreferencesKey("metric_units")
        val theme = stringPreferencesKey("theme_mode")
        val dynamic = booleanPreferencesKey("dynamic_color")
        val reminders = booleanPreferencesKey("reminders_enabled")
        val eventRetention = intPreferencesKey("event_retention_days")
        val sessionRetention = intPreferencesKey("session_retention_days")
    }

    // A stored theme name that ThemeMode.valueOf rejects falls back to SYSTEM instead of throwing.
    // distinctUntilChanged drops a snapshot equal to the one before it.
    override val settings: Flow<UserSettings> = context.dataStore.data.map { p ->
        UserSettings(
            onboardingComplete = p[Keys.onboarding] ?: false,
            trackingPaused = p[Keys.paused] ?: false,
            disabledPackages = p[Keys.disabled] ?: emptySet(),
            metricUnits = p[Keys.metric] ?: true,
            themeMode = p[Keys.theme]?.let { runCatching { ThemeMode.valueOf(it) }.getOrNull() } ?: ThemeMode.SYSTEM,
            dynamicColor = p[Keys.dynamic] ?: false,
            remindersEnabled = p[Keys.reminders] ?: true,
            eventRetentionDays = p[Keys.eventRetention] ?: 14,
            sessionRetentionDays = p[Keys.sessionRetention] ?: 180,
        )
    }.distinctUntilChanged()

    override suspend fun setOnboardingComplete(done: Boolean) = edit { it[Keys.onboarding] = done }
    override suspend fun setTrackingPaused(paused: Boolean) = edit { it[Keys.paused] = paused }
    override suspend fun setMetricUnits(metric: Boolean) = edit { it[Keys.metric] = metric }
    override suspend fun setThemeMode(mode: ThemeMode) = edit { it[Keys.theme] = mode.name }
    override suspend fun setDynamicColor(enabled: Boolean) = edit { it[Keys.dynamic] = enabled }
    override suspend fun setRemindersEnabled(enabled: Boolean) = edit { it[Keys.reminders] = enabled }

    override suspend fun setPackageTracked(packageName: String, tracked: Boolean) = edit {
        // Stored as the *disabled* set so default = everything tracked.
        val current = it[Keys.disabled] ?: emptySet()
        // Example: if disabled is {a}, then setPackageTracked("b", false) gives {a, b}, and
        // setPackageTracked("a", true) then gives {b}. Duplicates and absent names leave the set
        // unchanged.
        it[Keys.disabled] = if (tracked) current - packageName else current + packageName
    }

    // Removing the key reads back as an empty set, so every package is tracked again.
    override suspend fun resetTrackingRules() = edit { it.remove(Keys.disabled) }

    // The block runs inside DataStore's read-modify-write transaction, so the read and write in
    // setPackageTracked act as one step, and the call suspends until the change is written.
    private suspend fun edit(block: (MutablePreferences) -> Unit) {
        context.dataStore.edit { block(it) }
    }
}
