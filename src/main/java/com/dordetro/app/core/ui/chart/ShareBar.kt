/*
 * Draws a rounded track and lays each segment's rounded rectangle left to right across it, each as
 * wide as its fraction of the track width. A shared progress value animates from 0 to 1 and scales
 * every segment width, so the bar grows in from the left. The rank color list returns the theme
 * accent followed by fixed shades, remembered until the accent changes.
 */
package com.dordetro.app.core.ui.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.ui.theme.ScrollTheme

/**
 * Horizontal stacked bar showing relative shares. Each segment takes its
 * fraction of the track width. Animates in from 0 width.
 */
@Composable
fun ShareBar(
    segments: List<ShareSegment>,
    modifier: Modifier = Modifier,
    height: Dp = 10.dp,
) {
    val progress = remember { Animatable(0f) }
    // Keyed on the segment list, so the effect runs when the list first appears and again when a
    // different list is passed.
    LaunchedEffect(segments) {
        progress.animateTo(1f, tween(700, easing = FastOutSlowInEasing))
    }
    val track = ScrollTheme.colors.chartGrid
    Canvas(modifier.fillMaxWidth().height(height)) {
        // Each segment is drawn this much narrower than its share, leaving the track visible
        // between neighbors.
        val gap = 2.dp.toPx()
        // Track (unfilled portion shows through as gap color).
        drawRoundRect(
            color = track,
            cornerRadius = CornerRadius(size.height / 2f),
        )
        // Running left edge for the next segment, advanced by the full share before the gap is
        // subtracted.
        var x = 0f
        segments.forEach { seg ->
            val w = size.width * seg.fraction * progress.value
            // Segments no wider than the gap are skipped, since their drawn width would be zero or
            // negative.
            if (w > gap) {
                drawRoundRect(
                    color = seg.color,
                    topLeft = Offset(x, 0f),
                    size = Size(w - gap, size.height),
                    cornerRadius = CornerRadius(size.height / 2f),
                )
            }
            // Advanced even for skipped segments, so later segments keep their positions.
            x += w
        }
    }
}

/** A deterministic rank color set: the accent first, then fixed shades. */
@Composable
fun rankColors(): List<Color> {
    val accent = ScrollTheme.colors.accent
    // Keyed on the accent, so the list is rebuilt only when the theme accent changes.
    return remember(accent) {
        listOf(
            accent,
            Color(0xFF7C8CFF),
            Color(0xFF4CC38A),
            Color(0xFFE0B341),
            Color(0xFF9B9BA3),
        )
    }
}
