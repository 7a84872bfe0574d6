/*
 * Composable lambdas for the onboarding screen: a label for the skip button and the content of
 * each page in a pager. The page lambda takes the page index from the pager and looks up the
 * matching entry in pages. It then lays out that entry's eyebrow, title, body and a bulleted list
 * of points, top to bottom in a column centred vertically. Gaps come from the shared Spacing
 * scale, and colours come from ScrollTheme and MaterialTheme, so both follow the active theme.
 */
package com.dordetro.app.feature.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.theme.ScrollTheme

/**
 * The RowScope receiver lets this lambda be passed directly as the content slot of a Material
 * button.
 */
internal val skipButtonText: @Composable RowScope.() -> Unit = {
    Text("Skip", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * index goes straight into pages with no bounds check here, so the pager's page count must not
 * exceed the number of entries in pages.
 */
internal val onboardingPageContent: @Composable PagerScope.(Int) -> Unit = { index ->
    val page = pages[index]
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The eyebrow is upper-cased when drawn, so the stored string can be written in any case.
        Text(
            text = page.eyebrow.uppercase(),
            style = MaterialTheme.typography.labelSmall,
            color = ScrollTheme.colors.accent,
        )
        Spacer(Modifier.height(Spacing.md))
        Text(text = page.title, style = MaterialTheme.typography.displaySmall)
        Spacer(Modifier.height(Spacing.lg))
        Text(
            text = page.body,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(Spacing.xl))
        // Each point becomes its own row with 6dp of vertical padding. An empty points list leaves
        // only the xl spacer below the body.
        page.points.forEach { point ->
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 5dp box clipped to CircleShape and filled with onSurface serves as the bullet
                // dot.
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.onSurface),
                )
                Spacer(Modifier.width(Spacing.md))
                Text(point, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
