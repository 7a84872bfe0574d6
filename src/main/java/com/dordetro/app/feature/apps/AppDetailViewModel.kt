/*
 * Builds the state for one app's detail screen from the route's package name, the selected period,
 * the current day and the user settings. Whenever any of those three change, transformLatest
 * cancels the previous inner query and starts a new combination of four stats streams for the new
 * date range. The work runs on the injected dispatcher and is shared while anything subscribes,
 * staying active five seconds after the last subscriber leaves. selectPeriod and setTracked are
 * the only inputs; setTracked writes to settings, which then flows back into the tracked flag.
 */
package com.dordetro.app.feature.apps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.core.ui.chart.BarChartData
import com.dordetro.app.core.ui.currentDayFlow
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.feature.sessions.toUi
import com.dordetro.app.navigation.AppDetailRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@HiltViewModel
class AppDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val stats: StatsRepository,
    private val settings: SettingsRepository,
    private val appInfo: AppInfoProvider,
    private val converter: DistanceConverter,
    private val clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Read once from the navigation route, so every query in this ViewModel is for the same
     * package.
     */
    private val packageName: String = savedStateHandle.toRoute<AppDetailRoute>().packageName

    /**
     * Starts on WEEK; only selectPeriod changes it.
     */
    private val period = MutableStateFlow(AppPeriod.WEEK)

    val state: StateFlow<AppDetailUiState> =
        combine(currentDayFlow(clock), period, settings.settings) { dayStart, p, s ->
            Triple(dayStart, p, s)
        }.transformLatest { (dayStart, p, s) ->
            val formatter = DisplayFormatter(converter, s.metricUnits)
            // Makes the range inclusive at both ends: for WEEK (7 days) with dayStart D, fromDay
            // is D - 6, so D-6 through D covers seven day values.
            val fromDay = dayStart - (p.days - 1)
            // The inner combine emits nothing until each of the four streams has emitted once, so
            // the screen keeps the default AppDetailUiState until then.
            emitAll(
                combine(
                    stats.observeAppDays(packageName, fromDay, dayStart),
                    stats.observeApps(fromDay, dayStart),
                    stats.observeFeed(fromDay, dayStart),
                    stats.observeSessions(fromDay, dayStart, packageName, 20),
                ) { days, apps, feed, sessions ->
                    val mine = apps.firstOrNull { it.packageName == packageName }
                    // Sum over every app in the range, used as the denominator for shareOfAll;
                    // when it is zero the share is 0f, which avoids dividing by zero.
                    val deviceTotal = apps.sumOf { it.distancePx }
                    // If the feed holds several entries of one content type for this app, only the
                    // first of that type is used.
                    val mineFeed = feed.filter { it.packageName == packageName }
                    val reel = mineFeed.firstOrNull { it.contentType == ContentType.REEL }
                    val post = mineFeed.firstOrNull { it.contentType == ContentType.POST }
                    // A reel entry wins over a post entry, so the content value, confidence and
                    // label all describe the same entry.
                    val activeFeed = reel ?: post
                    // Looked up again on every emission and also passed to each recent session's
                    // toUi.
                    val label = appInfo.label(packageName)
                    // The app's own row may be missing for the range, and then every figure falls
                    // back to zero. Confidence is null when the distance is zero. shareOfAll with
                    // 300 px for this app out of 1200 px in total is 0.25.
                    AppDetailUiState(
                        loading = false,
                        packageName = packageName,
                        label = label,
                        tracked = packageName !in s.disabledPackages,
                        period = p,
                        distance = formatter.distance(mine?.distancePx ?: 0),
                        confidence = if ((mine?.distancePx ?: 0) > 0) mine?.confidence else null,
                        time = Formatters.duration(mine?.foregroundMs ?: 0),
                        scrollTime = Formatters.duration(mine?.activeScrollMs ?: 0),
                        gestures = Formatters.count(mine?.gestures ?: 0),
                        sessions = Formatters.count(mine?.sessions ?: 0),
                        contentLabel = reel?.let { "${SocialApps.contentNoun(packageName) ?: "Reels"} viewed" }
                            ?: post?.let { "Posts viewed" },
                        contentValue = activeFeed?.let { "≈ ${Formatters.count(it.count)}" },
                        contentConfidence = activeFeed?.confidence,
                        watchTime = reel?.watchMs?.takeIf { it > 0 }?.let { Formatters.duration(it) },
                        shareOfAll = if (deviceTotal > 0 && mine != null) {
                            (mine.distancePx / deviceTotal.toFloat())
                        } else 0f,
                        chart = BarChartData(
                            values = days.map { formatter.chartValue(it.distancePx) },
                            labels = days.map {
                                // Seven bars get short weekday names; the thirty-day chart gets
                                // day-month labels and shows every seventh one.
                                when (p) {
                                    AppPeriod.WEEK -> DateLabels.weekdayShort(it.day)
                                    else -> DateLabels.dayMonth(it.day)
                                }
                            },
                            valueLabels = days.map {
                                "${formatter.distanceText(it.distancePx)} · ${Formatters.duration(it.foregroundMs)}"
                            },
                            highlightIndex = days.lastIndex,
                            labelEvery = if (p == AppPeriod.MONTH) 7 else 0,
                        ),
                        recentSessions = sessions.map { it.toUi(formatter, clock, label) },
                    )
                },
            )
        }.flowOn(dispatcher).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            AppDetailUiState(),
        )

    // TODAY is not selectable on this screen.
    fun selectPeriod(value: AppPeriod) {
        // Any other value is dropped silently, and the current period is kept.
        if (value != AppPeriod.TODAY) period.value = value
    }

    fun setTracked(tracked: Boolean) {
        // Nothing is returned here; the new tracked value reaches state only when
        // settings.settings emits the updated disabled packages.
        viewModelScope.launch { settings.setPackageTracked(packageName, tracked) }
    }
}
