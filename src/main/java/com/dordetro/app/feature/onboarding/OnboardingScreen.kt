/*
 * Shows a paged introduction with a skip action, a row of page dots and a button that either
 * advances or finishes. The pager state is the only state here. Its current page picks the
 * highlighted dot, the button's label and what the button does. The page count comes from the
 * pages list, so the pager, the dots and the last-page test all follow its length. Finishing, by
 * skipping or from the last page, is handed to onDone, and nothing is stored here.
 */
package com.dordetro.app.feature.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.ui.components.Spacing
import com.dordetro.app.core.ui.theme.ScrollTheme
import kotlinx.coroutines.launch

/** Intro pages, then [onDone] (Skip, or Next on the last page) leads on to the permission screen. */
@Composable
fun OnboardingScreen(contentPadding: PaddingValues, onDone: () -> Unit) {
    // The count lambda reads pages.size, so adding a page to the list needs no change elsewhere.
    val pager = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    // This is recomputed on each recomposition. With four pages, currentPage 3 makes last true.
    val last = pager.currentPage == pages.lastIndex
    Column(Modifier.fillMaxSize().padding(contentPadding).padding(horizontal = Spacing.screen)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Skip ends onboarding at once from any page, not only the last.
            TextButton(onClick = onDone, content = skipButtonText)
        }
        // Weight 1f gives the pager all the height left between the skip row and the bottom
        // controls.
        HorizontalPager(state = pager, modifier = Modifier.weight(1f), pageContent = onboardingPageContent)
        Row(
            Modifier.fillMaxWidth().padding(vertical = Spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One 8 dp dot is drawn per page, and only the dot at currentPage gets the accent
            // color.
            pages.indices.forEach { i ->
                val color = if (i == pager.currentPage) ScrollTheme.colors.accent else MaterialTheme.colorScheme.outlineVariant
                Box(Modifier.size(8.dp).clip(CircleShape).background(color))
            }
        }
        // animateScrollToPage suspends, so it is launched in the remembered scope. For example,
        // from index 1 a tap animates to index 2, and on the last index the same tap calls onDone
        // instead.
        Button(
            onClick = { if (last) onDone() else scope.launch { pager.animateScrollToPage(pager.currentPage + 1) } },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = MaterialTheme.shapes.medium,
        ) { Text(if (last) "Get started" else "Next", style = MaterialTheme.typography.titleSmall) }
    }
}

/**
 * Holds four intro pages in display order. Their points may be empty, as on the goals page.
 */
internal val pages = listOf(
    Page(
        eyebrow = "Welcome",
        title = "How far do you scroll?",
        body = "Dordetro measures how far content travels across your screen while you scroll, " +
            "like a step counter for your thumb.",
        points = listOf(
            "Distance today, this week and this month",
            "Scrolling time, gestures and sessions",
            "Which apps you scroll the most",
        ),
    ),
    Page(
        eyebrow = "Content",
        title = "Reels, Shorts and posts",
        body = "In Instagram, YouTube, X, Reddit and LinkedIn it also estimates how many short " +
            "videos and posts went by.",
        points = listOf(
            "Counts are estimates and say so",
            "Each figure shows how sure the estimate is",
        ),
    ),
    Page(
        eyebrow = "Goals",
        title = "Limits you choose",
        body = "Set optional daily limits for distance, scrolling time, Reels & Shorts or time in " +
            "social apps, and get a notice when you reach one.",
        points = emptyList(),
    ),
    Page(
        eyebrow = "Privacy",
        title = "It stays on this phone",
        body = "Everything is measured and kept on this device. Dordetro has no internet access " +
            "and never reads what is on your screen.",
        points = listOf(
            "No account, no cloud, no ads",
            "Pause tracking or leave out any app",
            "Delete all data from Settings",
        ),
    ),
)
