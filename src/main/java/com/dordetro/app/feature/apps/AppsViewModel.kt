/*
 * Builds the screen state for an apps screen that has two tabs: per-app activity stats for a
 * chosen period, and a searchable list of installed apps whose tracking can be switched on or off.
 * The selected tab, period, sort and search query live in private mutable flows, and the public
 * setters only write to them. The activity list is rebuilt whenever the day, period, unit setting
 * or sort changes. The tracking list is rebuilt whenever the installed apps, disabled packages or
 * query change. Both feed one StateFlow that the UI collects.
 */
package com.dordetro.app.feature.apps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.AppUsage
import com.dordetro.app.core.data.InstalledApp
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.core.ui.currentDayFlow
import com.dordetro.app.feature.common.UiMappers
import com.dordetro.app.navigation.AppsRoute
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AppsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val stats: StatsRepository,
    private val settings: SettingsRepository,
    private val appInfo: AppInfoProvider,
    private val converter: DistanceConverter,
    clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * If the route cannot be read from the saved state, runCatching falls back to false, so the
     * screen opens on the activity tab.
     */
    private val tab = MutableStateFlow(
        if (runCatching { savedStateHandle.toRoute<AppsRoute>().showTracking }.getOrDefault(false)) {
            AppsTab.TRACKING
        } else {
            AppsTab.ACTIVITY
        },
    )
    private val period = MutableStateFlow(AppPeriod.TODAY)
    private val sort = MutableStateFlow(AppSort.DISTANCE)
    private val query = MutableStateFlow("")

    // null = installed apps still loading
    private val installed: Flow<List<InstalledApp>?> = flow {
        // Null goes out first so the tracking list reports loading until the blocking lookup of
        // launchable apps finishes.
        emit(null)
        emit(appInfo.launchableApps())
    }

    private val activity: Flow<List<AppActivityItem>> = combine(
        currentDayFlow(clock),
        period,
        settings.settings.map { it.metricUnits }.distinctUntilChanged(),
    ) { today, selectedPeriod, metric -> Triple(today, selectedPeriod, metric) }
        .flatMapLatest { (today, selectedPeriod, metric) ->
            val formatter = DisplayFormatter(converter, metric)
            // The range is inclusive at both ends. For example, with a period whose days is 7 and
            // today 100, the range runs from 94 to 100. flatMapLatest drops the previous query
            // whenever the day, period or units change.
            stats.observeApps(today - selectedPeriod.days + 1, today).combine(sort) { apps, sortOption ->
                val labels = appInfo.labels(apps.map { it.packageName })
                val sorted = sortApps(apps, sortOption)
                // zip pairs each row with its usage by position, so this relies on appRows keeping
                // the order and size of the sorted list. Any extra elements on either side are
                // dropped.
                UiMappers.appRows(sorted, labels, formatter).zip(sorted) { row, usage ->
                    AppActivityItem(row, frequencyLabel(usage))
                }
            }
        }

    /**
     * This stays null while the installed apps are loading. Otherwise the apps are filtered by a
     * case-insensitive label match, with a blank query keeping every app. Apps with feed detection
     * come first, and the rest are ordered by lowercase label.
     */
    private val tracking: Flow<List<TrackedAppItem>?> = combine(
        installed,
        settings.settings.map { it.disabledPackages }.distinctUntilChanged(),
        query,
    ) { apps, disabled, q ->
        apps?.filter { app -> q.isBlank() || app.label.contains(q, ignoreCase = true) }
            ?.map { app ->
                TrackedAppItem(
                    packageName = app.packageName,
                    label = app.label,
                    tracked = app.packageName !in disabled,
                    hasFeedDetection = app.packageName in SocialApps.ALL,
                )
            }
            ?.sortedWith(
                compareByDescending<TrackedAppItem> { it.hasFeedDetection }
                    .thenBy { it.label.lowercase(Locale.getDefault()) },
            )
    }

    /**
     * tracking and query are merged into one pair first, which keeps the outer combine at five
     * inputs. trackingLoading is true only while the installed list is still null.
     */
    val state: StateFlow<AppsUiState> = combine(
        tab,
        period,
        sort,
        activity,
        combine(tracking, query) { t, q -> t to q },
    ) { selectedTab, selectedPeriod, selectedSort, activityItems, (trackingItems, q) ->
        AppsUiState(
            false,
            tab = selectedTab,
            period = selectedPeriod,
            sort = selectedSort,
            activity = activityItems,
            trackingQuery = q,
            tracking = trackingItems ?: emptyList(),
            trackingLoading = trackingItems == null,
        )
    }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppsUiState())

    fun selectTab(value: AppsTab) {
        tab.value = value
    }

    fun selectPeriod(value: AppPeriod) {
        period.value = value
    }

    fun selectSort(value: AppSort) {
        sort.value = value
    }

    fun setQuery(value: String) {
        // The query is capped at 40 characters before it reaches the filter.
        query.value = value.take(40)
    }

    fun setTracked(packageName: String, tracked: Boolean) {
        // No local state changes here, so the toggle shows only after the settings flow emits new
        // disabled packages.
        viewModelScope.launch { settings.setPackageTracked(packageName, tracked) }
    }

    companion object {
        /**
         * Every option sorts from highest to lowest. The sorts are stable, so apps with equal
         * values keep their stored order, and CONTENT breaks ties on distance.
         */
        fun sortApps(apps: List<AppUsage>, sort: AppSort): List<AppUsage> = when (sort) {
            AppSort.DISTANCE -> apps.sortedByDescending { it.distancePx }
            AppSort.TIME -> apps.sortedByDescending { it.foregroundMs }
            AppSort.CONTENT -> apps.sortedWith(
                compareByDescending<AppUsage> { it.contentCount }.thenByDescending { it.distancePx },
            )
            AppSort.FREQUENCY -> apps.sortedByDescending { it.gesturesPerMinute }
        }

        fun frequencyLabel(usage: AppUsage): String {
            val rate = usage.gesturesPerMinute
            // A rate of zero or less shows a dash. Otherwise the rate gets one decimal in the
            // default locale, so 12.36 becomes "12.4 swipes/min".
            return if (rate <= 0.0) "—" else String.format(Locale.getDefault(), "%.1f swipes/min", rate)
        }
    }
}
