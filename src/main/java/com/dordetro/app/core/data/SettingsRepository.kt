/*
 * Exposes user settings as a flow with one suspending setter per setting, and current() returns a
 * single snapshot taken from that flow.
 */
package com.dordetro.app.core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface SettingsRepository {
    val settings: Flow<UserSettings>

    suspend fun setPackageTracked(packageName: String, tracked: Boolean)
    suspend fun resetTrackingRules()
    suspend fun setThemeMode(mode: ThemeMode)
    suspend fun setDynamicColor(enabled: Boolean)
    suspend fun setMetricUnits(metric: Boolean)
    suspend fun setTrackingPaused(paused: Boolean)
    suspend fun setOnboardingComplete(done: Boolean)
    suspend fun setRemindersEnabled(enabled: Boolean)

    /**
     * Suspends until the flow emits once; if the flow completes without emitting, first() throws
     * NoSuchElementException.
     */
    suspend fun current(): UserSettings = settings.first()
}
