package com.dordetro.app.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.ui.theme.ScrollTheme
import kotlin.math.abs
import kotlin.math.roundToInt

/** Two stat cells side by side; each side gets a modifier that gives it half the width. */
@Composable
fun StatRow(
    left: @Composable (Modifier) -> Unit,
    right: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier.fillMaxWidth()) {
        left(Modifier.weight(1f))
        Spacer(Modifier.width(Spacing.md))
        right(Modifier.weight(1f))
    }
}

/** A labelled figure with an optional unit and a caption line below. */
@Composable
fun StatCell(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    unit: String? = null,
    caption: String? = null,
) {
    Column(modifier) {
        Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        ValueWithUnit(
            value = value,
            unit = unit.orEmpty(),
            valueStyle = MaterialTheme.typography.titleLarge,
            unitStyle = MaterialTheme.typography.labelMedium,
        )
        caption?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ScrollTheme.colors.textFaint) }
    }
}

/**
 * Change against the previous period, given as a fraction (0.25 = 25% more). Less scrolling shows
 * in the positive colour, more in the negative one; null shows nothing.
 */
@Composable
fun ChangeBadge(change: Double?) {
    if (change == null) return
    val pct = (abs(change) * 100).roundToInt()
    val (arrow, color) = when {
        pct == 0 -> "±" to MaterialTheme.colorScheme.onSurfaceVariant
        change < 0 -> "↓" to ScrollTheme.colors.positive
        else -> "↑" to ScrollTheme.colors.negative
    }
    Text(
        "$arrow $pct%",
        modifier = Modifier
            .clip(CircleShape)
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = Spacing.sm, vertical = Spacing.xxs),
        style = MaterialTheme.typography.labelMedium,
        color = color,
    )
}

/** How far a figure can be trusted, optionally after a lead text such as "Distance estimated". */
@Composable
fun ConfidenceTag(confidence: Confidence, modifier: Modifier = Modifier, label: String? = null) {
    val level = when (confidence) {
        Confidence.HIGH -> "high confidence"
        Confidence.MEDIUM -> "medium confidence"
        Confidence.LOW -> "low confidence"
    }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(6.dp).clip(CircleShape).background(ScrollTheme.colors.textFaint))
        Spacer(Modifier.width(Spacing.xs + Spacing.xxs))
        Text(
            listOfNotNull(label, level).joinToString(" · ").replaceFirstChar { it.uppercase() },
            style = MaterialTheme.typography.labelSmall,
            color = ScrollTheme.colors.textFaint,
        )
    }
}

/** Horizontal bar filled to fraction, clamped to 0..1. */
@Composable
fun ProgressBar(fraction: Float, modifier: Modifier = Modifier, height: Dp = 6.dp) {
    Box(
        modifier
            .fillMaxWidth()
            .height(height)
            .clip(CircleShape)
            .background(ScrollTheme.colors.chartGrid),
    ) {
        Box(
            Modifier
                .fillMaxWidth(fraction.coerceIn(0f, 1f))
                .fillMaxHeight()
                .clip(CircleShape)
                .background(ScrollTheme.colors.accent),
        )
    }
}

/** Circular progress filled to fraction, clamped to 0..1. */
@Composable
fun ProgressRing(fraction: Float, modifier: Modifier = Modifier, strokeWidth: Dp = 4.dp) {
    CircularProgressIndicator(
        progress = { fraction.coerceIn(0f, 1f) },
        modifier = modifier,
        color = ScrollTheme.colors.accent,
        strokeWidth = strokeWidth,
        trackColor = ScrollTheme.colors.chartGrid,
        strokeCap = StrokeCap.Round,
        gapSize = 0.dp,
    )
}
