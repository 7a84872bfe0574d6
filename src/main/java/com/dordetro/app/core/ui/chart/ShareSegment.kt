/*
 * Holds one bar segment's share of the track width and its color.
 */
package com.dordetro.app.core.ui.chart

import androidx.compose.ui.graphics.Color

data class ShareSegment(val fraction: Float, val color: Color)
