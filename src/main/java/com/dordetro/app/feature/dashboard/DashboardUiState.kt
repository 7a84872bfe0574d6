/*
 * Gathers everything the dashboard draws into one immutable value. The defaults describe a loading
 * screen with no data: zeroed counts, an active permission, and no charts, goal or comparison.
 */
package com.dordetro.app.feature.dashboard

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.ui.chart.BarChartData
import com.dordetro.app.feature.common.AppRowUi
import com.dordetro.app.feature.common.FeedSummaryUi
import com.dordetro.app.service.accessibility.PermissionState

/**
 * Values arrive already formatted as strings. The nullable fields (equivalent, confidences,
 * change, goal and charts) default to null, which means that piece is absent.
 */
data class DashboardUiState(
  val loading: Boolean = true,
  val dateLabel: String = "",
  val permission: PermissionState = PermissionState.ACTIVE,
  val paused: Boolean = false,
  val hasData: Boolean = false,
  val distance: Formatters.Measure = Formatters.Measure("0", "m"),
  val equivalent: String? = null,
  val distanceConfidence: Confidence? = null,
  val changeVsYesterday: Double? = null,
  val changeSentence: String? = null,
  val scrollTime: String = "0s",
  val screenTime: String = "0s",
  val gestures: String = "0",
  val feed: FeedSummaryUi = FeedSummaryUi(0L, null, 0L, null, false),
  val goal: GoalSummaryUi? = null,
  val week: BarChartData? = null,
  val weekAverage: String = "",
  val hourly: BarChartData? = null,
  val topApps: List<AppRowUi> = emptyList(),
)
