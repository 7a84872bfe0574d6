/*
 * Exposes the monitor's permission state to onboarding UI, forwards refresh requests, and records
 * onboarding completion before returning control to the caller.
 */
package com.dordetro.app.feature.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.service.accessibility.PermissionMonitor
import com.dordetro.app.service.accessibility.PermissionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PermissionViewModel @Inject constructor(
    private val monitor: PermissionMonitor,
    private val settings: SettingsRepository,
) : ViewModel() {

    val state: StateFlow<PermissionState> = monitor.state

    fun refresh() = monitor.refresh()

    /** Marks onboarding complete, then calls [onDone]. */
    fun complete(onDone: () -> Unit) {
        viewModelScope.launch {
            settings.setOnboardingComplete(true)
            // Runs only after the write returns; if the ViewModel is cleared first, the scope is
            // cancelled and onDone is never called.
            onDone()
        }
    }
}
