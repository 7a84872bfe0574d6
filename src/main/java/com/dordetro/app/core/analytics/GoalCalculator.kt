/*
 * Turns one day's stats, feed counts and app usage into a Long per goal type; progress runs each
 * goal through currentValue and wraps the result in GoalProgress.
 */
package com.dordetro.app.core.analytics

import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.data.AppUsage
import com.dordetro.app.core.data.DayStats
import com.dordetro.app.core.data.FeedStats
import com.dordetro.app.core.data.Goal
import com.dordetro.app.core.data.SocialApps
import com.dordetro.app.core.database.entity.GoalType
import com.dordetro.app.core.tracking.model.ContentType
import kotlin.math.roundToLong

/** Computes the current value of each goal type from today's data (pure functions). */
object GoalCalculator {

    fun currentValue(
        type: GoalType,
        today: DayStats,
        feed: List<FeedStats>,
        apps: List<AppUsage>,
        converter: DistanceConverter
    ): Long = when (type) {
        // Converts pixels to meters, then rounds to the nearest whole meter.
        GoalType.DAILY_DISTANCE -> converter.pxToMeters(today.distancePx).roundToLong()
        // Integer division truncates to whole minutes, so 119,999 ms gives 1.
        GoalType.DAILY_SCROLL_TIME -> today.activeScrollMs / 60_000L
        // Sums counts across reel entries only and ignores other content types.
        GoalType.DAILY_REELS -> feed.filter { it.contentType == ContentType.REEL }.sumOf { it.count }
        // Counts only packages in SocialApps.ALL and floors their summed foreground time to
        // minutes.
        GoalType.DAILY_SOCIAL_TIME -> apps.filter { it.packageName in SocialApps.ALL }
            .sumOf { it.foregroundMs } / 60_000L
    }

    fun progress(
        goals: List<Goal>,
        today: DayStats,
        feed: List<FeedStats>,
        apps: List<AppUsage>,
        converter: DistanceConverter
    ): List<GoalProgress> = goals.map { goal ->
        GoalProgress(goal, currentValue(goal.type, today, feed, apps, converter))
    }
}
