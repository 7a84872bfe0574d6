/*
 * Turns pixel lengths and cm-per-second speeds into display values and unit labels, using metric
 * or imperial according to the flag set at construction.
 */
package com.dordetro.app.core.ui

import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.common.Formatters
import java.util.Locale

/**
 * UI-bound formatter for the common measurement paths (distance, raw
 * meters, chart axis values, speed) plus unit labels.
 */
class DisplayFormatter(
    private val converter: DistanceConverter,
    val metric: Boolean,
) {
    fun distance(px: Long): Formatters.Measure = Formatters.distance(px, converter, metric)
    fun distanceText(px: Long): String = distance(px).toString()
    fun meters(px: Long): Double = converter.pxToMeters(px)
    fun chartValue(px: Long): Float {
        val m = converter.pxToMeters(px)
        // Imperial chart axes are in feet, so 10 m plots as 32.8084.
        return (if (metric) m else m * 3.28084).toFloat()
    }
    fun speed(cmPerSec: Double): Formatters.Measure = if (metric) {
        // The %.1f format follows the default locale, so the decimal separator may be a comma.
        Formatters.Measure(String.format(Locale.getDefault(), "%.1f", cmPerSec), "cm/s")
    } else {
        // Dividing by 2.54 gives inches per second, so 5.08 cm/s shows as 2.0 in/s.
        Formatters.Measure(String.format(Locale.getDefault(), "%.1f", cmPerSec / 2.54), "in/s")
    }
    fun goalDistanceUnit(): String = if (metric) "m" else "ft"
}
