/*
 * Keeps fixed composable lambdas for the goals screen as object properties, so each is built once
 * and the same instance is handed over on every use. Two use a LazyItemScope receiver and serve as
 * lazy-list item content: the page title and an explanatory note. The third uses an
 * AnimatedVisibilityScope receiver, so it is meant as the content of an animated show/hide. It
 * pairs a check icon with a "Limit reached" label, both in the theme accent colour.
 */
package com.dordetro.app.feature.goals

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.ui.components.Note
import com.dordetro.app.core.ui.components.PageTitle
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.icons.AppIcons
import com.dordetro.app.core.ui.theme.ScrollTheme

// Static composable content of the goals screen that captures no state.
internal object ComposableSingletonsGoalsScreenKt {
    /**
     * The LazyItemScope receiver lets this be passed directly as a list item block.
     */
    internal val pageTitleItem: @Composable LazyItemScope.() -> Unit = { PageTitle("Goals", "Daily limits you choose") }

    /**
     * The bottom padding of Spacing.sm separates the note from the items below it.
     */
    internal val goalsNoteItem: @Composable LazyItemScope.() -> Unit = {
        Note("Goals are optional limits, not targets to hit. Progress resets at midnight.",
        Modifier.padding(bottom = Spacing.sm))
    }

    // Badge shown once a goal's limit has been reached.
    internal val limitReachedBadge: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The Icon sits inside the 16dp box's constraints, so the box caps the glyph at 16dp.
            Box(Modifier.size(16.dp)) {
                // The null description marks the icon as decorative, since the label beside it
                // carries the meaning.
                Icon(AppIcons.Check, contentDescription = null, tint = ScrollTheme.colors.accent)
            }
            // This leaves a 4dp gap between the icon box and the label.
            Spacer(Modifier.width(4.dp))
            // The label shares the icon's accent colour so the badge reads as one unit.
            Text(
                "Limit reached",
                color = ScrollTheme.colors.accent,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
