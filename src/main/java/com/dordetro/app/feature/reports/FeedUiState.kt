package com.dordetro.app.feature.reports

import com.dordetro.app.core.ui.chart.BarChartData

/** Screen state for the Feed report. */
data class FeedUiState(
    val loading: Boolean = true,
    val period: ReportPeriod = ReportPeriod.WEEK,
    val apps: List<FeedAppUi> = emptyList(),
    val chart: BarChartData? = null,
)
