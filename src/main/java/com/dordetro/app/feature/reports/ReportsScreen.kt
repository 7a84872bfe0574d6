/*
 * Renders the reports screen as one lazily built vertical list, driven entirely by the state flow
 * of ReportsViewModel. The title and period selector are emitted unconditionally. Picking a period
 * calls selectPeriod, and the new state recomposes the list. While state.loading is true the
 * builder stops after those two items, so every later section appears only once loading ends.
 * Navigation leaves the screen through the onOpenApp, onOpenFeed and onOpenSessions callbacks, and
 * the composable keeps no state of its own.
 */
package com.dordetro.app.feature.reports

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.ui.chart.BarChart
import com.dordetro.app.core.ui.chart.ShareBar
import com.dordetro.app.core.ui.chart.ShareSegment
import com.dordetro.app.core.ui.chart.rankColors
import com.dordetro.app.core.ui.components.ChangeBadge
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.MutedText
import com.dordetro.app.core.ui.components.PageTitle
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.SegmentedControl
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.components.StatCell
import com.dordetro.app.core.ui.components.StatRow
import com.dordetro.app.core.ui.components.ValueWithUnit

/** Insights for the selected period: totals, charts, patterns, app comparison and feed estimates. */
@Composable
fun ReportsScreen(
    contentPadding: PaddingValues,
    onOpenApp: (String) -> Unit,
    onOpenFeed: () -> Unit,
    onOpenSessions: () -> Unit,
    viewModel: ReportsViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so it pauses while the screen is in the background and
    // resumes with the latest value; each item lambda reads this delegated state when it
    // recomposes.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Shared by the share bar and the per-app dots, so the same index gives a segment and its row
    // the same colour.
    val colors = rankColors()

    // Horizontal spacing comes from Spacing.screen, so only the top and bottom of the caller's
    // padding are used; the extra Spacing.xl at the bottom keeps the last panel clear of the
    // bottom inset.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = Spacing.screen,
            end = Spacing.screen,
            top = contentPadding.calculateTopPadding(),
            bottom = contentPadding.calculateBottomPadding() + Spacing.xl
        )
    ) {
        // Stable keys let the list keep item identity when the loading branch adds or removes the
        // later items.
        item(key = "title") {
            PageTitle(title = "Insights", subtitle = state.rangeLabel)
        }

        item(key = "period") {
            // Options are built from every ReportPeriod entry in declaration order, each paired
            // with its label, and the current state.period is marked as selected.
            SegmentedControl(
                options = ReportPeriod.entries.map { it to it.label },
                selected = state.period,
                onSelect = viewModel::selectPeriod,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.sm)
            )
        }

        // This returns from the builder lambda only, not from ReportsScreen, so later items are
        // never registered. For example, with loading true the list holds just two items: title
        // and period.
        if (state.loading) return@LazyColumn

        item(key = "total") {
            Column(
                modifier = Modifier.padding(top = Spacing.lg),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Total distance",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                ValueWithUnit(
                    value = state.total.value,
                    unit = state.total.unit,
                    valueStyle = MaterialTheme.typography.displayMedium,
                    unitStyle = MaterialTheme.typography.headlineSmall
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ChangeBadge(state.change)
                    // The 6 dp gap is added only for a non-null change, so with no change the text
                    // is not pushed away from the badge slot.
                    if (state.change != null) Spacer(Modifier.width(6.dp))
                    Text(
                        state.changeText,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // An empty average string hides this line entirely instead of leaving a blank text
                // row.
                if (state.dailyAverage.isNotEmpty()) {
                    Text(
                        state.dailyAverage,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }

        // The chart item is registered only when chart data exists, so a null chart leaves no
        // empty panel behind.
        state.chart?.let { chart ->
            item(key = "chart") {
                Panel(modifier = Modifier.padding(top = Spacing.lg)) {
                    BarChart(
                        data = chart,
                        height = 150.dp,
                        summary = "Daily scroll distance"
                    )
                }
            }
        }

        item(key = "stats") {
            SectionHeader(title = "Patterns")
            Panel {
                StatRow(
                    left = { StatCell("Scrolling time", state.scrollTime, it) },
                    right = { StatCell("Gestures", state.gestures, it) }
                )
                Hairline(Modifier.padding(vertical = Spacing.md))
                // A null avgSpeed shows an em dash with an empty unit; the peak-hour cell beside
                // it has no such fallback and displays mostActiveHour as given.
                StatRow(
                    left = { StatCell("Average speed", state.avgSpeed?.value ?: "—", it, unit = state.avgSpeed?.unit ?: "", caption = "While scrolling") },
                    right = { StatCell("Peak hour", state.mostActiveHour, it, caption = "Most distance") }
                )
                Hairline(Modifier.padding(vertical = Spacing.md))
                StatRow(
                    left = { StatCell("Longest session", state.longestSession, it, caption = state.longestSessionCaption) },
                    right = { StatCell("Sessions", state.sessionCount, it) }
                )
            }
        }

        // Like the daily chart, the hourly section and its header are skipped entirely when hourly
        // data is null.
        state.hourly?.let { hourly ->
            item(key = "hourly") {
                SectionHeader(title = "By hour")
                Panel {
                    BarChart(
                        data = hourly,
                        height = 100.dp,
                        summary = "Scroll distance by hour of day"
                    )
                }
            }
        }

        item(key = "apps") {
            SectionHeader(title = "App comparison")
            // With no apps for the period, a muted message replaces both the share bar and the row
            // list.
            if (state.apps.isEmpty()) {
                Panel { MutedText("No app data yet for this period.") }
            } else {
                Panel {
                    // Indices past the end of the palette are clamped to the last colour. With
                    // three colours, apps at index 0, 1 and 2 get their own colours, and index 3
                    // and beyond all reuse colors[2].
                    ShareBar(
                        segments = state.apps.mapIndexed { i, app ->
                            ShareSegment(app.share, colors[i.coerceAtMost(colors.lastIndex)])
                        }
                    )
                    Spacer(Modifier.height(Spacing.sm))
                    // A hairline is drawn before every row except the first, so dividers appear
                    // only between rows.
                    state.apps.forEachIndexed { i, app ->
                        if (i > 0) Hairline()
                        // The subtitle combines the share, converted to Double for
                        // Formatters.percent, with the app's time. A tap passes the app's
                        // packageName to onOpenApp, and the chevron is turned off for these rows.
                        ListRow(
                            title = app.label,
                            subtitle = "${Formatters.percent(app.share.toDouble())} · ${app.time}",
                            leading = {
                                Box(
                                    Modifier
                                        .size(10.dp)
                                        .clip(CircleShape)
                                        .background(colors[i.coerceAtMost(colors.lastIndex)])
                                )
                            },
                            trailing = {
                                ValueWithUnit(
                                    value = app.distance.value,
                                    unit = app.distance.unit,
                                    valueStyle = MaterialTheme.typography.titleSmall,
                                    unitStyle = MaterialTheme.typography.labelSmall
                                )
                            },
                            onClick = { onOpenApp(app.packageName) },
                            showChevron = false
                        )
                    }
                }
            }
        }

        item(key = "feed") {
            // The header action and a tap on the panel both call onOpenFeed, so either one opens
            // the feed details.
            SectionHeader(title = "Content consumption", action = "Details", onAction = onOpenFeed)
            Panel(onClick = onOpenFeed) {
                // Both counts are formatted with Formatters.count and prefixed with "≈", marking
                // them as estimates rather than exact tallies.
                StatRow(
                    left = { StatCell("Reels & Shorts", "≈ ${Formatters.count(state.feed.reels)}", it, caption = "Instagram, YouTube") },
                    right = { StatCell("Posts", "≈ ${Formatters.count(state.feed.posts)}", it, caption = "X, Reddit, LinkedIn") }
                )
            }
        }

        item(key = "lifetime") {
            SectionHeader(title = "All time")
            Panel {
                ValueWithUnit(
                    value = state.lifetimeDistance.value,
                    unit = state.lifetimeDistance.unit,
                    valueStyle = MaterialTheme.typography.headlineMedium
                )
                // The caption line is shown only when lifetimeCaption is non-empty.
                if (state.lifetimeCaption.isNotEmpty()) {
                    Text(state.lifetimeCaption, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }

        item(key = "sessions") {
            // This item has no SectionHeader, so the spacer provides the gap above the panel.
            Spacer(Modifier.height(Spacing.lg))
            // The whole panel acts as the link to the sessions history, with tighter vertical
            // padding than the default panels.
            Panel(
                onClick = onOpenSessions,
                contentPadding = PaddingValues(Spacing.lg, Spacing.xs)
            ) {
                // The trailing chevron uses a null content description.
                ListRow(
                    title = "Sessions history",
                    trailing = { Icon(Icons.Rounded.ChevronRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant) }
                )
            }
        }
    }
}
