/*
 * Holds two fixed composable blocks for the reports screen: an empty-state message for when no app
 * has data, and a session-history list row with a chevron.
 */
package com.dordetro.app.feature.reports

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dordetro.app.core.ui.components.EmptyState
import com.dordetro.app.core.ui.components.ListRow

internal val noAppDataContent: @Composable (ColumnScope.() -> Unit) = {
    EmptyState(
        title = "No app data",
        message = "Scroll in a few apps to compare them here.",
    )
}

internal val sessionHistoryRowContent: @Composable (ColumnScope.() -> Unit) = {
    ListRow(
        title = "Session history",
        subtitle = "Browse sessions day by day",
        showChevron = true,
    )
}
