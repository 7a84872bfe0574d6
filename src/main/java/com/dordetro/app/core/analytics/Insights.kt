package com.dordetro.app.core.analytics

import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.data.DayStats
import com.dordetro.app.core.data.HourStats

/** Pure insight computations. */
object Insights {

    /** Hour with the largest scroll distance, or null if no data. */
    fun mostActiveHour(hours: List<HourStats>): Int? =
        hours.maxByOrNull { it.distancePx }?.takeIf { it.distancePx > 0 }?.hour

    /** Average scrolling speed in cm/second while actively scrolling. */
    fun averageSpeedCmPerSec(
        distancePx: Long,
        activeScrollMs: Long,
        converter: DistanceConverter
    ): Double? {
        // Null with under one second of active scrolling or no distance.
        if (activeScrollMs < 1_000 || distancePx <= 0) return null
        val cm = converter.pxToCm(distancePx)
        // For example, 5,000 cm over 50,000 ms gives 100 cm/s.
        return cm / (activeScrollMs / 1000.0)
    }

    /** Relative change as a fraction (e.g. 0.25 = +25%). Null when no baseline. */
    fun change(current: Long, previous: Long): Double? {
        if (previous <= 0) return null
        // For example, current 125 and previous 100 give 0.25.
        return (current - previous).toDouble() / previous.toDouble()
    }

    /** Average per-day value over days that have any data. */
    fun dailyAverage(days: List<DayStats>, selector: (DayStats) -> Long): Long {
        // Days with neither distance nor foreground time are left out of the divisor.
        val active = days.filter { it.distancePx > 0 || it.foregroundMs > 0 }
        if (active.isEmpty()) return 0
        // Integer division truncates: a total of 10 over 3 days gives 3.
        return active.sumOf(selector) / active.size
    }
}
