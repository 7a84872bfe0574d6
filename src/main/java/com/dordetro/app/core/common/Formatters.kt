/*
 * Turns raw numbers into short display strings: scrolled pixels into metric or imperial distances
 * through DistanceConverter, milliseconds into hour or minute text, counts into compact form, and
 * day-over-day changes into sentences. Number formatting follows the default locale, which is read
 * again on each call.
 */
package com.dordetro.app.core.common

import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Formatting helpers for distances, durations, counts and percentages,
 * using the default locale.
 */
object Formatters {

    private val locale: Locale get() = Locale.getDefault()

    data class Measure(val value: String, val unit: String) {
        override fun toString(): String = "$value $unit"
    }

    fun distance(px: Long, converter: DistanceConverter, metric: Boolean = true): Measure {
        val meters = converter.pxToMeters(px)
        return if (metric) metricDistance(meters) else imperialDistance(meters)
    }

    fun metricDistance(meters: Double): Measure = when {
        // From 10,000 m up one decimal is shown, e.g. 12,345 m gives "12.3 km"; from 1,000 m to
        // under 10,000 m two are kept, e.g. "1.23 km".
        meters >= 1000 -> Measure("%.2f".format(locale, meters / 1000.0).let {
            if (meters >= 10000) "%.1f".format(locale, meters / 1000.0) else it
        }, "km")
        // From 100 m up decimals are dropped; below 1 m the value becomes whole centimetres, e.g.
        // 0.456 m gives "46 cm".
        meters >= 1 -> Measure((if (meters >= 100) "%.0f" else "%.1f").format(locale, meters), "m")
        else -> Measure("%.0f".format(locale, meters * 100.0), "cm")
    }

    fun imperialDistance(meters: Double): Measure {
        val feet = meters * 3.28084
        return when {
            // 5280 ft make a mile, e.g. 2000 m is 6561.68 ft, which gives "1.24 mi".
            feet >= 5280 -> Measure("%.2f".format(locale, feet / 5280.0), "mi")
            feet >= 1 -> Measure("%.0f".format(locale, feet), "ft")
            else -> Measure("%.0f".format(locale, feet * 12.0), "in")
        }
    }

    fun duration(ms: Long): String {
        // Truncates to whole seconds and clamps negatives to zero. At most two units show, e.g.
        // 3,725,000 ms gives "1h 2m", and seconds show only under a minute.
        val totalSeconds = (ms / 1000).coerceAtLeast(0)
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        return when {
            h > 0 -> if (m > 0) "${h}h ${m}m" else "${h}h"
            m > 0 -> "${m}m"
            else -> "${s}s"
        }
    }

    fun count(value: Long): String = when {
        // From 10,000 up one decimal is kept, e.g. 15,400 gives "15.4k"; smaller values get locale
        // digit grouping.
        value >= 1_000_000 -> "%.1fM".format(locale, value / 1_000_000.0)
        value >= 10_000 -> "%.1fk".format(locale, value / 1_000.0)
        else -> "%,d".format(locale, value)
    }

    /**
     * Rounds to the nearest whole percent, e.g. 0.126 gives "13%".
     */
    fun percent(fraction: Double): String = "${(fraction * 100).roundToInt()}%"

    fun relativeChange(current: Long, previous: Long): Double? {
        // Null without a positive baseline; e.g. 150 against 100 gives 0.5.
        if (previous <= 0L) return null
        return (current - previous).toDouble() / previous.toDouble()
    }

    fun changeSentence(change: Double?, noun: String = "scrolling"): String? {
        if (change == null) return null
        // The rounded size picks the wording, so a change under 0.5% reads as about the same.
        val pct = (abs(change) * 100).roundToLong()
        return when {
            pct == 0L -> "About the same $noun as yesterday"
            change < 0 -> "$pct% less $noun than yesterday"
            else -> "$pct% more $noun than yesterday"
        }
    }

    /**
     * Maps 0..23 to 12-hour text, e.g. 15 gives "3 PM".
     */
    fun hourLabel(hour: Int): String = when (hour) {
        0 -> "12 AM"
        12 -> "12 PM"
        in 1..11 -> "$hour AM"
        else -> "${hour - 12} PM"
    }
}
