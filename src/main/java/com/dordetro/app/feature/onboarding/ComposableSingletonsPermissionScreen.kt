/*
 * Composable lambdas for the accessibility permission screen: a header whose text changes with
 * PermissionState, two explanatory panels, and the labels for the buttons. permissionStateContent
 * runs inside AnimatedContent, which passes it a state and animates between the three headline and
 * body pairs. Both panels use ColumnScope, and they separate their Bullet or Step rows with
 * Hairline dividers that have md vertical padding. The button labels use a RowScope receiver so
 * they fit Material button content slots.
 */
package com.dordetro.app.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.service.accessibility.PermissionState

/**
 * s is the state that AnimatedContent passes for this content, not a value read here. Both when
 * expressions list the three PermissionState values with no else, so adding a value breaks
 * compilation until it is handled in both places.
 */
internal val permissionStateContent: @Composable AnimatedContentScope.(PermissionState) -> Unit = { s ->
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = when (s) {
                PermissionState.ACTIVE -> "Tracking is on"
                PermissionState.ENABLED_NOT_RUNNING -> "Almost there"
                PermissionState.DISABLED -> "Turn on scroll tracking"
            },
            style = MaterialTheme.typography.headlineLarge,
        )
        // The small spacer keeps the headline and its explanation together as one block.
        Spacer(Modifier.height(Spacing.sm))
        Text(
            text = when (s) {
                PermissionState.ACTIVE ->
                    "Dordetro is measuring scrolling in the background. You can close the app."
                // This is the state where the service is switched on in settings but not running,
                // so the text asks the user to turn it off and on again.
                PermissionState.ENABLED_NOT_RUNNING ->
                    "The service is enabled but Android hasn't started it. Turn it off and on again in Accessibility settings."
                PermissionState.DISABLED ->
                    "Android only lets apps see scrolling in other apps through an accessibility service. Here is exactly what it's used for."
            },
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * The third argument to Bullet is true only for the Allowed row and false for the two Never rows.
 */
internal val bulletsPanelContent: @Composable ColumnScope.() -> Unit = {
    Bullet(
        "Allowed",
        "That a list scrolled, how far, and which app is open.",
        true,
    )
    Hairline(modifier = Modifier.padding(vertical = Spacing.md))
    Bullet(
        "Never read",
        "Text, messages, passwords, keystrokes or screenshots.",
        false,
    )
    Hairline(modifier = Modifier.padding(vertical = Spacing.md))
    Bullet(
        "Never done",
        "Taps, gestures or any action on your behalf.",
        false,
    )
}

/**
 * Step numbers are hard-coded arguments, so reordering these calls also means renumbering them.
 */
internal val stepsPanelContent: @Composable ColumnScope.() -> Unit = {
    Step(1, "Open Accessibility settings", "Find \"Installed apps\" or \"Downloaded apps\".")
    Hairline(modifier = Modifier.padding(vertical = Spacing.md))
    Step(2, "Choose Dordetro scroll tracking", "Turn on \"Use Dordetro\" and confirm.")
    Hairline(modifier = Modifier.padding(vertical = Spacing.md))
    Step(3, "Come back here", "This screen updates automatically.")
}

/**
 * This label and notNowText use the default text style, while continueText and
 * openAccessibilityText use titleSmall.
 */
internal val openAppInfoText: @Composable RowScope.() -> Unit = { Text("Open App info") }

internal val continueText: @Composable RowScope.() -> Unit = {
    Text("Continue", style = MaterialTheme.typography.titleSmall)
}

internal val openAccessibilityText: @Composable RowScope.() -> Unit = {
    Text("Open Accessibility settings", style = MaterialTheme.typography.titleSmall)
}

internal val notNowText: @Composable RowScope.() -> Unit = { Text("Not now") }
