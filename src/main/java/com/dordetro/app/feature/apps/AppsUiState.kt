package com.dordetro.app.feature.apps

/** Everything the Apps page needs. */
data class AppsUiState(
    val loading: Boolean = true,
    val tab: AppsTab = AppsTab.ACTIVITY,

    // In-app activity tab
    val period: AppPeriod = AppPeriod.TODAY,
    val sort: AppSort = AppSort.DISTANCE,
    val activity: List<AppActivityItem> = emptyList(),

    // Tracking control tab
    val trackingQuery: String = "",
    val tracking: List<TrackedAppItem> = emptyList(),
    val trackingLoading: Boolean = true,
)
