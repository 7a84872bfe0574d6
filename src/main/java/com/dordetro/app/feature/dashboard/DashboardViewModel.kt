/*
 * Builds the dashboard's screen state as one StateFlow from the current day, user settings, daily
 * statistics, goals and permission status. The current day and the unit and pause preferences are
 * folded into Inputs, and duplicate values are dropped. Each new Inputs cancels the previous inner
 * combine and starts one over a seven-day window. Every inner emission becomes a DashboardUiState,
 * and the permission state is then laid over it with copy. Work runs on the injected dispatcher.
 * The flow stays shared for five seconds after the last subscriber leaves and starts from a
 * default DashboardUiState().
 */
package com.dordetro.app.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.analytics.DistanceEquivalents
import com.dordetro.app.core.analytics.GoalCalculator
import com.dordetro.app.core.analytics.GoalProgress
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.GoalRepository
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.database.entity.GoalType
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.core.ui.currentDayFlow
import com.dordetro.app.feature.common.UiMappers
import com.dordetro.app.service.accessibility.PermissionMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DashboardViewModel @Inject constructor(
    stats: StatsRepository,
    goals: GoalRepository,
    settings: SettingsRepository,
    permissionMonitor: PermissionMonitor,
    private val appInfo: AppInfoProvider,
    private val converter: DistanceConverter,
    private val clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Data class equality lets distinctUntilChanged skip settings emissions that change none of
     * these three values, so the inner repository flows are not restarted for unrelated preference
     * edits.
     */
    private data class Inputs(val today: Long, val metric: Boolean, val paused: Boolean)

    // Recompute only when the day rolls over or a preference changes, never on a timer.
    val state: StateFlow<DashboardUiState> =
        combine(
            currentDayFlow(clock),
            settings.settings,
        ) { today, s -> Inputs(today, s.metricUnits, s.trackingPaused) }
            .distinctUntilChanged()
            .flatMapLatest { (today, metric, paused) ->
                val fmt = DisplayFormatter(converter, metric)
                // The day range today - 6 to today covers seven days, while apps, feed and hourly
                // stats cover only today.
                combine(
                    stats.observeDays(today - 6, today),
                    stats.observeApps(today, today),
                    stats.observeFeed(today, today),
                    stats.observeHourly(today, today),
                    goals.observeGoals(),
                ) { days, apps, feed, hours, goalList ->
                    val todayStats = days.last()
                    // Yesterday is read as the entry just before today's, which is the last entry
                    // in the day list.
                    val yesterday = days[days.size - 2]
                    // The same change value feeds both the numeric change and its sentence, so the
                    // two always agree.
                    val change = Formatters.relativeChange(todayStats.distancePx, yesterday.distancePx)
                    // Labels are fetched only for the first five apps, the same slice that becomes
                    // the top-app rows.
                    val labels = appInfo.labels(apps.take(5).map { it.packageName })
                    // Only enabled goals are evaluated, and only the first resulting progress is
                    // shown as the goal card.
                    val progress = GoalCalculator.progress(
                        goalList.filter { it.enabled }, todayStats, feed, apps, converter,
                    )
                    // Idle days are left out of the average, so with 700 and 300 on two days and
                    // zero on the rest, avg is (700 + 300) / 2 = 500. Long division truncates, so
                    // 701 and 300 also give 500.
                    val weekActive = days.filter { it.distancePx > 0 }
                    val avg = if (weekActive.isEmpty()) 0L
                    else weekActive.sumOf { it.distancePx } / weekActive.size
                    // The hour is read only when an inner flow emits, so the highlighted hour
                    // moves forward only with new data or a day change.
                    val currentHour = Instant.ofEpochMilli(clock.nowMs())
                        .atZone(clock.zone()).hour
                    // An empty weekAverage string stands for a week with no distance at all.
                    DashboardUiState(
                        false,
                        dateLabel = DateLabels.full(today),
                        paused = paused,
                        hasData = todayStats.distancePx > 0 || days.any { it.distancePx > 0 },
                        distance = fmt.distance(todayStats.distancePx),
                        equivalent = DistanceEquivalents.describe(
                            fmt.meters(todayStats.distancePx),
                        ),
                        distanceConfidence = UiMappers.distanceConfidence(apps),
                        changeVsYesterday = change,
                        changeSentence = Formatters.changeSentence(change),
                        scrollTime = Formatters.duration(todayStats.activeScrollMs),
                        screenTime = Formatters.duration(todayStats.foregroundMs),
                        gestures = Formatters.count(todayStats.gestures),
                        feed = UiMappers.feedSummary(feed),
                        goal = progress.firstOrNull()?.let { p -> goalSummary(p, fmt) },
                        week = UiMappers.weekChart(days, fmt, today),
                        weekAverage = if (avg > 0) "Daily average ${fmt.distanceText(avg)}" else "",
                        hourly = UiMappers.hourChart(hours, fmt, currentHour),
                        topApps = UiMappers.appRows(apps.take(5), labels, fmt),
                    )
                }
            }
            .combine(permissionMonitor.state) { s, permission -> s.copy(permission = permission) }
            .flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DashboardUiState())

    /**
     * Maps one goal's progress to a title and a progress text whose unit depends on the goal type.
     * The when has no else branch, so every GoalType must be listed here.
     */
    private fun goalSummary(p: GoalProgress, fmt: DisplayFormatter): GoalSummaryUi {
        val (title, text) = when (p.goal.type) {
            GoalType.DAILY_DISTANCE -> "Daily distance" to "${p.current} of ${p.goal.target} m"
            GoalType.DAILY_SCROLL_TIME -> "Scrolling time" to "${p.current} of ${p.goal.target} min"
            // Reels progress carries an approximate sign and no unit.
            GoalType.DAILY_REELS -> "Reels" to "≈ ${p.current} of ${p.goal.target}"
            GoalType.DAILY_SOCIAL_TIME -> "Social apps" to "${p.current} of ${p.goal.target} min"
        }
        // The fraction and reached values are passed through from GoalProgress unchanged.
        return GoalSummaryUi(
            title = title,
            progressText = text,
            fraction = p.fraction,
            reached = p.reached,
        )
    }
}
