/*
 * Records one scroll step's signed vertical and horizontal pixels; derived properties give total
 * distance, dominant axis and direction.
 */
package com.dordetro.app.core.tracking.model

import kotlin.math.abs

data class ScrollMeasurement(

    val packageName: String,

    val wallTimeMs: Long,

    val eventTimeMs: Long,

    val containerKey: Long,

    val verticalPx: Int,

    val horizontalPx: Int,

    val method: EstimationMethod,

    val confidence: Confidence,

    val clamped: Boolean
) {
    val absDistancePx: Int get() = abs(verticalPx) + abs(horizontalPx)

    /**
     * Ties favour vertical: vertical 40 and horizontal -40 yield VERTICAL.
     */
    val dominantAxis: Axis
        get() = if (abs(horizontalPx) > abs(verticalPx)) Axis.HORIZONTAL else Axis.VERTICAL

    val direction: ScrollDirection
        get() {
            val signed = if (dominantAxis == Axis.VERTICAL) verticalPx else horizontalPx
            // A zero distance counts as FORWARD.
            return if (signed >= 0) ScrollDirection.FORWARD else ScrollDirection.BACKWARD
        }
}
