/*
 * Shows one day's sessions from SessionsViewModel state, with a header that steps between days.
 * The arrow buttons call the view model's previousDay and nextDay, and the screen redraws from
 * whatever state it emits next. The scaffold's top inset pads the whole column, while its bottom
 * inset goes into the list's content padding so the rows scroll fully into view.
 */
package com.dordetro.app.feature.sessions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.ui.components.DetailTopBar
import com.dordetro.app.core.ui.components.EmptyState
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.SmallIconButton
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.icons.AppIcons

@Composable
fun SessionsScreen(
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    viewModel: SessionsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes every
    // read of state below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Only the top inset is applied here; applying the bottom inset too would double it, since the
    // LazyColumn already adds it to its content padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = contentPadding.calculateTopPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DetailTopBar(title = state.title, onBack = onBack)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SmallIconButton(
                imageVector = AppIcons.chevronLeft,
                contentDescription = "Previous day",
                onClick = viewModel::previousDay,
            )
            // weight(1f) gives the label column all the width left between the two buttons, which
            // keeps the date centered whatever the label lengths.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = state.dateLabel,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                // An empty summary drops the second line entirely, so the header shrinks to the
                // date alone.
                if (state.daySummary.isNotEmpty()) {
                    Text(
                        text = state.daySummary,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // Only this button takes an enabled flag; previous is never disabled here, so any
            // lower limit on days must be handled by the view model.
            SmallIconButton(
                imageVector = AppIcons.chevronRight,
                contentDescription = "Next day",
                onClick = viewModel::nextDay,
                enabled = state.canGoNext,
            )
        }

        Hairline(Modifier.padding(top = Spacing.sm))

        // Bottom padding adds extra space beyond the scaffold's own bottom inset.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = Spacing.screen,
                end = Spacing.screen,
                top = 0.dp,
                bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
            ),
        ) {
            // The loading check keeps "No sessions" hidden while a load is running; in that case
            // the list shows nothing.
            if (!state.loading && state.sessions.isEmpty()) item(key = "empty") {
                EmptyState("No sessions")
            }
            // Session ids serve as item keys, so they must be unique within the list and must not
            // equal "empty"; duplicate keys make LazyColumn throw.
            items(state.sessions, key = { it.id }) { session ->
                SessionRow(session, showApp = viewModel.showsApp)
            }
        }
    }
}
