/*
 * Renders the daily dashboard as one lazily built list driven by the state that DashboardViewModel
 * exposes. DashboardScreen reads that state and lays out a fixed sequence of keyed items: title,
 * optional status banner, hero distance, stats, goal, optional charts, top apps and a sessions
 * link. Every tap is forwarded to a callback supplied by the caller, so the screen never navigates
 * on its own. Hero, FeedCells and StatusBanner only read the values handed to them. TopAppRow is
 * internal so other screens in the module can reuse the same app row. While the state reports
 * loading, the list holds only the title.
 */
package com.dordetro.app.feature.dashboard

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.ui.chart.BarChart
import com.dordetro.app.core.ui.components.AppIcon
import com.dordetro.app.core.ui.components.ChangeBadge
import com.dordetro.app.core.ui.components.ConfidenceTag
import com.dordetro.app.core.ui.components.EmptyState
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.PageTitle
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.ProgressBar
import com.dordetro.app.core.ui.components.ProgressRing
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.SmallIconButton
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.components.StatCell
import com.dordetro.app.core.ui.components.StatRow
import com.dordetro.app.core.ui.components.ValueWithUnit
import com.dordetro.app.core.ui.icons.AppIcons
import com.dordetro.app.core.ui.theme.ScrollTheme
import com.dordetro.app.feature.common.AppRowUi
import com.dordetro.app.service.accessibility.PermissionState

@Composable
fun DashboardScreen(
    contentPadding: PaddingValues,
    onOpenSettings: () -> Unit,
    onOpenPermission: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenApp: (String) -> Unit,
    onOpenFeed: () -> Unit,
    onOpenSessions: () -> Unit,
    onOpenGoals: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the flow isn't consumed in the
    // background. Delegating with `by` makes each read of `state` recompose the scope that reads
    // it.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Start and end spacing come from Spacing.screen, and the horizontal parts of contentPadding
    // are ignored. Top and bottom follow the caller's insets, and the bottom gets an extra
    // Spacing.xl so the last panel doesn't sit flush against the bottom inset.
    val padding = PaddingValues(
        start = Spacing.screen, end = Spacing.screen,
        top = contentPadding.calculateTopPadding(),
        bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
    )
    // Every item has a stable key, so the list can keep item identity and scroll position when
    // optional sections such as the banner or charts appear or disappear.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = padding) {

        item(key = "title") {
            PageTitle(title = "Today", subtitle = state.dateLabel) {
                SmallIconButton(AppIcons.settings, "Settings", onOpenSettings)
            }
        }

        // Returning from the builder lambda stops declaring items, so during loading only the
        // title exists. Everything below appears once loading turns false.
        if (state.loading) return@LazyColumn

        // The banner shows when the service isn't ACTIVE or the user has paused tracking.
        // StatusBanner picks the wording from these two values.
        if (state.permission != PermissionState.ACTIVE || state.paused) {
            item(key = "banner") {
                StatusBanner(
                    permission = state.permission,
                    paused = state.paused,
                    onOpenPermission = onOpenPermission,
                    onOpenSettings = onOpenSettings,
                )
            }
        }

        item(key = "hero") { Hero(state) }

        item(key = "stats") {
            Panel(Modifier.padding(top = Spacing.lg)) {
                StatRow(
                    left = { StatCell("Scrolling time", state.scrollTime, it, caption = "${state.screenTime} in tracked apps") },
                    right = { StatCell("Gestures", state.gestures, it, caption = "Swipes and flings") },
                )
                Hairline(Modifier.padding(vertical = Spacing.md))
                // FeedCells emits its stat row, spacer and link straight into this panel's
                // content, below the divider.
                FeedCells(state, onOpenFeed)
            }
        }

        item(key = "goal") {
            // Copying to a local val lets the null check below smart-cast `goal` to non-null in
            // the else branch.
            val goal = state.goal
            SectionHeader(title = "Goal", action = "Edit", onAction = onOpenGoals)
            if (goal == null) {
                Panel(onClick = onOpenGoals) {
                    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xxs)) {
                        Text("Set a daily scroll limit", style = MaterialTheme.typography.titleMedium)
                        Text(
                            "Off by default — we never set a goal for you.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            } else {
                Panel(onClick = onOpenGoals) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The Box fixes the ring to a 44dp square, and ProgressRing fills it.
                        Box(Modifier.size(44.dp), contentAlignment = Alignment.TopStart) {
                            ProgressRing(fraction = goal.fraction, Modifier.fillMaxSize(), strokeWidth = 5.dp)
                        }
                        Spacer(Modifier.width(Spacing.md))
                        Column(Modifier.weight(1f)) {
                            Text(goal.title, style = MaterialTheme.typography.titleMedium)
                            Text(
                                goal.progressText,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Once the goal is reached, the percentage gives way to "Reached" in the
                        // theme's negative colour. Otherwise goal.fraction is widened to Double
                        // for Formatters.percent.
                        Text(
                            if (goal.reached) "Reached" else Formatters.percent(goal.fraction.toDouble()),
                            color = if (goal.reached) ScrollTheme.colors.negative else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                }
            }
        }

        // The weekly item is declared only when week data is non-null. Its average line is also
        // skipped when weekAverage is an empty string.
        state.week?.let { week ->
            item(key = "week") {
                SectionHeader(title = "Last 7 days")
                Panel {
                    BarChart(data = week, summary = "Scroll distance for the last 7 days")
                    if (state.weekAverage.isNotEmpty()) {
                        Spacer(Modifier.height(Spacing.sm))
                        Text(
                            state.weekAverage,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        // Like the weekly chart, this item exists only when hourly data is non-null, and it uses a
        // shorter 96dp chart.
        state.hourly?.let { hourly ->
            item(key = "hourly") {
                SectionHeader(title = "Through the day")
                Panel {
                    BarChart(
                        data = hourly,
                        height = 96.dp,
                        summary = "Scroll distance by hour today",
                    )
                }
            }
        }

        item(key = "apps-header") {
            SectionHeader(title = "Most scrolled", action = "All apps", onAction = onOpenApps)
        }
        // The header above stays in both branches, so "All apps" is reachable even when nothing
        // was recorded today.
        if (state.topApps.isEmpty()) {
            item(key = "apps-empty") {
                EmptyState("No scrolling recorded today yet — nothing to show here.")
            }
        } else {
            item(key = "apps") {
                Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                    // A Hairline goes before every row except the first, so n apps get n−1
                    // dividers. For example, 3 apps yield 2 separators.
                    state.topApps.forEachIndexed { index, app ->
                        if (index > 0) Hairline()
                        // Only the package name leaves the screen, and onOpenApp decides what to
                        // open with it.
                        TopAppRow(app, onClick = { onOpenApp(app.packageName) })
                    }
                }
            }
        }

        item(key = "sessions") {
            // This Spacer supplies the gap above the sessions panel, since this item has no
            // SectionHeader.
            Spacer(Modifier.height(Spacing.lg))
            Panel(
                contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs),
                onClick = onOpenSessions,
            ) {
                ListRow(
                    title = "Scroll sessions",
                    trailing = { Text("›", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleMedium) },
                )
            }
        }
    }
}

@Composable
private fun Hero(state: DashboardUiState) {
    Column(Modifier.fillMaxWidth().padding(top = Spacing.lg)) {
        Text(
            "You scrolled",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )
        ValueWithUnit(
            value = state.distance.value,
            unit = state.distance.unit,
            valueStyle = MaterialTheme.typography.displayLarge,
            unitStyle = MaterialTheme.typography.headlineMedium,
        )
        state.equivalent?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.height(Spacing.sm))
        Row(verticalAlignment = Alignment.CenterVertically) {
            val sentence = state.changeSentence
            // The comparison row depends only on changeSentence. When it is null, the badge is
            // left out even if changeVsYesterday holds a value, and a faint fallback line appears
            // instead.
            if (sentence != null) {
                ChangeBadge(change = state.changeVsYesterday)
                Spacer(Modifier.width(6.dp))
                Text(
                    sentence,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                Text(
                    "No data from yesterday to compare with",
                    color = ScrollTheme.colors.textFaint,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The tag and the spacer before it are added only when distanceConfidence is non-null, so
        // no empty gap is left otherwise.
        state.distanceConfidence?.let {
            Spacer(Modifier.height(Spacing.sm))
            ConfidenceTag(it, label = "Distance estimated")
        }
    }
}

@Composable
private fun FeedCells(state: DashboardUiState, onOpenFeed: () -> Unit) {
    val feed = state.feed
    StatRow(
        left = {
            StatCell(
                label = "Reels & Shorts",
                value = if (feed.reels == 0L) "0" else "≈ ${Formatters.count(feed.reels)}",
                modifier = it,
                caption = if (feed.anyActivity) "Reels + Shorts · estimate" else "Not detected yet",
            )
        },
        right = {
            StatCell(
                label = "Posts viewed",
                value = if (feed.posts == 0L) "0" else "≈ ${Formatters.count(feed.posts)}",
                modifier = it,
                caption = if (feed.anyActivity) "X, Reddit, LinkedIn · estimate" else "Not detected yet",
            )
        },
    )
    Spacer(Modifier.height(Spacing.xs))
    // Zero content padding removes the button's default inner padding, so the link text starts at
    // the panel's content inset.
    TextButton(onClick = onOpenFeed, contentPadding = PaddingValues(0.dp)) {
        Text("How this is estimated", style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
internal fun TopAppRow(app: AppRowUi, onClick: () -> Unit, extra: String? = null) {
    Column(Modifier.fillMaxWidth()) {
        ListRow(
            title = app.label,
            subtitle = listOfNotNull(app.time, app.content, extra).joinToString(" · "),
            leading = { AppIcon(packageName = app.packageName, size = 34.dp) },
            trailing = {
                ValueWithUnit(
                    value = app.distance.value,
                    unit = app.distance.unit,
                    valueStyle = MaterialTheme.typography.titleMedium,
                    unitStyle = MaterialTheme.typography.labelMedium,
                )
            },
            onClick = onClick,
            showChevron = false,
        )
        // The share bar sits under the row, and its 46dp start padding indents it past the 34dp
        // icon. It is drawn from app.share.
        ProgressBar(
            fraction = app.share,
            Modifier.padding(start = 46.dp, bottom = Spacing.md),
            height = 3.dp,
        )
    }
}

@Composable
private fun StatusBanner(
    permission: PermissionState,
    paused: Boolean,
    onOpenPermission: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // The values are destructured in order as title, body, action and handler. Checks run top to
    // bottom, so a disabled or not-running service wins over pausing: DISABLED with paused true
    // shows "Tracking is off". Every remaining case, including ACTIVE with paused, falls to the
    // resume banner wired to onOpenSettings.
    val (title, body, action, handler) = when {
        permission == PermissionState.DISABLED -> Quad(
            "Tracking is off",
            "Turn on Dordetro in Accessibility settings to start measuring.",
            "Set up",
            onOpenPermission,
        )
        permission == PermissionState.ENABLED_NOT_RUNNING -> Quad(
            "Tracking service isn't running",
            "Android enabled the service but hasn't started it. Turning it off and on again usually fixes this.",
            "Fix",
            onOpenPermission,
        )
        else -> Quad("Tracking paused", "Nothing is being recorded until you resume.", "Resume", onOpenSettings)
    }
    Panel(Modifier.padding(top = Spacing.md)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
                // Capping the body at three lines with an ellipsis keeps the banner's height
                // bounded for long messages.
                Text(
                    body,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The weighted column takes the leftover width, so the button keeps its natural size
            // beside it.
            Button(
                onClick = handler,
                colors = ButtonDefaults.buttonColors(),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
            ) {
                Text(action)
            }
        }
    }
}
