package com.dordetro.app.feature.reports

/**
 * A reporting period: its length in days and its labels.
 */
enum class ReportPeriod(val days: Int, val label: String, val previousLabel: String) {
    /**
     * days is the window length counted back from today, inclusive.
     */
    WEEK(days = 7, label = "Week", previousLabel = "last week"),
    MONTH(days = 30, label = "Month", previousLabel = "the previous 30 days")
}
