/*
 * Backs the settings screen by merging stored settings, permission state, the tracking
 * coordinator's run status and local delete progress into one SettingsUiState flow. The setters
 * each launch a repository write, and the new values reach the UI through that flow. Deletion
 * moves deleteState from DELETING to DONE or FAILED, and acknowledgeDelete returns it to IDLE.
 */
package com.dordetro.app.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.ThemeMode
import com.dordetro.app.core.database.dao.GoalDao
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.service.accessibility.PermissionMonitor
import com.dordetro.app.service.tracking.TrackingCoordinator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Settings. Exposes tracking/units/theme controls plus an operational status line
 * built from the tracking coordinator's status.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settings: SettingsRepository,
    private val coordinator: TrackingCoordinator,
    private val goalDao: GoalDao,
    permissionMonitor: PermissionMonitor,
    private val clock: Clock,
) : ViewModel() {

    private val deleteState = MutableStateFlow(DeleteState.IDLE)

    /**
     * Until all four sources have emitted, and while nothing collects, the UI sees the default
     * SettingsUiState(); upstream collection stops five seconds after the last subscriber leaves.
     */
    val state: StateFlow<SettingsUiState> = combine(
        settings.settings,
        permissionMonitor.state,
        coordinator.status,
        deleteState,
    ) { s, permission, status, delete ->
        val line = buildString {
            // For example, 120 processed, 3 dropped, no timestamp and a failed write give "120
            // events processed this run · 3 dropped under load · storage write pending retry".
            append("${status.processedEvents} events processed this run")
            if (status.droppedEvents > 0) append(" · ${status.droppedEvents} dropped under load")
            // A timestamp of zero or less leaves out the time segment.
            if (status.lastEventWallMs > 0) {
                append(" · last at ${DateLabels.time(status.lastEventWallMs, clock)}")
            }
            if (status.lastWriteFailed) append(" · storage write pending retry")
        }
        SettingsUiState(
            settings = s,
            permission = permission,
            diagnostics = line,
            deleteState = delete,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000), SettingsUiState())

    fun setPaused(paused: Boolean) = launch { settings.setTrackingPaused(paused) }

    fun setMetric(metric: Boolean) = launch { settings.setMetricUnits(metric) }

    fun setTheme(mode: ThemeMode) = launch { settings.setThemeMode(mode) }

    fun setDynamicColor(enabled: Boolean) = launch { settings.setDynamicColor(enabled) }

    /**
     * Deletes tracked data through the coordinator first, then clears the goal rows and
     * resets the tracking rules. Ignored while a delete is already running; any exception
     * leaves the state at FAILED.
     */
    fun deleteAllData() {
        // Returning early means a repeated tap during deletion starts no second coroutine.
        if (deleteState.value == DeleteState.DELETING) return
        deleteState.value = DeleteState.DELETING
        viewModelScope.launch {
            // An exception at any step skips the steps after it, so FAILED can follow a partial
            // deletion.
            deleteState.value = try {
                coordinator.deleteAllData()
                goalDao.clear()
                settings.resetTrackingRules()
                DeleteState.DONE
            } catch (e: Exception) {
                DeleteState.FAILED
            }
        }
    }

    /**
     * If this is called mid-delete, the running coroutine still overwrites IDLE with its final
     * state.
     */
    fun acknowledgeDelete() {
        deleteState.value = DeleteState.IDLE
    }

    /**
     * Writes run in viewModelScope and are cancelled if the ViewModel is cleared first.
     */
    private fun launch(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }
}
