/*
 * Renders the "Feeds" report from FeedViewModel's state: a period selector, an optional per-day
 * bar chart, one panel per tracked app and a closing explanatory item. The screen reads state and
 * sends only the chosen period back through viewModel.selectPeriod. FeedAppPanel turns each
 * FeedAppUi into a status line and, only for active apps, a pair of stat cells. HowItem lays out a
 * title over body text for explanatory content.
 */
package com.dordetro.app.feature.reports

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.ui.chart.BarChart
import com.dordetro.app.core.ui.components.AppIcon
import com.dordetro.app.core.ui.components.ConfidenceTag
import com.dordetro.app.core.ui.components.DetailTopBar
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.SegmentedControl
import com.dordetro.app.core.ui.components.StatCell
import com.dordetro.app.core.ui.components.StatRow
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.theme.ScrollTheme

/**
 * The "Feeds" report: Reels, Shorts and feed-post counts per app,
 * with a per-day bar chart.
 */
@Composable
fun FeedScreen(
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    viewModel: FeedViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the screen from here down.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Only the top inset pads the Column. The bottom inset goes into the list's content padding
    // instead, so rows scroll under the bottom bar and the last row can still scroll clear of it,
    // with Spacing.xl extra.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = contentPadding.calculateTopPadding()),
    ) {
        DetailTopBar(title = "Feeds", onBack = onBack)

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = Spacing.screen,
                end = Spacing.screen,
                top = 0.dp,
                bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
            ),
        ) {
            // Fixed keys keep item identity and scroll position steady when the chart item appears
            // or disappears between periods.
            item(key = "period") {
                // Options pair every ReportPeriod entry with its label in declaration order. The
                // highlighted one is always state.period, so a tap changes the selection only once
                // the view model publishes a new state.
                SegmentedControl(
                    options = ReportPeriod.entries.map { it to it.label },
                    selected = state.period,
                    onSelect = viewModel::selectPeriod,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = Spacing.sm),
                )
            }

            // Copied to a local so the null check smart-casts inside the item lambda. When it is
            // null, both the header and the chart are left out.
            val chart = state.chart
            if (chart != null) {
                item(key = "chart") {
                    SectionHeader(title = "Reels, Shorts and posts per day")
                    Panel {
                        BarChart(
                            data = chart,
                            height = 120.dp,
                            summary = "Estimated Reels, Shorts and posts viewed per day",
                        )
                    }
                }
            }

            // LazyColumn requires unique keys, so each packageName in state.apps must appear only
            // once.
            items(state.apps, key = { it.packageName }) { app ->
                FeedAppPanel(app)
            }

            // Kept last so the explanation follows all the app panels.
            item(key = "how", content = howCountingWorksItem)
        }
    }
}

@Composable
private fun FeedAppPanel(app: FeedAppUi) {
    Panel {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppIcon(packageName = app.packageName, size = 32.dp)
            Spacer(Modifier.width(Spacing.md))
            // The when expression must cover every FeedAvailability value, so a new value needs a
            // message here. Weight 1f gives the text the row width left after the icon and spacer,
            // so long messages wrap.
            Text(
                text = when (app.availability) {
                    FeedAvailability.ACTIVE -> "Tracking available"
                    FeedAvailability.NO_ACTIVITY -> "No ${app.noun} detected in this period"
                    FeedAvailability.DISABLED -> "Tracking turned off for this app"
                    FeedAvailability.NOT_INSTALLED -> "Not installed"
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.weight(1f),
            )
        }

        // Stats appear only for ACTIVE; every other state shows just the status line.
        if (app.availability == FeedAvailability.ACTIVE) {
            Spacer(Modifier.height(Spacing.md))
            // StatRow hands each cell a modifier as it. The label capitalises only the first
            // character of the noun, so "reels" gives "Reels viewed".
            StatRow(
                left = {
                    StatCell(
                        label = app.noun.replaceFirstChar { it.uppercase() } + " viewed",
                        value = app.count,
                        modifier = it,
                        caption = app.perSession,
                    )
                },
                right = {
                    if (app.watchTime != null) {
                        // Watch time takes the right cell whenever it is known; otherwise the
                        // session count fills it.
                        StatCell(
                            label = "Watch time",
                            value = app.watchTime,
                            modifier = it,
                            caption = "Time in the ${app.noun} player",
                        )
                    } else {
                        StatCell(label = "Feed sessions", value = app.sessions, modifier = it)
                    }
                },
            )
            // The tag and its spacer are both skipped when confidence is null, leaving no trailing
            // gap.
            if (app.confidence != null) {
                Spacer(Modifier.height(Spacing.sm))
                ConfidenceTag(app.confidence)
            }
        }
    }
}

@Composable
internal fun HowItem(title: String, body: String) {
    // There is no wrapping container, so how the title and body are arranged depends on the layout
    // of the caller.
    Text(title, style = MaterialTheme.typography.titleSmall)
    // A 2.dp gap sets the body text just below its title.
    Spacer(Modifier.height(2.dp))
    Text(
        body,
        style = MaterialTheme.typography.bodySmall,
        color = ScrollTheme.colors.textFaint,
    )
}
