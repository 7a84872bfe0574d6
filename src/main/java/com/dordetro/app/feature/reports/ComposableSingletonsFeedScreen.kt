package com.dordetro.app.feature.reports

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.components.Panel
import com.dordetro.app.core.ui.components.SectionHeader
import com.dordetro.app.core.ui.components.Spacing

/** Feed list item explaining how each kind of app is counted. */
internal val howCountingWorksItem: @Composable (LazyItemScope.() -> Unit) = {
    SectionHeader(title = "How counting works")
    Panel(
        content = {
            HowItem(
                title = "Instagram Reels and YouTube Shorts",
                body = "One is counted when the full-screen player moves to a " +
                    "new video. Scrolling back, replaying, or the app " +
                    "refreshing the same video does not add to the count. The " +
                    "YouTube home feed and the Shorts shelf are not counted.",
            )
            Hairline(Modifier.padding(vertical = Spacing.md))
            HowItem(
                title = "X, Reddit and LinkedIn posts",
                body = "Posts are counted when the main feed advances past " +
                    "new items. Replies, comments, messages and " +
                    "notifications are excluded where the app's layout " +
                    "allows them to be told apart.",
            )
            Hairline(Modifier.padding(vertical = Spacing.md))
            HowItem(
                title = "Why these are estimates",
                body = "Apps don't tell other apps what you looked at. " +
                    "Dordetro infers transitions from list positions or, " +
                    "when those are missing, from how far the feed moved. " +
                    "Ads and suggestions may be counted as posts. " +
                    "Each number carries a confidence label.",
            )
        },
    )
}
