/*
 * Drives the sessions screen by turning the selected day, the metric-units setting and the stored
 * sessions into one SessionsUiState. The route's optional package name narrows the list to one
 * app. previousDay and nextDay move selectedDay. That change, or a settings change, restarts the
 * session query through flatMapLatest. Each query result is mapped into labels, totals and
 * per-session rows on the injected dispatcher.
 */
package com.dordetro.app.feature.sessions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.Days
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.navigation.SessionsRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SessionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    stats: StatsRepository,
    settings: SettingsRepository,
    private val appInfo: AppInfoProvider,
    private val converter: DistanceConverter,
    private val clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Null means sessions of every app are listed, which is what showsApp reports.
     */
    private val packageFilter: String? = savedStateHandle.toRoute<SessionsRoute>().packageName

    /**
     * Starts at today as given by the injected clock, so tests with a fixed clock get a fixed
     * first day.
     */
    private val selectedDay = MutableStateFlow(Days.today(clock))

    /**
     * flatMapLatest drops the previous query whenever the day or unit setting changes. Until the
     * first result arrives, subscribers see the default SessionsUiState(), and the upstream stops
     * 5 seconds after the last subscriber leaves.
     */
    val state: StateFlow<SessionsUiState> =
        combine(selectedDay, settings.settings.map { it.metricUnits }) { day, metric ->
            day to metric
        }
            .flatMapLatest { (day, metric) ->
                val fmt = DisplayFormatter(converter, metric)
                // Passing the same day as start and end queries a single day, capped at
                // MAX_SESSIONS rows.
                stats.observeSessions(day, day, packageFilter, MAX_SESSIONS).map { sessions ->
                    val labels = appInfo.labels(sessions.map { it.packageName }.distinct())
                    // Today is read again on every emission, so canGoNext follows the clock when
                    // the query re-emits.
                    val today = Days.today(clock)
                    val total = sessions.sumOf { it.distancePx }
                    val totalMs = sessions.sumOf { it.durationMs }
                    SessionsUiState(
                        false,
                        title = packageFilter?.let { appInfo.label(it) + " sessions" } ?: "Sessions",
                        dateLabel = DateLabels.relative(day, today),
                        canGoNext = day < today,
                        daySummary = if (sessions.isEmpty()) {
                            ""
                        } else {
                            "${sessions.size} sessions · ${fmt.distanceText(total)} · ${
                                Formatters.duration(totalMs)
                            }"
                        },
                        sessions = sessions.map {
                            // Falls back to the raw package name when no label was found.
                            it.toUi(fmt, clock, labels[it.packageName] ?: it.packageName)
                        },
                    )
                }
            }
            .flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SessionsUiState())

    /** True when sessions of all apps are listed rather than those of a single app. */
    val showsApp: Boolean get() = packageFilter == null

    fun previousDay() {
        // No lower bound applies, so repeated calls keep moving into the past.
        selectedDay.value -= 1
    }

    fun nextDay() {
        val today = Days.today(clock)
        // Clamps forward movement so the selected day never passes today.
        if (selectedDay.value < today) selectedDay.value += 1
    }

    companion object {
        const val MAX_SESSIONS = 500
    }
}
