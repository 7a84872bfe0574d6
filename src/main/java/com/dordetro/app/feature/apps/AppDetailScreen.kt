/*
 * Shows the detail view for one app, built entirely from the state of an AppDetailViewModel. The
 * screen collects that state and renders a fixed top bar above a lazy list: a header with icon,
 * distance and share, a week/month period selector, an optional daily chart, a stats panel, a
 * tracking switch and the recent sessions. User input goes back only through
 * viewModel.selectPeriod and viewModel.setTracked, and the screen redraws when the view model
 * emits new state. Opening the full session list goes out through onOpenSessions with the app's
 * package name.
 */
package com.dordetro.app.feature.apps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.ui.chart.BarChart
import com.dordetro.app.core.ui.components.AppIcon
import com.dordetro.app.core.ui.components.ConfidenceTag
import com.dordetro.app.core.ui.components.DetailTopBar
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.SegmentedControl
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.components.StatCell
import com.dordetro.app.core.ui.components.StatRow
import com.dordetro.app.core.ui.components.ValueWithUnit
import com.dordetro.app.feature.sessions.SessionRow

@Composable
fun AppDetailScreen(
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    onOpenSessions: (String) -> Unit,
    viewModel: AppDetailViewModel = hiltViewModel(),
) {
    // Each new state emission causes recomposition, and collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Only the top inset is applied here; the bottom inset goes into the list's content padding so
    // the last rows can still scroll clear of any bottom bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = contentPadding.calculateTopPadding()),
    ) {
        // The top bar sits outside the LazyColumn, so it stays fixed while the list scrolls and is
        // still shown during loading.
        DetailTopBar(title = state.label, onBack = onBack)

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = Spacing.screen,
                end = Spacing.screen,
                bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
            ),
        ) {
            // While loading, this returns from the list builder before any item is added, leaving
            // an empty list under the top bar.
            if (state.loading) return@LazyColumn

            // Header: icon + distance, with a tag when the distance is estimated.
            item(key = "header") {
                Row(
                    modifier =
                        Modifier.padding(vertical = Spacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(state.packageName, size = 52.dp)
                    Spacer(Modifier.width(Spacing.lg))
                    // weight(1f) lets the text column take whatever width is left after the 52dp
                    // icon and its spacer.
                    Column(Modifier.weight(1f)) {
                        ValueWithUnit(
                            value = state.distance.value,
                            unit = state.distance.unit,
                            valueStyle = MaterialTheme.typography.displaySmall,
                        )
                        // shareOfAll is widened to Double for Formatters.percent and joined with
                        // the selected period's label into one caption.
                        Text(
                            text = Formatters.percent(state.shareOfAll.toDouble()) +
                                " of all scrolling · " + state.period.label,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // With no confidence value the tag is skipped; when present it renders below the
                // Row, inside the same header item.
                state.confidence?.let {
                    ConfidenceTag(
                        it,
                        label = "Distance estimated",
                    )
                }
            }

            item(key = "period") {
                // Only WEEK and MONTH are offered, each paired with its own label as the segment
                // text.
                val options = listOf(AppPeriod.WEEK, AppPeriod.MONTH).map { it to it.label }
                SegmentedControl(
                    options = options,
                    selected = state.period,
                    onSelect = viewModel::selectPeriod,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Spacing.lg),
                )
            }

            // When chart is null the chart item is not added at all, rather than rendering an
            // empty panel.
            state.chart?.let { chart ->
                item(key = "chart") {
                    Panel(modifier = Modifier.padding(top = Spacing.md)) {
                        BarChart(
                            data = chart,
                            summary = "Daily scroll distance for ${state.label}",
                        )
                    }
                }
            }

            // Stats panel. The content block is omitted when no content
            // label/value exists, rather than showing blank cells.
            item(key = "stats") {
                Panel(modifier = Modifier.padding(top = Spacing.md)) {
                    StatRow(
                        left = { StatCell("Time in app", state.time, it) },
                        right = { StatCell("Scrolling time", state.scrollTime, it) },
                    )
                    Hairline(modifier = Modifier.padding(vertical = Spacing.md))
                    StatRow(
                        left = { StatCell("Gestures", state.gestures, it) },
                        right = { StatCell("Sessions", state.sessions, it) },
                    )
                    // Copied into locals so the null check below smart-casts them to non-null for
                    // use inside the StatCell lambdas.
                    val contentLabel = state.contentLabel
                    val contentValue = state.contentValue
                    if (contentLabel != null && contentValue != null) {
                        Hairline(modifier = Modifier.padding(vertical = Spacing.md))
                        StatRow(
                            left = { StatCell(contentLabel, contentValue, it) },
                            right = { StatCell("Watch time", state.watchTime ?: "—", it) },
                        )
                        // The content confidence tag appears only inside the content block, so it
                        // is never shown without that row.
                        state.contentConfidence?.let {
                            Spacer(Modifier.height(Spacing.sm))
                            ConfidenceTag(it)
                        }
                    }
                }
            }

            item(key = "tracking") {
                SectionHeader(title = "Tracking")
                Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                    ListRow(
                        title = "Track this app",
                        subtitle = if (state.tracked) {
                            "Scrolling here is measured"
                        } else {
                            "Events from this app are discarded"
                        },
                        trailing = {
                            Switch(
                                checked = state.tracked,
                                onCheckedChange = viewModel::setTracked,
                            )
                        },
                        showChevron = false,
                    )
                }
            }

            item(key = "sessions-header") {
                SectionHeader(
                    title = "Recent sessions",
                    action = "All",
                    onAction = { onOpenSessions(state.packageName) },
                )
            }

            // The empty message is its own item; the items call below then adds nothing for an
            // empty list.
            if (state.recentSessions.isEmpty()) {
                item(key = "sessions-empty") {
                    Text(
                        text = "No sessions recorded for this app.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            items(
                items = state.recentSessions,
                key = { it.id },
            ) { row ->
                SessionRow(row, showApp = false)
            }
        }
    }
}
