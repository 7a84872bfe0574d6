/*
 * Guides the user through turning on the app's accessibility service and shows live whether it is
 * on. PermissionScreen reads PermissionState from its view model with lifecycle awareness and asks
 * the view model to refresh on every resume, so coming back from system settings re-checks the
 * state. Both the scrolling body and the pinned action bar branch on that state. While it is
 * ACTIVE the only action is viewModel.complete(onDone). Otherwise the main button opens
 * accessibility settings, and when onBack is null a skip button also calls complete. Bullet and
 * Step are small row layouts for the explanatory panels.
 */
package com.dordetro.app.feature.onboarding

import android.os.Build
import androidx.compose.animation.AnimatedContent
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordetro.app.core.ui.components.DetailTopBar
import com.dordetro.app.core.ui.components.Note
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.icons.AppIcons
import com.dordetro.app.core.ui.theme.ScrollTheme
import com.dordetro.app.service.accessibility.AccessibilityPermission
import com.dordetro.app.service.accessibility.PermissionState

/**
 * Accessibility setup. Shows what the accessibility service can see before
 * opening system settings. The status card updates live (ON_RESUME refresh)
 * when the user returns.
 *
 * `onBack == null` ⇒ no top bar is shown, and a Skip button is offered on
 * the action bar.
 */
@Composable
fun PermissionScreen(
    contentPadding: PaddingValues,
    onDone: () -> Unit,
    onBack: (() -> Unit)?,
    viewModel: PermissionViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // can be stale while system settings covers the app; the ON_RESUME refresh below re-reads it
    // on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Captured here so the click lambdas below can start activities; composition locals cannot be
    // read inside onClick.
    val context = LocalContext.current

    // Fires on every resume, including the first, because the user toggles the service outside the
    // app and nothing else would notice the change.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.refresh() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = contentPadding.calculateTopPadding(),
                bottom = contentPadding.calculateBottomPadding(),
            ),
    ) {
        // Without back navigation there is no top bar, and an xl spacer gives the content its top
        // spacing instead.
        if (onBack != null) {
            DetailTopBar("Accessibility", onBack)
        } else {
            Spacer(Modifier.height(Spacing.xl))
        }
        // weight(1f) gives this column whatever height the top bar and action bar leave, so only
        // this part scrolls and the action bar stays pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Spacing.screen),
        ) {
            // The heading is swapped with an animation whenever the state value changes;
            // permissionStateContent receives the target state.
            AnimatedContent(targetState = state, label = "permissionHeading", content = permissionStateContent)
            // ── live status card ─────────────────────────────────
            AnimatedContent(targetState = state, label = "permission") { st ->
                val active = st == PermissionState.ACTIVE
                // One colour drives the tint, the dot and the text: ACTIVE gives the theme's
                // positive colour, and any other state gives primary.
                val tone = if (active) ScrollTheme.colors.positive else MaterialTheme.colorScheme.primary
                // At 10% alpha the tone is only a faint wash, so the solid dot and text stand out
                // against it.
                Panel(color = tone.copy(alpha = 0.10f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A 10dp dot clipped to a circle and filled with tone acts as the status
                        // light.
                        Box(
                            modifier = Modifier
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(tone),
                        )
                        Spacer(Modifier.width(Spacing.md))
                        Text(
                            text = if (active) "Service is active. Accurate tracking is on." else "Waiting for access. Follow the steps below.",
                            style = MaterialTheme.typography.bodyMedium,
                            color = tone,
                        )
                    }
                }
            }

            SectionHeader("What the service can see")
            Panel(content = bulletsPanelContent)

            SectionHeader("Steps")
            Panel(content = stepsPanelContent)

            // TIRAMISU is API 33, so the restricted-settings note and app-info shortcut appear
            // only on Android 13 and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Spacer(Modifier.height(Spacing.md))
                Note(
                    text = "If the switch is greyed out (\"Restricted setting\"), " +
                        "open App info, tap ⋮ and choose \"Allow restricted settings\", " +
                        "then try again. Android does this for apps installed outside the Play Store.",
                )
                // runCatching discards any exception from startActivity, for example when no
                // activity handles the intent, so the tap does nothing instead of crashing.
                TextButton(
                    onClick = {
                        runCatching { context.startActivity(AccessibilityPermission.appDetailsIntent(context)) }
                    },
                ) { Text("Open app info") }
            }
            Spacer(Modifier.height(Spacing.lg))
        }

        // ── pinned action bar ────────────────────────────────────
        Column(modifier = Modifier.padding(Spacing.screen)) {
            // The action bar sits outside the weighted scroll column, so it always stays visible.
            if (state == PermissionState.ACTIVE) {
                // Done and Skip both go through complete(onDone), which leaves it to the view
                // model when and whether onDone runs.
                Button(
                    onClick = { viewModel.complete(onDone) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = MaterialTheme.shapes.medium,
                ) { Text("Done, start tracking", style = MaterialTheme.typography.titleSmall) }
            } else {
                // Like the app-info button, a failed launch is swallowed by runCatching; the state
                // only changes through the ON_RESUME refresh.
                Button(
                    onClick = {
                        runCatching { context.startActivity(AccessibilityPermission.settingsIntent()) }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = MaterialTheme.shapes.medium,
                ) { Text("Open accessibility settings", style = MaterialTheme.typography.titleSmall) }
                // skip is only offered when there is no back navigation
                if (onBack == null) {
                    // Skip needs no state check because this branch is only reached when the state
                    // is not ACTIVE.
                    Spacer(Modifier.height(Spacing.sm))
                    OutlinedButton(
                        onClick = { viewModel.complete(onDone) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = MaterialTheme.shapes.medium,
                    ) { Text("Skip for now — set up later in Settings", style = MaterialTheme.typography.bodyMedium) }
                }
            }
        }
    }
}

/**
 * positive chooses between a check icon in the positive colour and a shield icon in the muted
 * onSurfaceVariant colour.
 */
@Composable
internal fun Bullet(title: String, body: String, positive: Boolean) {
    Row(verticalAlignment = Alignment.Top) {
        // A null contentDescription makes the icon decorative, so screen readers announce only the
        // title and body text.
        Icon(
            if (positive) AppIcons.Check else AppIcons.Shield,
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .padding(top = 2.dp),
            tint = if (positive) ScrollTheme.colors.positive else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(Spacing.md))
        Column {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(body, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * A numbered instruction row. The number sits in a fixed 24dp column so the titles of the steps
 * line up.
 */
@Composable
internal fun Step(n: Int, title: String, body: String) {
    // Top alignment keeps the number level with the title when the body wraps onto several lines.
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = n.toString(),
            style = MaterialTheme.typography.titleMedium,
            color = ScrollTheme.colors.accent,
            modifier = Modifier.width(24.dp),
        )
        Column {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(body, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
