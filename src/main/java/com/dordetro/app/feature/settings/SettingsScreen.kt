/*
 * Renders the settings page as one scrolling list of five keyed sections below a fixed top bar.
 * Every value it shows comes from the view model's state flow, and every change goes back through
 * view-model methods instead of being held here. Navigation to other screens leaves through the
 * lambda parameters, while links and the battery settings screen are started directly from the
 * local context. Deleting data takes two steps: a locally saved flag shows a confirmation dialog,
 * only its Delete button calls the view model, and the view model's resulting delete state then
 * drives a result dialog until it is acknowledged.
 */
package com.dordetro.app.feature.settings

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.data.ThemeMode
import com.dordetro.app.core.ui.components.DetailTopBar
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.Note
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.SegmentedControl
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.service.accessibility.AccessibilityPermission
import com.dordetro.app.service.accessibility.PermissionState

/**
 * The outer padding is split in two: its top goes on the column so the bar sits below the inset,
 * and its bottom is added to the list's own padding so the last section can scroll clear of it.
 * The view model defaults to a Hilt-provided instance but can be passed in.
 */
@Composable
fun SettingsScreen(
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    onOpenPermission: () -> Unit,
    onOpenTrackedApps: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onOpenAbout: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates stop while the screen is not started, and each
    // new state value recomposes the screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Saveable, so an open confirmation dialog survives configuration changes and saved-state
    // restoration.
    var confirmDelete by rememberSaveable { mutableStateOf(false) }
    val s = state.settings

    // Only the top inset is applied here. Applying the bottom inset as well would shrink the list
    // instead of letting it scroll under that area.
    Column(
        Modifier.fillMaxSize().padding(top = contentPadding.calculateTopPadding()),
    ) {
        DetailTopBar(title = "Settings", onBack = onBack)

        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = Spacing.screen,
                end = Spacing.screen,
                bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
            ),
        ) {
            // Each item holds a whole section (header, panel and any note), and the stable string
            // keys keep item identity fixed across recompositions.
            item(key = "tracking") {
                SectionHeader(title = "Tracking")
                Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                    // The switch's checked value comes straight from stored settings, and
                    // setPaused receives the requested Boolean, so the switch only appears flipped
                    // once the updated state flows back.
                    ListRow(
                        title = "Pause tracking",
                        subtitle = if (s.trackingPaused) "Nothing is being recorded" else "Takes effect immediately",
                        trailing = {
                            Switch(checked = s.trackingPaused, onCheckedChange = viewModel::setPaused)
                        },
                        showChevron = false,
                    )
                    Hairline()
                    ListRow(
                        title = "Accessibility service",
                        subtitle = when (state.permission) {
                            PermissionState.ACTIVE -> "Running"
                            PermissionState.ENABLED_NOT_RUNNING -> "Enabled, but not running"
                            PermissionState.DISABLED -> "Off"
                        },
                        onClick = onOpenPermission,
                    )
                    Hairline()
                    ListRow(
                        title = "Tracked apps",
                        subtitle = "Choose which apps are measured",
                        onClick = onOpenTrackedApps,
                    )
                    Hairline()
                    // The lambda captures the composition's context and launches the intent built
                    // by AccessibilityPermission.batterySettingsIntent.
                    ListRow(
                        title = "Battery optimisation",
                        subtitle = "Some phones stop background services. " +
                                "Exempting Dordetro keeps tracking reliable.",
                        onClick = {
                            // Failures to open the settings screen are ignored.
                            runCatching { context.startActivity(AccessibilityPermission.batterySettingsIntent()) }
                        },
                    )
                }
                // diagnostics is a string, and the note appears only when it has text, directly
                // under the tracking panel.
                if (state.diagnostics.isNotEmpty()) {
                    Note(state.diagnostics, Modifier.padding(top = Spacing.sm))
                }
            }

            item(key = "display") {
                SectionHeader(title = "Display")
                Panel {
                    Text(
                        "Units",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Each option pairs a value with its label. The value matching selected is
                    // highlighted, and choosing Metric passes true to setMetric while Imperial
                    // passes false.
                    SegmentedControl(
                        options = listOf(true to "Metric", false to "Imperial"),
                        selected = s.metricUnits,
                        onSelect = viewModel::setMetric,
                        modifier = Modifier.fillMaxWidth().padding(top = Spacing.sm),
                    )
                    Text("Theme", Modifier.padding(top = Spacing.lg),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium)
                    // This works like the units control but with ThemeMode values, so setTheme
                    // receives SYSTEM, LIGHT or DARK.
                    SegmentedControl(
                        options = listOf(
                            ThemeMode.SYSTEM to "System",
                            ThemeMode.LIGHT to "Light",
                            ThemeMode.DARK to "Dark",
                        ),
                        selected = s.themeMode,
                        onSelect = viewModel::setTheme,
                        modifier = Modifier.fillMaxWidth().padding(top = Spacing.sm),
                    )
                    // Dynamic color needs API level 31 (S) or later. On older devices the row is
                    // not shown, and nothing here changes the stored dynamicColor value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ListRow(
                            title = "Wallpaper colors",
                            subtitle = "Use Material You dynamic color",
                            modifier = Modifier.padding(top = Spacing.sm),
                            trailing = {
                                Switch(
                                    checked = s.dynamicColor,
                                    onCheckedChange = viewModel::setDynamicColor,
                                )
                            },
                            showChevron = false,
                        )
                    }
                }
            }

            item(key = "data") {
                SectionHeader(title = "Your data")
                Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                    ListRow(
                        title = "Privacy",
                        subtitle = "What is collected and what never is",
                        onClick = onOpenPrivacy,
                    )
                    Hairline()
                    // Tapping only raises the confirmation flag; nothing is erased until the
                    // dialog's Delete button is pressed.
                    ListRow(
                        title = "Delete all data",
                        subtitle = "Erases every statistic, session and goal on this device",
                        onClick = { confirmDelete = true },
                    )
                }
                // Both day counts are read from settings so the text matches the stored values.
                // For example, 30 and 90 render as "kept for 30 days and sessions for 90 days".
                Note(
                    "Gesture records are kept for ${s.eventRetentionDays} days and sessions for " +
                        "${s.sessionRetentionDays} days. Daily totals are kept until you delete them.",
                    Modifier.padding(top = Spacing.sm),
                )
            }

            item(key = "support") {
                SectionHeader(title = "Help & support")
                Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                    // The current context is handed to AppLinks.emailSupport, which runs only when
                    // the row is tapped.
                    ListRow(
                        title = "Contact support",
                        subtitle = "support@dordetro.example",
                        onClick = { AppLinks.emailSupport(context) },
                    )
                    Hairline()
                    ListRow(
                        title = "Website",
                        subtitle = "News, updates and downloads",
                        onClick = { AppLinks.open(context, "https://dordetro.example/") },
                    )
                }
            }

            item(key = "about") {
                SectionHeader(title = "About")
                Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                    ListRow(
                        title = "About Dordetro",
                        subtitle = "How measurement works and its limits",
                        onClick = onOpenAbout,
                    )
                    Hairline()
                    ListRow(
                        title = "Privacy policy",
                        onClick = { AppLinks.open(context, "https://dordetro.example/privacy.html") },
                    )
                    Hairline()
                    ListRow(
                        title = "Terms of use",
                        onClick = { AppLinks.open(context, "https://dordetro.example/terms.html") },
                    )
                }
                // This note sits under the about panel, after the last link row.
                Note(
                    "Links open in your browser or mail app. Dordetro itself has no internet access.",
                    Modifier.padding(top = Spacing.sm),
                )
            }
        }
    }

    // The dialog is drawn after the Column, so it overlays the whole screen. Tapping outside it or
    // pressing Cancel only clears the flag. Delete clears the flag before calling deleteAllData,
    // so the confirmation closes in the same click that starts the erase.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    viewModel.deleteAllData()
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) { Text("Cancel") }
            },
            title = { Text("Delete all data?") },
            text = {
                Text("Every recorded statistic, session and goal on this device will be erased. " +
                    "Tracked apps, preferences and the service keep working. This can't be undone.")
            },
        )
    }

    // The result dialog is driven by the view model's deleteState rather than by a local flag, so
    // it stays visible until acknowledgeDelete changes that state. Both OK and tapping outside
    // call acknowledgeDelete, and any state other than DONE or FAILED shows nothing. One dialog
    // serves both outcomes: its title and body each re-check for DONE and otherwise show the
    // failure text.
    when (state.deleteState) {
        DeleteState.DONE, DeleteState.FAILED -> AlertDialog(
            onDismissRequest = viewModel::acknowledgeDelete,
            confirmButton = {
                TextButton(onClick = viewModel::acknowledgeDelete) { Text("OK") }
            },
            title = { Text(if (state.deleteState == DeleteState.DONE) "Data deleted" else "Couldn't delete") },
            text = {
                Text(
                    if (state.deleteState == DeleteState.DONE)
                        "All statistics have been erased. Tracking continues from now unless paused."
                    else
                        "Something went wrong while erasing data. Please try again.",
                )
            },
        )
        else -> Unit
    }
}
