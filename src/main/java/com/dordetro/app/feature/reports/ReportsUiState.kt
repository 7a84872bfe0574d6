package com.dordetro.app.feature.reports

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.ui.chart.BarChartData
import com.dordetro.app.feature.common.AppRowUi
import com.dordetro.app.feature.common.FeedSummaryUi

/** Screen state for the reports screen. */
data class ReportsUiState(
    val loading: Boolean = true,
    val period: ReportPeriod = ReportPeriod.WEEK,
    val rangeLabel: String = "",
    val total: Formatters.Measure = Formatters.Measure("0", "m"),
    val change: Double? = null,
    val changeText: String = "",
    val dailyAverage: String = "",
    val chart: BarChartData? = null,
    val scrollTime: String = "0s",
    val gestures: String = "0",
    val avgSpeed: Formatters.Measure? = null,
    val longestSession: String = "—",
    val longestSessionCaption: String? = null,
    val sessionCount: String = "0",
    val mostActiveHour: String = "—",
    val hourly: BarChartData? = null,
    val apps: List<AppRowUi> = emptyList(),
    val feed: FeedSummaryUi = FeedSummaryUi(0L, null, 0L, null, false),
    val lifetimeDistance: Formatters.Measure = Formatters.Measure("0", "m"),
    val lifetimeCaption: String = "",
    val hasData: Boolean = false,
)
