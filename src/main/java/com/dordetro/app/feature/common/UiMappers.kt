/*
 * Converts usage, feed and per-day or per-hour statistics into the row, summary and bar-chart
 * models the screens display. Every function is stateless and reads only its arguments, so callers
 * may invoke them in any order. Distance text and chart values come from the passed
 * DisplayFormatter, while counts, durations and hour labels come from Formatters.
 */
package com.dordetro.app.feature.common

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.data.AppUsage
import com.dordetro.app.core.data.DayStats
import com.dordetro.app.core.data.FeedStats
import com.dordetro.app.core.data.HourStats
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.ui.DateLabels
import com.dordetro.app.core.ui.DisplayFormatter
import com.dordetro.app.core.ui.chart.BarChartData

/** Pure mapping helpers turning domain models into display models. */
object UiMappers {

    /**
     * Builds one row per app in input order; each share is that app's fraction of the summed
     * distance.
     */
    fun appRows(
        apps: List<AppUsage>,
        labels: Map<String, String>,
        fmt: DisplayFormatter,
    ): List<AppRowUi> {
        // Floor of 1 stops division by zero when every app has zero distance, so all shares become
        // 0. Example: 300 px and 100 px give total 400 and shares 0.75 and 0.25.
        val total = apps.sumOf { it.distancePx }.coerceAtLeast(1L)
        return apps.map { app ->
            AppRowUi(
                packageName = app.packageName,
                label = labels[app.packageName] ?: app.packageName,
                distance = fmt.distance(app.distancePx),
                share = app.distancePx.toFloat() / total,
                time = Formatters.duration(app.foregroundMs),
                gestures = Formatters.count(app.gestures),
                content = contentLabel(app.packageName, app.contentCount),
                confidence = app.confidence,
            )
        }
    }

    /** Human phrase for the content estimate, e.g. "≈ 136 posts". */
    fun contentLabel(packageName: String, count: Long): String? {
        // Apps without a content noun get no label at all, rather than a bare number.
        val noun = SocialApps.contentNoun(packageName) ?: return null
        return "≈ ${Formatters.count(count)} $noun"
    }

    /**
     * Only REEL and POST rows feed the totals and badges; rows of other types still count toward
     * anyActivity.
     */
    fun feedSummary(feed: List<FeedStats>): FeedSummaryUi {
        val reels = feed.filter { it.contentType == ContentType.REEL }
        val posts = feed.filter { it.contentType == ContentType.POST }
        return FeedSummaryUi(
            reels = reels.sumOf { it.count },
            reelsConfidence = combinedConfidence(reels),
            posts = posts.sumOf { it.count },
            postsConfidence = combinedConfidence(posts),
            anyActivity = feed.any { it.count > 0 || it.sessions > 0 || it.watchMs > 0 },
        )
    }

    /** Count-weighted confidence badge for a group of feed rows. */
    private fun combinedConfidence(rows: List<FeedStats>): Confidence? {
        val total = rows.sumOf { it.count }
        if (total <= 0) return null
        // Each row's confidence weight counts in proportion to its count. Example: counts 3 and 1
        // with weights 1.0 and 0.5 give (3 + 0.5) / 4 = 0.875 before fromScore.
        val weighted = rows.sumOf { it.count * it.confidence.weight } / total.toDouble()
        return Confidence.fromScore(weighted)
    }

    /**
     * Applies the same weighting as combinedConfidence, but by distance, and returns null when the
     * total distance is zero or less.
     */
    fun distanceConfidence(apps: List<AppUsage>): Confidence? {
        val total = apps.sumOf { it.distancePx }
        if (total <= 0) return null
        val weighted = apps.sumOf { it.distancePx * it.confidence.weight } / total.toDouble()
        return Confidence.fromScore(weighted)
    }

    fun weekChart(
        days: List<DayStats>,
        fmt: DisplayFormatter,
        today: Long,
        referencePx: Long? = null,
    ): BarChartData {
        val values = days.map { fmt.chartValue(it.distancePx) }
        val labels = days.map { if (it.day == today) "Today" else DateLabels.weekdayShort(it.day) }
        val tooltips = days.map { fmt.distanceText(it.distancePx) }
        // Highlights today's bar, else the last one; an empty list yields lastIndex -1.
        val highlight = days.indexOfFirst { it.day == today }.let { if (it >= 0) it else days.lastIndex }
        return BarChartData(
            values = values,
            labels = labels,
            valueLabels = tooltips,
            highlightIndex = highlight,
            referenceValue = referencePx?.let { fmt.chartValue(it) },
        )
    }

    /**
     * Uses the same today-or-last highlight rule as weekChart, with day-and-month labels and
     * labelEvery set to 7.
     */
    fun monthChart(days: List<DayStats>, fmt: DisplayFormatter, today: Long): BarChartData =
        BarChartData(
            values = days.map { fmt.chartValue(it.distancePx) },
            labels = days.map { DateLabels.dayMonth(it.day) },
            valueLabels = days.map { fmt.distanceText(it.distancePx) },
            highlightIndex = days.indexOfFirst { it.day == today }.let { if (it >= 0) it else days.lastIndex },
            labelEvery = 7,
        )

    /**
     * The highlight index is passed through unchecked, so the caller must keep it within the hours
     * list.
     */
    fun hourChart(hours: List<HourStats>, fmt: DisplayFormatter, highlight: Int): BarChartData =
        BarChartData(
            values = hours.map { fmt.chartValue(it.distancePx) },
            labels = hours.map { Formatters.hourLabel(it.hour) },
            valueLabels = hours.map { fmt.distanceText(it.distancePx) },
            highlightIndex = highlight,
            labelEvery = 6,
        )
}
