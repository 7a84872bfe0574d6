/*
 * Display model for one goal's title, progress text, fill fraction and reached state.
 */
package com.dordetro.app.feature.dashboard

data class GoalSummaryUi(
    val title: String,
    val progressText: String,
    val fraction: Float,
    val reached: Boolean,
)
