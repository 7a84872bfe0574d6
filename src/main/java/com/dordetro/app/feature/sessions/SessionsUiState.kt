package com.dordetro.app.feature.sessions

/** One day of scroll sessions, for all apps or a single app. */
data class SessionsUiState(
    val loading: Boolean = true,
    val title: String = "Sessions",
    val dateLabel: String = "",
    val canGoNext: Boolean = false,
    val daySummary: String = "",
    val sessions: List<SessionUi> = emptyList(),
)
