/*
 * Draws an animated, tappable bar chart in Compose: a caption row above a Canvas that paints grid
 * lines, rounded bars, thinned axis labels and an optional dashed reference line. Every bar height
 * is scaled against one shared maximum and multiplied by a single animation progress that restarts
 * when the values change. A tap maps its x position to a bar slot and toggles a selection index.
 * Both the caption and the bar colours read that index, and fall back to the data's highlight
 * index while nothing is selected.
 */
package com.dordetro.app.core.ui.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.ui.theme.ScrollTheme

/**
 * Canvas bar chart.
 *
 * Interaction:
 * - bars animate in on appear
 * - tapping a bar highlights it and shows its label + value above the chart; tapping it again clears it
 * - caption label row auto-thins as the bar count grows
 */
@Composable
fun BarChart(
    data: BarChartData,
    modifier: Modifier = Modifier,
    height: Dp = 140.dp,
    barColor: Color = ScrollTheme.colors.chartIdle,
    highlightColor: Color = ScrollTheme.colors.accent,
    summary: String = "Bar chart",
) {
    // Progress runs from 0 to 1 and scales every bar height. snapTo(0) runs first so that a new
    // data set regrows from the baseline instead of starting at full height.
    val anim = remember { Animatable(0f) }
    LaunchedEffect(data.values) {
        anim.snapTo(0f)
        anim.animateTo(1f, animationSpec = tween(650, easing = FastOutSlowInEasing))
    }

    // Selection resets to -1 (none) whenever the bar count changes, so an old index cannot outlive
    // a shorter data set.
    var selected by remember(data.values.size) { mutableIntStateOf(-1) }
    // The scale top is the larger of the tallest value and the reference value, floored at a tiny
    // positive number so that empty or all-zero data never divides by zero. For example, values 3
    // and 5 with reference 8 give 8, which puts the reference line at the top.
    val maxValue = remember(data) {
        (data.values.maxOrNull() ?: 0f)
            .coerceAtLeast(data.referenceValue ?: 0f)
            .coerceAtLeast(0.000001f)
    }
    val count = data.values.size
    // A positive labelEvery from the data wins. Otherwise the step grows with the count: 12 bars
    // label indices 0, 2, 4 and so on up to 10, while 30 bars label every 7th.
    val labelEvery = if (data.labelEvery > 0) data.labelEvery else when {
        count <= 8 -> 1
        count <= 14 -> 2
        count <= 24 -> 6
        else -> 7
    }

    val axisStyle = MaterialTheme.typography.labelSmall.copy(color = ScrollTheme.colors.textFaint)
    val gridColor = ScrollTheme.colors.chartGrid
    val selectedColor = MaterialTheme.colorScheme.onSurface
    val textMeasurer = rememberTextMeasurer()

    Column(modifier = modifier.fillMaxWidth()) {
        // A tapped bar takes precedence over the data's highlight. -1 leaves the caption empty.
        val shown = when {
            selected in 0 until count -> selected
            data.highlightIndex in 0 until count -> data.highlightIndex
            else -> -1
        }
        Text(
            text = if (shown in 0 until count) "${data.labels[shown]} · ${data.valueLabels[shown]}" else "",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .semantics { contentDescription = summary }
                .pointerInput(count) {
                    detectTapGestures { point ->
                        if (count == 0) return@detectTapGestures
                        // Every bar owns an equal-width slot. For example, 300 px with 10 bars
                        // gives 30 px slots, so a tap at x=95 picks index 3. coerceIn keeps a tap
                        // on the far right edge inside the range.
                        val slot = size.width.toFloat() / count
                        val index = (point.x / slot).toInt().coerceIn(0, count - 1)
                        // Tapping the already selected bar clears the selection.
                        selected = if (selected == index) -1 else index
                    }
                },
        ) {
            if (count == 0) return@Canvas

            // The bottom strip is reserved for axis labels, so bars and grid lines use only the
            // height above it.
            val labelReserve = 18.dp.toPx()
            val chartHeight = size.height - labelReserve
            val slot = size.width / count
            // Bars take a share of their slot, capped at 28dp. For example, a 40 px slot with 10
            // bars gives 22.4 px before the cap.
            val barWidth = minOf(slot * if (count > 20) 0.62f else 0.56f, 28.dp.toPx())
            val barRadius = CornerRadius(barWidth / 3.2f, barWidth / 3.2f)

            // Three grid lines sit at y values 0, half of chartHeight and chartHeight, which is
            // the top, middle and baseline of the bar area.
            repeat(3) { i ->
                val y = chartHeight * i / 2f
                drawLine(gridColor, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
            }

            data.values.forEachIndexed { i, value ->
                val fraction = value / maxValue
                val barHeight = fraction * chartHeight * anim.value
                val left = i * slot + (slot - barWidth) / 2f
                val color = when {
                    i == selected -> selectedColor
                    // The data's highlight colour applies only while no bar is tapped.
                    selected < 0 && i == data.highlightIndex -> highlightColor
                    else -> barColor
                }
                // Non-zero bars keep a minimum 2dp nub so they stay visible;
                // zero values stay invisible.
                val minNub = if (value > 0f) 2.dp.toPx() else 0f
                val drawH = maxOf(barHeight, minNub)
                if (drawH > 0f) {
                    drawRoundRect(
                        color = color,
                        topLeft = Offset(left, chartHeight - drawH),
                        size = Size(barWidth, drawH),
                        cornerRadius = barRadius,
                    )
                }

                // With 8 or fewer bars the last bar is always labelled, even when a custom step
                // would skip it.
                if (i % labelEvery == 0 || (i == count - 1 && count <= 8)) {
                    val measured = textMeasurer.measure(data.labels[i], axisStyle)
                    // Labels are centred under their slot, then clamped so that the first and last
                    // labels stay inside the canvas.
                    val x = (i * slot + slot / 2f - measured.size.width / 2)
                        .coerceIn(0f, size.width - measured.size.width)
                    drawText(measured, topLeft = Offset(x, chartHeight + 4.dp.toPx()))
                }
            }

            data.referenceValue?.let { reference ->
                val y = chartHeight - (reference / maxValue) * chartHeight
                drawLine(
                    color = highlightColor.copy(alpha = 0.7f),
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = 1.5f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f),
                )
            }
        }
    }
}
