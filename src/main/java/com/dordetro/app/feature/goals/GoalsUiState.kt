/*
 * UI state holding goal rows and a reminder flag; defaults mean loading, no goals, reminders off.
 */
package com.dordetro.app.feature.goals

data class GoalsUiState(
    val loading: Boolean = true,
    val goals: List<GoalUi> = emptyList(),
    val remindersEnabled: Boolean = false
)
