/*
 * Builds the Reports screen state as one StateFlow that is recomputed whenever the current day,
 * the selected period or the metric-unit setting changes. Those inputs fix a date range and a
 * previous range of equal length. flatMapLatest then subscribes to fresh repository flows for
 * those ranges and drops the old subscriptions. Any emission from those flows rebuilds the whole
 * ReportsUiState on the injected dispatcher, and selectPeriod is the only way callers change the
 * period.
 */
package com.dordetro.app.feature.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.analytics.Insights
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.AppUsage
import com.dordetro.app.core.data.DayStats
import com.dordetro.app.core.data.HourStats
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.core.ui.currentDayFlow
import com.dordetro.app.feature.common.UiMappers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Drives the Reports tab: distance, session and app figures for the selected period,
 * compared against the previous period of equal length.
 */
@HiltViewModel
class ReportsViewModel @Inject constructor(
    stats: StatsRepository,
    settings: SettingsRepository,
    private val appInfo: AppInfoProvider,
    private val converter: DistanceConverter,
    clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts on WEEK, so the first computed state covers a week; until then collectors see the
     * default ReportsUiState().
     */
    private val period = MutableStateFlow(ReportPeriod.WEEK)

    /**
     * Setting the period that is already selected emits nothing, because StateFlow skips equal
     * values.
     */
    fun selectPeriod(value: ReportPeriod) {
        period.value = value
    }

    /**
     * Upstream work stays active for five seconds after the last collector leaves, then restarts
     * from the initial state on the next subscription.
     */
    val state: StateFlow<ReportsUiState> =
        combine(currentDayFlow(clock), period, settings.settings) { today, period, settings ->
            Inputs(today, period, settings.metricUnits)
        }.flatMapLatest { (today, period, metric) ->
            val fmt = DisplayFormatter(converter, metric)
            // The range includes today: with period.days = 7 and today = 100, rangeFrom is 94,
            // which covers days 94 to 100, seven days in all.
            val rangeFrom = today - (period.days - 1L)
            // The previous period has the same length and ends the day before the selected one starts.
            val prevFrom = rangeFrom - period.days
            // Continuing the example, the previous range runs from 87 to 93.
            val prevTo = rangeFrom - 1L

            // The four flows are grouped here because the typed combine overloads take at most
            // five flows, and the outer combine needs this group plus four more.
            val rangeData = combine(
                stats.observeDays(rangeFrom, today),
                stats.observeDays(prevFrom, prevTo),
                stats.observeHourly(rangeFrom, today),
                stats.observeApps(rangeFrom, today),
            ) { days, prev, hours, apps -> RangeData(days, prev, hours, apps) }

            combine(
                rangeData,
                stats.observeFeed(rangeFrom, today),
                stats.observeSessionSummary(rangeFrom, today),
                stats.observeLifetime(),
                stats.observeFirstDay(),
            ) { r, feed, sessions, lifetime, firstDay ->
                val distance = r.days.sumOf { it.distancePx }
                val prevDistance = r.prev.sumOf { it.distancePx }
                // The result may be null, and the change text below handles that case separately.
                val changePct = Insights.change(distance, prevDistance)
                val activeMs = r.days.sumOf { it.activeScrollMs }

                // Null when there is no peak hour; the label then shows a dash and hourChart
                // receives -1 as its highlight.
                val peakHour = Insights.mostActiveHour(r.hours)

                // Labels are looked up only for these five packages, which are the same rows
                // passed to appRows.
                val topApps = r.apps.take(5)
                val labels = appInfo.labels(topApps.map { it.packageName })

                // The peak-hour window wraps past midnight: a peak at 23 is labelled with hours 23
                // and 0.
                ReportsUiState(
                    period = period,
                    rangeLabel = "${DateLabels.dayMonth(rangeFrom)} – ${DateLabels.dayMonth(today)}",
                    total = fmt.distance(distance),
                    change = changePct,
                    changeText = when {
                        // The branch order matters: null is checked first, then near-zero, then
                        // the sign.
                        changePct == null -> "No data for ${period.previousLabel} to compare"
                        // A change with magnitude below 0.01 counts as unchanged, so 0.004 and
                        // -0.009 both show "About the same".
                        abs(changePct) < 0.01 -> "About the same as ${period.previousLabel}"
                        // The sign is flipped so the text shows a magnitude: -0.25 is formatted
                        // from 0.25 and worded "less than".
                        changePct < 0 -> "${Formatters.percent(-changePct)} less than ${period.previousLabel}"
                        else -> "${Formatters.percent(changePct)} more than ${period.previousLabel}"
                    },
                    dailyAverage = Insights.dailyAverage(r.days) { it.distancePx }
                        .let { if (it > 0) "${fmt.distanceText(it)} per active day" else "" },
                    chart = if (period == ReportPeriod.WEEK) {
                        // Only WEEK uses the week chart.
                        UiMappers.weekChart(r.days, fmt, today)
                    } else {
                        // Every period other than WEEK gets the month chart.
                        UiMappers.monthChart(r.days, fmt, today)
                    },
                    scrollTime = Formatters.duration(activeMs),
                    gestures = Formatters.count(r.days.sumOf { it.gestures }),
                    avgSpeed = Insights.averageSpeedCmPerSec(distance, activeMs, converter)
                        ?.let(fmt::speed),
                    longestSession = if (sessions.longestMs > 0) Formatters.duration(sessions.longestMs) else "—",
                    longestSessionCaption = if (sessions.longestMs > 0)
                        fmt.distanceText(sessions.longestDistancePx) else null,
                    sessionCount = Formatters.count(sessions.count),
                    mostActiveHour = peakHour?.let { "${Formatters.hourLabel(it)}–${Formatters.hourLabel((it + 1) % 24)}" } ?: "—",
                    hourly = UiMappers.hourChart(r.hours, fmt, peakHour ?: -1),
                    apps = UiMappers.appRows(r.apps.take(5), labels, fmt),
                    feed = UiMappers.feedSummary(feed),
                    lifetimeDistance = fmt.distance(lifetime.distancePx),
                    lifetimeCaption = firstDay?.let { first ->
                        "Since ${DateLabels.dayMonth(first)} · ${Formatters.duration(lifetime.activeScrollMs)} scrolling"
                    } ?: "",
                    hasData = distance > 0,
                    loading = false,
                )
            }
        }
            .flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ReportsUiState())

    /**
     * A data class, so flatMapLatest can destructure it into today, period and metric.
     */
    private data class Inputs(val today: Long, val period: ReportPeriod, val metric: Boolean)
    /**
     * Holds the four lists from the inner combine so the outer combine can read them as a single
     * value.
     */
    private data class RangeData(
        val days: List<DayStats>,
        val prev: List<DayStats>,
        val hours: List<HourStats>,
        val apps: List<AppUsage>,
    )
}
