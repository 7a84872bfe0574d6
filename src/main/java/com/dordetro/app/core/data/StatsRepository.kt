package com.dordetro.app.core.data

import kotlinx.coroutines.flow.Flow

/** Read-side aggregation over the tracking data. */
interface StatsRepository {
    /** Per-day totals over the given day range. */
    fun observeDays(fromDay: Long, toDay: Long): Flow<List<DayStats>>

    /** All-time totals. */
    fun observeLifetime(): Flow<DayStats>

    /** Usage per app over the given day range. */
    fun observeApps(fromDay: Long, toDay: Long): Flow<List<AppUsage>>

    /** Per-hour stats over the given day range. */
    fun observeHourly(fromDay: Long, toDay: Long): Flow<List<HourStats>>

    /** Feed stats over the given day range. */
    fun observeFeed(fromDay: Long, toDay: Long): Flow<List<FeedStats>>

    /** Per-day feed stats over the given day range. */
    fun observeFeedDays(fromDay: Long, toDay: Long): Flow<List<FeedDay>>

    /** Per-day stats for one app over the given day range. */
    fun observeAppDays(packageName: String, fromDay: Long, toDay: Long): Flow<List<AppDay>>

    /** Sessions in the given day range, optionally for one app, at most [limit]. */
    fun observeSessions(
        fromDay: Long, toDay: Long, packageName: String? = null, limit: Int = 300
    ): Flow<List<ScrollSession>>

    /** Summary of sessions over the given day range. */
    fun observeSessionSummary(fromDay: Long, toDay: Long): Flow<SessionSummary>

    /** Earliest day with data, or null if none. */
    fun observeFirstDay(): Flow<Long?>
}
