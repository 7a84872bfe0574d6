/*
 * Renders the Apps page as one lazy list driven by the view model's state. A fixed title and tab
 * switch come first, then either the activity list or the tracking list. While state.loading is
 * true, only those first two items appear. Controls keep no local state: each one calls a
 * view-model method, and the screen redraws from the next state the view model emits.
 */
package com.dordetro.app.feature.apps

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.ui.components.AppIcon
import com.dordetro.app.core.ui.components.EmptyState
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.Note
import com.dordetro.app.core.ui.components.PageTitle
import com.dordetro.app.core.ui.components.SegmentedControl
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.feature.dashboard.TopAppRow

/** Apps page: in-app activity per period and sort, and per-app tracking control. */
@Composable
fun AppsScreen(
    contentPadding: PaddingValues,
    onOpenApp: (String) -> Unit,
    viewModel: AppsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below started, so no state is read while the screen
    // is off.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Horizontal padding is the screen margin. Only the vertical parts of the caller's padding are
    // used, with extra room added below the last item.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = Spacing.screen,
            end = Spacing.screen,
            top = contentPadding.calculateTopPadding(),
            bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
        ),
    ) {
        item(key = "title") { PageTitle(title = "Apps") }
        item(key = "tab") {
            SegmentedControl(
                options = listOf(AppsTab.ACTIVITY to "Activity", AppsTab.TRACKING to "Tracking"),
                selected = state.tab,
                onSelect = viewModel::selectTab,
                modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.sm),
            )
        }
        // Returning here leaves only the title and tab items, so the tab switch stays usable while
        // loading.
        if (state.loading) return@LazyColumn
        when (state.tab) {
            AppsTab.ACTIVITY -> activityItems(state, viewModel, onOpenApp)
            AppsTab.TRACKING -> trackingItems(state, viewModel)
        }
    }
}

/**
 * Rows are shown in the order state.activity holds them, because nothing is filtered or sorted
 * here. The period and sort controls only report the user's choice to the view model.
 */
private fun LazyListScope.activityItems(state: AppsUiState, viewModel: AppsViewModel, onOpenApp: (String) -> Unit) {
    item(key = "period") {
        SegmentedControl(
            options = AppPeriod.entries.map { it to it.label },
            selected = state.period,
            onSelect = viewModel::selectPeriod,
            modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.sm),
        )
    }
    item(key = "sort") {
        // The chips scroll sideways instead of wrapping when they don't fit. Exactly one chip is
        // selected: the entry equal to state.sort.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
            AppSort.entries.forEach { sort ->
                FilterChip(
                    selected = state.sort == sort,
                    onClick = { viewModel.selectSort(sort) },
                    label = { Text(sort.label) },
                )
            }
        }
    }
    // The empty message is an extra item, and the items call below then adds nothing.
    if (state.activity.isEmpty()) {
        item(key = "activity-empty") { EmptyState("No scrolling recorded in this period yet.") }
    }
    // Keys must be unique across the whole list, so a package name may appear only once in
    // state.activity. A repeated key makes the lazy list throw.
    items(state.activity, key = { it.row.packageName }) { item ->
        TopAppRow(item.row, onClick = { onOpenApp(item.row.packageName) }, extra = item.frequency)
    }
}

/**
 * The switch shows app.tracked from state, so a flip appears only after the view model emits the
 * updated list. The search text likewise changes only through setQuery.
 */
private fun LazyListScope.trackingItems(state: AppsUiState, viewModel: AppsViewModel) {
    item(key = "search") {
        OutlinedTextField(
            value = state.trackingQuery,
            onValueChange = viewModel::setQuery,
            modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.sm),
            placeholder = { Text("Search apps") },
            singleLine = true,
        )
    }
    when {
        // Loading takes precedence over the empty message, so an empty list that is still being
        // read says loading, not no matches. The rows below are drawn in either case.
        state.trackingLoading -> item(key = "tracking-loading") { Note("Loading installed apps…") }
        state.tracking.isEmpty() -> item(key = "tracking-empty") { EmptyState("No apps match your search.") }
    }
    items(state.tracking, key = { it.packageName }) { app ->
        ListRow(
            title = app.label,
            subtitle = if (app.hasFeedDetection) "Reels, Shorts or posts are counted too" else null,
            leading = { AppIcon(packageName = app.packageName, size = 34.dp) },
            trailing = {
                Switch(checked = app.tracked, onCheckedChange = { viewModel.setTracked(app.packageName, it) })
            },
            showChevron = false,
        )
    }
    // This note is added even when no app matches the search.
    item(key = "tracking-note") {
        Note("Apps switched off are not measured at all.", Modifier.padding(top = Spacing.sm))
    }
}
