/*
 * Renders two static text screens, privacy and about, through one shared private composable that
 * stacks a top bar above a lazy list of titled panels. Each public screen only chooses a title, a
 * block list and a footer string, and passes the caller's padding and back callback straight
 * through. The shared layout splits the incoming padding: the top part pushes the whole column
 * down, while the bottom part is folded into the list's own padding so the last item can scroll
 * clear of it. Panel text comes from private top-level lists of heading/body pairs.
 */
package com.dordetro.app.feature.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dordetro.app.BuildConfig
import com.dordetro.app.core.ui.components.DetailTopBar
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.Spacing

/**
 * Shows the privacy block list with a fixed contact footer; the back press is only forwarded, so
 * navigation is left to the caller.
 */
@Composable
fun PrivacyScreen(contentPadding: PaddingValues, onBack: () -> Unit) {
    InfoScreen(
        title = "Privacy",
        blocks = privacyBlocks,
        contentPadding = contentPadding,
        onBack = onBack,
        footer = "Full privacy policy: https://dordetro.example/privacy.html\n" +
            "Questions: support@dordetro.example",
    )
}

@Composable
fun AboutScreen(contentPadding: PaddingValues, onBack: () -> Unit) {
    // The footer reads the version name from the generated build config at composition time, so it
    // matches whatever build is installed.
    InfoScreen(
        title = "About",
        blocks = aboutBlocks,
        contentPadding = contentPadding,
        onBack = onBack,
        footer = "Dordetro ${BuildConfig.VERSION_NAME} · All data stays on this device\n" +
            "Support: support@dordetro.example",
    )
}

/**
 * footer defaults to null, and the list then ends after the last block; both callers here pass a
 * footer.
 */
@Composable
private fun InfoScreen(
    title: String,
    blocks: List<InfoBlock>,
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    footer: String? = null,
) {
    // Only the top inset is applied here, so the top bar sits below it; the bottom inset is left
    // for the list so content scrolls under it instead of being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = contentPadding.calculateTopPadding()),
    ) {
        DetailTopBar(title = title, onBack = onBack)
        // Bottom padding is the caller's bottom inset plus Spacing.xl, so the footer or last panel
        // can scroll fully above any bottom bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = Spacing.screen,
                end = Spacing.screen,
                bottom = contentPadding.calculateBottomPadding() + Spacing.xl,
            ),
        ) {
            // Each block becomes one lazy item keyed by its title, so titles must be unique across
            // a list and must differ from the footer's key, since a lazy list rejects duplicate
            // keys.
            blocks.forEach { block ->
                item(key = block.title) {
                    // The header and its panel share one item, so they always scroll and recycle
                    // together.
                    SectionHeader(block.title)
                    Panel {
                        // Items are destructured as (heading, body) pairs; an empty list still
                        // draws the header and an empty panel.
                        block.items.forEachIndexed { index, (heading, body) ->
                            if (index > 0) {
                                // Skipping index 0 puts a divider only between entries, never
                                // above the first: four pairs give three hairlines.
                                Hairline(Modifier.padding(vertical = Spacing.md))
                            }
                            Text(text = heading, style = MaterialTheme.typography.titleSmall)
                            // A fixed 2 dp gap keeps each heading visually tied to its body,
                            // compared with the larger Spacing.md around the hairlines.
                            Spacer(Modifier.height(2.dp))
                            // The body uses the muted onSurfaceVariant colour, so it reads as
                            // secondary to the heading above it.
                            Text(
                                text = body,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
            if (footer != null) {
                // The footer is its own item with top padding Spacing.xl, which separates it from
                // the last panel.
                item(key = "footer") {
                    Text(
                        text = footer,
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(top = Spacing.xl),
                    )
                }
            }
        }
    }
}

/** Plain-language disclosures. */
private val privacyBlocks = listOf(
    InfoBlock(
        "What Dordetro records",
        listOf(
            "Scroll geometry" to "How far a list moved, in pixels, and in which direction. Converted to distance with your screen's density.",
            "Which app was scrolling" to "The app's package name, used for per-app statistics.",
            "Timing" to "When scrolling started and stopped, and how long each tracked app was open.",
            "Structural hints" to "For Instagram, YouTube, X, Reddit and LinkedIn: the name of the screen and the list's resource id (for example \"clips_viewer\"), used in memory to tell Reels, Shorts and feeds apart. These are not stored.",
        ),
    ),
    InfoBlock(
        "What it never records",
        listOf(
            "Content" to "No on-screen text, captions, usernames, comments or messages. Node text is never read.",
            "Input" to "No keystrokes, passwords or form fields. Keyboards are ignored entirely.",
            "Images" to "No screenshots or screen recordings. The service has no screenshot capability.",
            "Actions" to "The service never taps, scrolls or types on your behalf.",
        ),
    ),
    InfoBlock(
        "Where your data lives",
        listOf(
            "On this device only" to "Dordetro has no internet permission, so it physically cannot send data anywhere.",
            "No account" to "There is no sign-in, cloud sync, analytics SDK or advertising ID.",
            "Not backed up" to "Statistics are excluded from cloud backup and device-to-device transfer.",
            "You're in control" to "Pause tracking instantly, exclude any app, or delete everything from Settings.",
        ),
    ),
)

/**
 * Same shape as the privacy list: each InfoBlock becomes one header and panel, and its pairs are
 * drawn in list order.
 */
private val aboutBlocks = listOf(
    InfoBlock(
        "How distance is measured",
        listOf(
            "Scroll events" to "Android tells accessibility services when a list scrolls. On Android 9+ many apps report the exact pixel delta (high confidence).",
            "Positions and items" to "Otherwise Dordetro compares scroll positions or visible item indices and multiplies by the item size (medium confidence).",
            "Fallback" to "If an app reports no geometry, each scroll event counts as a fraction of the screen (low confidence).",
            "Physical distance" to "Pixels are converted to centimetres using your display's density. This is how far content travelled on the glass, not how far your finger moved.",
        ),
    ),
    InfoBlock(
        "Known limitations",
        listOf(
            "Estimates" to "Reels and post counts are inferred from layout changes; apps can change their layout in updates, which may reduce accuracy until detection is updated.",
            "Games and custom views" to "Apps that draw their own scrolling (games, maps, some browsers' web content) may not report scroll events at all.",
            "Background limits" to "Some manufacturers stop accessibility services aggressively. Exempt Dordetro from battery optimisation if tracking stops.",
            "Freshness" to "Data is written in batches every few seconds; the latest seconds appear when you open the app.",
        ),
    ),
)
