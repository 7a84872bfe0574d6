package com.dordetro.app.feature.apps

/** Periods for the app detail screen, with their length in days and display label. */
enum class AppPeriod(val days: Int, val label: String) {
    /**
     * days counts today, so a period spans days - 1 earlier days plus today.
     */
    TODAY(1, "Today"),
    WEEK(7, "7 days"),
    MONTH(30, "30 days"),
}
