package com.dordetro.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.data.GoalRepository
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.UserSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Drives the root of the app: onboarding gate + reminder state. */
@HiltViewModel
class MainViewModel @Inject constructor(
    settings: SettingsRepository,
    goals: GoalRepository,
) : ViewModel() {

    /**
     * True only when onboarding is complete, reminders are on, and at least one
     * goal is enabled.
     */
    val wantsNotifications: StateFlow<Boolean> =
        combine(settings.settings, goals.observeGoals()) { s, g ->
            s.onboardingComplete && s.remindersEnabled && g.any { it.enabled }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Null until the settings repository emits once. */
    val settings: StateFlow<UserSettings?> = settings.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** True when the current launch asked for onboarding. */
    var startOnboarding: Boolean? = null
}
