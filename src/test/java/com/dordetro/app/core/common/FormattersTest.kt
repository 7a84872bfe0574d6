/*
 * Pins the exact text Formatters produces for distances, durations, counts, percents, clock hours
 * and day-over-day changes, and the dpi that DistanceConverter settles on. The US locale set
 * before every test keeps separators and AM/PM stable.
 */
package com.dordetro.app.core.common

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class FormattersTest {
    @Before fun locale() = Locale.setDefault(Locale.US)

    @Test
    fun distances() {
        // 16,000 px at 160 dpi is 2.54 m.
        val converter = DistanceConverter(160f, 160)
        assertEquals("2.5 m", Formatters.distance(16_000, converter).toString())
        // 2.54 m is 8.33 ft, shown as a whole 8.
        assertEquals("8 ft", Formatters.distance(16_000, converter, metric = false).toString())
        // The unit follows the size: 12.3 km keeps one decimal but 1.50 km keeps two, 150 m and
        // 12.3 m stay in metres, and 0.5 m becomes 50 cm.
        assertEquals(
            listOf("12.3 km", "1.50 km", "150 m", "12.3 m", "50 cm"),
            listOf(12_345.0, 1_500.0, 150.0, 12.34, 0.5).map { Formatters.metricDistance(it).toString() },
        )
        // 3,218.69 m is 2.00 mi. 10 m is 32.8 ft, rounded to 33. 0.1 m is 3.9 in, rounded to 4.
        assertEquals(
            listOf("2.00 mi", "33 ft", "4 in"),
            listOf(3_218.69, 10.0, 0.1).map { Formatters.imperialDistance(it).toString() },
        )
        // Out-of-range ydpi falls back to densityDpi, at least 160.
        assertEquals(listOf(400f, 480f, 160f), listOf(DistanceConverter(400f, 480), DistanceConverter(Float.NaN, 480),
            DistanceConverter(50f, 120)).map { it.effectiveDpi })
    }

    @Test
    fun durationsCountsAndPercents() {
        // Seconds show only under a minute, and zero minutes are dropped. So 3,725,000 ms (1h 2m
        // 5s) prints "1h 2m", 125,000 ms prints "2m", and a negative value prints "0s".
        assertEquals(listOf("1h 2m", "1h", "2m", "59s", "0s"),
            listOf(3_725_000L, 3_600_000L, 125_000L, 59_000L, -5L).map(Formatters::duration))
        // 9,999 stays whole with a grouping comma, while 12,345 and 2,500,000 shorten to one
        // decimal with k or M.
        assertEquals(listOf("9,999", "12.3k", "2.5M"), listOf(9_999L, 12_345L, 2_500_000L).map(Formatters::count))
        // 25.6% rounds to 26.
        assertEquals("26%", Formatters.percent(0.256))
        // Hour 0 is 12 AM and hour 12 is 12 PM.
        assertEquals(listOf("12 AM", "11 AM", "12 PM", "1 PM"), listOf(0, 11, 12, 13).map(Formatters::hourLabel))
    }

    @Test
    fun changes() {
        assertEquals(0.5, Formatters.relativeChange(150, 100)!!, 1e-9)
        assertNull(Formatters.relativeChange(5, 0))
        assertNull(Formatters.changeSentence(null))
        // A 0.4% change counts as about the same. The default noun is "scrolling", and the sign
        // picks less or more.
        assertEquals("About the same scrolling as yesterday", Formatters.changeSentence(0.004))
        assertEquals("25% less scrolling than yesterday", Formatters.changeSentence(-0.25))
        assertEquals("10% more reels than yesterday", Formatters.changeSentence(0.1, "reels"))
    }
}
