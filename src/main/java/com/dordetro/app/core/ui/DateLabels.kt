package com.dordetro.app.core.ui

import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.Days
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** Compact, locale-aware date labels from an epoch-day. */
object DateLabels {

    /** Short weekday in the current locale, e.g. `Mon`. */
    fun weekdayShort(epochDay: Long): String =
        Days.toLocalDate(epochDay).dayOfWeek
            .getDisplayName(TextStyle.SHORT, Locale.getDefault())
            .take(3)

    /** Single-letter weekday, e.g. `M`. */
    fun weekdayNarrow(epochDay: Long): String =
        Days.toLocalDate(epochDay).dayOfWeek
            .getDisplayName(TextStyle.NARROW, Locale.getDefault())

    /** Day + short month, e.g. `9 Jul`. */
    fun dayMonth(epochDay: Long): String = Days.toLocalDate(epochDay).format(DAY_MONTH)

    /** Day-of-month only, e.g. `9`. */
    fun dayOfMonth(epochDay: Long): String = Days.toLocalDate(epochDay).dayOfMonth.toString()

    /** Full date, e.g. `Wednesday, 9 July`. */
    fun full(epochDay: Long): String = Days.toLocalDate(epochDay).format(FULL)

    /** `Today` / `Yesterday` / full date relative to [today]. */
    fun relative(epochDay: Long, today: Long): String = when (epochDay) {
        // Matches exact epoch days, so any future day falls through to the full date.
        today -> "Today"
        today - 1 -> "Yesterday"
        else -> full(epochDay)
    }

    /** 24-hour time of an epoch-ms instant, e.g. `14:30`. */
    fun time(epochMs: Long, clock: Clock): String =
        Instant.ofEpochMilli(epochMs)
            .atZone(clock.zone()).toLocalTime().format(TIME)

    /**
     * Month names resolve in the default locale read when this object is first used. "d" is
     * unpadded, so day 9 prints `9`.
     */
    private val DAY_MONTH = DateTimeFormatter.ofPattern("d MMM")
    private val FULL = DateTimeFormatter.ofPattern("EEEE, d MMMM")
    /**
     * "HH" is zero-padded and runs 00–23, so 2:05 pm prints `14:05`.
     */
    private val TIME = DateTimeFormatter.ofPattern("HH:mm")
}
