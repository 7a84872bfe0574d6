/*
 * Holds the display state of one app's detail screen as a single immutable value. Its defaults
 * describe the loading state: zero counts, "0s" times, a "0 m" distance, and no chart or sessions.
 */
package com.dordetro.app.feature.apps

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.ui.chart.BarChartData
import com.dordetro.app.feature.sessions.SessionUi

/**
 * As a data class, it is updated with copy(), which keeps every field not named, so the nullable
 * content, confidence, watch-time and chart fields stay null until set.
 */
data class AppDetailUiState(
    val loading: Boolean = true,
    val packageName: String = "",
    val label: String = "",
    val tracked: Boolean = true,
    val period: AppPeriod = AppPeriod.WEEK,
    val distance: Formatters.Measure = Formatters.Measure("0", "m"),
    val confidence: Confidence? = null,
    val time: String = "0s",
    val scrollTime: String = "0s",
    val gestures: String = "0",
    val sessions: String = "0",
    val contentLabel: String? = null,
    val contentValue: String? = null,
    val contentConfidence: Confidence? = null,
    val watchTime: String? = null,
    val shareOfAll: Float = 0f,
    val chart: BarChartData? = null,
    val recentSessions: List<SessionUi> = emptyList(),
)
