/*
 * Builds the feed report screen state by merging per-app feed stats, daily feed history, user
 * settings and the set of launchable packages into one FeedUiState. The current day and the
 * selected period drive the pipeline. Each change to either restarts the inner combine through
 * flatMapLatest, so a replaced window stops emitting. Rows are built for every package in
 * SocialApps.ALL, not just those with data, and the chart has one bar for each day in the window.
 * The work runs on the injected dispatcher, and the result is shared while there are subscribers.
 */
package com.dordetro.app.feature.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.FeedDay
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.chart.BarChartData
import com.dordetro.app.core.ui.currentDayFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Hilt supplies every constructor dependency; the dispatcher is the one qualified with
 * DefaultDispatcher.
 */
@HiltViewModel
class FeedViewModel @Inject constructor(
    stats: StatsRepository,
    settings: SettingsRepository,
    private val appInfo: AppInfoProvider,
    clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts at WEEK; selectPeriod is the only writer, and each new value rebuilds the window.
     */
    private val period = MutableStateFlow(ReportPeriod.WEEK)

    // Launchable packages, used only to tell "not installed" apart from "installed, quiet".
    private val installed: Flow<Set<String>> = flow { emit(appInfo.launchableApps().map { it.packageName }.toSet()) }

    /**
     * Before the first emission, collectors see the default FeedUiState(). Because startDay is
     * today - days + 1, the window holds exactly p.days days: WEEK with today = 100 gives startDay
     * 94. WhileSubscribed(5_000) keeps the upstream running for five seconds after the last
     * collector leaves.
     */
    val state: StateFlow<FeedUiState> =
        combine(currentDayFlow(clock), period) { today, p -> today to p }
            .flatMapLatest { (today, p) ->
                val startDay = today - p.days + 1
                // Emits only after all four sources have emitted at least once; installed emits a
                // single set, which is recomputed each time this inner flow starts.
                combine(
                    stats.observeFeed(startDay, today),
                    stats.observeFeedDays(startDay, today),
                    settings.settings,
                    installed
                ) { currentList, historyList, userSettings, pkgs ->
                    val rows = SocialApps.ALL.map { pkg ->
                        val current = currentList.find { it.packageName == pkg }
                        // The branch order sets precedence, and the first match wins.
                        val availability = when {
                            // An app with stats in the window is treated as present even if it is
                            // no longer launchable.
                            pkg !in pkgs && current == null -> FeedAvailability.NOT_INSTALLED
                            // This is checked before activity, so a disabled app that still has
                            // counts shows as DISABLED.
                            pkg in userSettings.disabledPackages -> FeedAvailability.DISABLED
                            // A nonzero count or nonzero sessions is enough; a row where both are
                            // zero falls through to NO_ACTIVITY.
                            current != null && (current.count != 0L || current.sessions != 0L) -> FeedAvailability.ACTIVE
                            else -> FeedAvailability.NO_ACTIVITY
                        }
                        // perSession uses integer division, so 25 items over 4 sessions
                        // shows "≈ 6 per session".
                        FeedAppUi(
                            packageName = pkg,
                            label = appInfo.label(pkg),
                            noun = SocialApps.contentNoun(pkg) ?: "posts",
                            // Counts are always shown with the ≈.
                            count = "≈ ${Formatters.count(current?.count ?: 0L)}",
                            watchTime = current?.watchMs?.takeIf { it > 0 }?.let { Formatters.duration(it) },
                            sessions = Formatters.count(current?.sessions ?: 0L),
                            perSession =
                                if (current != null && current.sessions > 0 && current.count > 0) {
                                    "≈ ${current.count / current.sessions} per session"
                                } else null,
                            confidence = current?.confidence.takeIf { (current?.count ?: 0L) > 0L },
                            availability = availability
                        )
                    }

                    // Daily trend: sum the counts we have for each day in the window.
                    val byDay: Map<Long, List<FeedDay>> = historyList.groupBy { it.day }
                    // Inclusive range ending at today, so highlightIndex is the last bar. Days without
                    // history chart as 0. For example, WEEK with today = 100 gives days 94..100.
                    val days = (startDay..today).toList()
                    // values and valueLabels use the same per-day sum, so each bar matches its
                    // label. labelEvery is 7 for MONTH and 0 for WEEK.
                    val data = BarChartData(
                        values = days.map { day -> byDay[day].orEmpty().sumOf { it.count }.toFloat() },
                        labels = days.map { day ->
                            if (p == ReportPeriod.WEEK) DateLabels.weekdayShort(day) else DateLabels.dayMonth(day)
                        },
                        valueLabels = days.map { day -> "≈ ${byDay[day].orEmpty().sumOf { it.count }} items" },
                        highlightIndex = days.lastIndex,
                        labelEvery = if (p == ReportPeriod.MONTH) 7 else 0
                    )

                    // Each state carries the period it was built from, so the rows and the chart
                    // always match that period.
                    FeedUiState(loading = false, period = p, apps = rows, chart = data)
                }
            }
            .flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FeedUiState())

    /**
     * Picking the period that is already selected does nothing, because MutableStateFlow ignores a
     * value equal to the current one.
     */
    fun selectPeriod(value: ReportPeriod) {
        period.value = value
    }
}
