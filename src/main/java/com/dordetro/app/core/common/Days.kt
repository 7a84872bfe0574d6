package com.dordetro.app.core.common

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Calendar math for bucketing timestamps into local calendar days.
 *
 * All functions take an explicit zone.
 */
object Days {

    /** Local epoch-day (`LocalDate.ofEpochDay` style) for an instant. */
    fun epochDay(epochMs: Long, zone: ZoneId): Long =
        Instant.ofEpochMilli(epochMs).atZone(zone).toLocalDate().toEpochDay()

    /** Local hour-of-day (0..23) for an instant. */
    fun hourOfDay(epochMs: Long, zone: ZoneId): Int =
        Instant.ofEpochMilli(epochMs).atZone(zone).hour

    /** First millisecond of [epochDay] in [zone]. */
    fun startOfDayMs(epochDay: Long, zone: ZoneId): Long =
        LocalDate.ofEpochDay(epochDay).atStartOfDay(zone).toInstant().toEpochMilli()

    /** Last millisecond (inclusive) of [epochDay] in [zone]. */
    fun endOfDayMs(epochDay: Long, zone: ZoneId): Long =
        startOfDayMs(epochDay + 1, zone) - 1

    /**
     * Uses wall-clock time, not uptime, so the day follows the device's calendar and zone.
     */
    fun today(clock: Clock): Long = epochDay(clock.nowMs(), clock.zone())

    fun toLocalDate(epochDay: Long): LocalDate = LocalDate.ofEpochDay(epochDay)

    /**
     * Splits a half-open interval `[startMs, endMs)` into per-calendar-day
     * segments, invoking [block] with each day's epoch-day and the number of
     * milliseconds of that interval that belong to the day.
     */
    fun splitByDay(startMs: Long, endMs: Long, zone: ZoneId, block: (epochDay: Long, durationMs: Long) -> Unit) {
        // Empty or reversed intervals produce no callbacks.
        if (endMs <= startMs) return
        var cursor = startMs
        while (cursor < endMs) {
            val day = epochDay(cursor, zone)
            // Next midnight is resolved in the zone, so a daylight-saving day can be 23 or 25
            // hours long.
            val dayEnd = startOfDayMs(day + 1, zone)
            val segmentEnd = minOf(dayEnd, endMs)
            // Example: 23:30 to 00:45 gives 1,800,000 ms to the first day and 2,700,000 ms to the
            // next.
            block(day, segmentEnd - cursor)
            cursor = segmentEnd
        }
    }
}
