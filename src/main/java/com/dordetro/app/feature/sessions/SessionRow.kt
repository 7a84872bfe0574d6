/*
 * Turns a stored scroll session into display strings and draws it as one list row. toUi formats
 * every field once, using the given formatter for distance and the clock for the start time, and
 * returns a SessionUi. SessionRow lays those strings out in one of two arrangements chosen by
 * showApp: the app label and icon, or a title that leads with time and duration.
 */
package com.dordetro.app.feature.sessions

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.ScrollSession
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.core.ui.components.AppIcon
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.ValueWithUnit
import com.dordetro.app.core.ui.theme.ScrollTheme

/**
 * The content label is built only when contentCount > 0 and contentType is non-null; the noun
 * comes from SocialApps.contentNoun, and if that returns null it falls back to "Reels" for REEL
 * and "posts" for anything else, so 12 counted REEL items give "≈ 12 Reels". ongoing is the
 * inverse of ended.
 */
fun ScrollSession.toUi(fmt: DisplayFormatter, clock: Clock, label: String = packageName): SessionUi =
    SessionUi(
        id = id,
        packageName = packageName,
        label = label,
        startTime = DateLabels.time(startTimeMs, clock),
        duration = Formatters.duration(durationMs),
        distance = fmt.distance(distancePx),
        gestures = Formatters.count(gestures.toLong()),
        content = if (contentCount > 0 && contentType != null) {
            "≈ $contentCount ${SocialApps.contentNoun(packageName) ?: if (contentType == ContentType.REEL) "Reels" else "posts"}"
        } else null,
        confidence = confidence,
        ongoing = !ended,
    )

/** A session row; distance is shown as a value/unit pair on the trailing side. */
@Composable
fun SessionRow(session: SessionUi, showApp: Boolean, modifier: Modifier = Modifier) {
    // Without showApp, the start time and duration become the title, so the subtitle leaves them
    // out to avoid showing them twice.
    ListRow(
        title = if (showApp) session.label else "${session.startTime} · ${session.duration}",
        modifier = modifier,
        subtitle = buildString {
            // The trailing separator lets the gesture count follow directly, giving "time ·
            // duration · N gestures".
            if (showApp) append("${session.startTime} · ${session.duration} · ")
            append("${session.gestures} gestures")
            session.content?.let { append(" · $it") }
            if (session.ongoing) append(" · in progress")
        },
        leading = if (showApp) {{ AppIcon(session.packageName, size = 34.dp) }} else null,
        trailing = {
            Column(horizontalAlignment = Alignment.End) {
                ValueWithUnit(
                    value = session.distance.value,
                    unit = session.distance.unit,
                    valueStyle = MaterialTheme.typography.titleMedium,
                    unitStyle = MaterialTheme.typography.labelMedium,
                )
                // HIGH shows no qualifier, MEDIUM shows "estimate", and any other confidence shows
                // "rough estimate".
                if (session.confidence != Confidence.HIGH) {
                    Text(
                        if (session.confidence == Confidence.MEDIUM) "estimate" else "rough estimate",
                        color = ScrollTheme.colors.textFaint,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        },
        showDivider = false,
    )
}
