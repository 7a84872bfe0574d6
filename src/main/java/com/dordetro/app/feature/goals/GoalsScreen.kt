/*
 * Renders a scrolling settings page with one panel per goal from the view model's state, followed
 * by a notifications section. Each panel has an on/off switch. Once a goal is on, its panel also
 * shows −/+ steps for the daily limit, today's progress bar and a reached label. Data flows one
 * way: the screen reads viewModel.state, and every switch or button calls back into the view model
 * instead of changing anything locally. The only local state is canNotify, a copy of
 * GoalNotifier.canNotify that is refreshed at first composition, on each resume and after a
 * permission prompt returns. Permission is requested only when the user turns reminders on, or
 * turns a goal on while reminders are on.
 */
package com.dordetro.app.feature.goals

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.Note
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.ProgressBar
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.SmallIconButton
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.icons.AppIcons
import com.dordetro.app.core.ui.theme.ScrollTheme
import com.dordetro.app.service.notification.GoalNotifier

/** Goals & alerts — thresholds + the daily notification. */
@Composable
fun GoalsScreen(
    contentPadding: PaddingValues,
    viewModel: GoalsViewModel = hiltViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, so a backgrounded screen does
    // not keep reading the view model's state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // This is kept outside the view model state because notification permission can change outside
    // the app; the value is read once when the screen first composes.
    var canNotify by remember { mutableStateOf(GoalNotifier.canNotify(context)) }
    // Re-checks on every resume, so coming back from system settings (including the screen opened
    // by the blocked row) updates the warning with no restart.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        canNotify = GoalNotifier.canNotify(context)
    }

    // The callback ignores the granted/denied result and re-queries GoalNotifier, so canNotify
    // always matches what GoalNotifier reports rather than the raw answer.
    val notificationPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { canNotify = GoalNotifier.canNotify(context) }

    // On API levels below 33 there is no runtime POST_NOTIFICATIONS permission, so nothing is
    // launched there. It also skips the prompt when notifications are already allowed, so toggling
    // switches repeatedly does not keep re-prompting.
    fun askForPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !GoalNotifier.canNotify(context)
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Is any goal that feeds the daily check actually on? If none is, the reminder would silently do nothing —
    // so we say so instead of letting the switch lie.
    val anyGoalEnabled = state.goals.any { it.enabled }
    // Top and bottom insets come from the caller's contentPadding, the horizontal insets are
    // replaced by Spacing.screen, and Spacing.xl extra space is added at the bottom.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = Spacing.screen,
            top = contentPadding.calculateTopPadding(),
            end = Spacing.screen,
            bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
        ),
    ) {
        item(key = "title", content = ComposableSingletonsGoalsScreenKt.pageTitleItem)
        item(key = "intro") {
            Note(
                "Set a daily target for any goal. Once per day, when you reach it, Dordetro " +
                    "notifies you within a few seconds — and never again that day.",
            )
        }

        // One panel per goal, keyed by its type.
        items(state.goals, key = { it.type.name }) { goal ->
            Spacer(Modifier.height(Spacing.lg))
            // Items are keyed by the goal type's name, so each type may appear only once in
            // state.goals. Turning a goal on prompts for permission only while reminders are on;
            // turning a goal off, or turning one on with reminders off, never prompts.
            GoalPanel(
                goal = goal,
                onToggle = { on ->
                    viewModel.setEnabled(goal.type, on)
                    if (on && state.remindersEnabled) askForPermissionIfNeeded()
                },
                onIncrement = { viewModel.increment(goal.type) },
                onDecrement = { viewModel.decrement(goal.type) },
            )
        }

        // The header, the panel and the optional note share one item, so they scroll together and
        // keep the stable key "reminders".
        item(key = "reminders") {
            SectionHeader("Notifications")
            Panel(contentPadding = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.xs)) {
                // The switch mirrors state.remindersEnabled. Turning it on also asks for
                // permission if needed, and turning it off only updates the view model.
                ListRow(
                    title = "Notify me when I reach a limit",
                    subtitle = "One notification per goal per day, within seconds of reaching it.",
                    trailing = {
                        Switch(
                            checked = state.remindersEnabled,
                            onCheckedChange = { on ->
                                viewModel.setRemindersEnabled(on)
                                if (on) askForPermissionIfNeeded()
                            },
                        )
                    },
                )
                // This row shows only when reminders are on and canNotify is false. With reminders
                // off, a blocked permission is not mentioned at all.
                if (state.remindersEnabled && !canNotify) {
                    Hairline()
                    // runCatching swallows a failure to start the settings activity, so the tap
                    // does nothing instead of crashing. canNotify is then refreshed by the next
                    // resume.
                    ListRow(
                        title = "Notifications are blocked",
                        subtitle = "Android isn't letting Dordetro show notifications. " +
                            "Tap to allow them.",
                        onClick = {
                            runCatching { context.startActivity(GoalNotifier.settingsIntent(context)) }
                        },
                    )
                }
            }
            // This is also true when state.goals is empty, since any() on an empty list is false.
            if (state.remindersEnabled && !anyGoalEnabled) {
                Note(
                    text = "Turn on a goal above to get notified.",
                    modifier = Modifier.padding(top = Spacing.sm),
                )
            }
        }
    }
}

/** One goal's title, its on/off switch, and — once it's on — the −/+ steps, today's number, and the bar. */
@Composable
private fun GoalPanel(
    goal: GoalUi,
    onToggle: (Boolean) -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
) {
    // Animates the panel's height as the limit controls appear or disappear when the goal is
    // switched on or off.
    Panel(modifier = Modifier.animateContentSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the title and description all the width left over, so the switch
            // keeps its natural size at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(goal.title, style = MaterialTheme.typography.titleMedium)
                Text(
                    text = goal.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Switch(checked = goal.enabled, onCheckedChange = onToggle)
        }

        // A disabled goal shows only its title, description and switch; its target and progress
        // stay in GoalUi but are not drawn.
        if (goal.enabled) {
            Spacer(Modifier.height(Spacing.lg))

            // The daily limit sits between the −/+ steps.
            Row(verticalAlignment = Alignment.CenterVertically) {
                SmallIconButton(
                    imageVector = AppIcons.minus,
                    contentDescription = "Decrease ${goal.title} limit",
                    onClick = onDecrement,
                )
                // The weighted column pushes the − and + buttons to the row's edges with the limit
                // centered between them. For example, a target of 30 with unit "min" reads "30
                // min".
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "${goal.target} ${goal.unit}",
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    Text(
                        text = "daily limit",
                        style = MaterialTheme.typography.labelSmall,
                        color = ScrollTheme.colors.textFaint,
                    )
                }
                SmallIconButton(imageVector = AppIcons.plus, contentDescription = "Increase ${goal.title} limit", onClick = onIncrement)
            }

            Spacer(Modifier.height(Spacing.md))
            // goal.fraction is passed through unchanged; this screen does no clamping of its own.
            ProgressBar(goal.fraction)
            Spacer(Modifier.height(Spacing.sm))
            // The weighted "Today" text fills the row, which pins the Reached label to the end.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Today: ${goal.current} ${goal.unit}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.weight(1f),
                )
                // Met its limit today — say so.
                AnimatedVisibility(
                    visible = goal.reached,
                    enter = fadeIn() + scaleIn(initialScale = 0.6f),
                    exit = fadeOut() + scaleOut(),
                ) {
                    // Fades in while growing from 60% scale when goal.reached turns true, and
                    // fades and shrinks out when it turns false. Because it sits inside the
                    // enabled branch, a disabled goal never shows it.
                    Text(
                        text = "Reached",
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.SemiBold,
                        color = ScrollTheme.colors.accent,
                    )
                }
            }
        }
    }
}
