/*
 * Declares read-only aggregate queries over the tracking tables, most of them as flows that
 * re-emit when their tables change. Day-range queries use inclusive BETWEEN bounds, except the
 * session queries, which compare startedAtMs against a half-open range. Several per-day queries
 * join daily_stats on both day and timeZone, so a row appears only when a daily row exists for
 * that day in the same time zone. The daily_stats row with day 0 holds lifetime totals, and the
 * first-day and day-count queries exclude it.
 */
package com.dordetro.app.core.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.dordetro.app.core.database.entity.AppStatsEntity
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity

import kotlinx.coroutines.flow.Flow

/** Aggregated statistics queries. */
@Dao
interface StatsDao {

    /**
     * Both bounds are inclusive, and rows come back oldest first.
     */
    @Query("SELECT * FROM daily_stats WHERE day BETWEEN :fromDay AND :toDay ORDER BY day ASC")
    fun observeDaily(fromDay: Long, toDay: Long): Flow<List<DailyStatsEntity>>

    /**
     * Emits null until a day-0 row exists.
     */
    @Query("SELECT * FROM daily_stats WHERE day = 0")
    fun observeLifetime(): Flow<DailyStatsEntity?>

    /**
     * distancePx adds vertical and horizontal movement per row before summing, and apps are
     * ordered by that total, largest first.
     */
    @Query(
        "SELECT packageName, SUM(verticalPx + horizontalPx) AS distancePx, SUM(gestures) AS gestures, " +
            "SUM(events) AS events, SUM(activeScrollMs) AS activeScrollMs, SUM(foregroundMs) AS foregroundMs, " +
            "SUM(contentCount) AS contentCount, SUM(highPx) AS highPx, SUM(mediumPx) AS mediumPx, SUM(lowPx) AS lowPx, " +
            "SUM(sessions) AS sessions FROM app_stats WHERE day BETWEEN :fromDay AND :toDay " +
            "GROUP BY packageName ORDER BY distancePx DESC",
    )
    /**
     * One row per app, summed over the days of the range.
     */
    fun observeAppTotals(fromDay: Long, toDay: Long): Flow<List<AppTotalsRow>>

    /**
     * The join drops app rows whose day and timeZone have no matching daily_stats row.
     */
    @Query(
        "SELECT a.* FROM app_stats a " +
            "INNER JOIN daily_stats d ON d.day = a.day AND d.timeZone = a.timeZone " +
            "WHERE a.packageName = :packageName AND a.day BETWEEN :fromDay AND :toDay ORDER BY a.day ASC",
    )
    fun observeAppDays(packageName: String, fromDay: Long, toDay: Long): Flow<List<AppDayRow>>

    /**
     * Only app rows whose timeZone matches the daily_stats row for that day are returned.
     */
    @Query(
        "SELECT a.* FROM app_stats a " +
            "INNER JOIN daily_stats d ON d.day = a.day AND d.timeZone = a.timeZone " +
            "WHERE a.day = :day",
    )
    suspend fun appStatsForDay(day: Long): List<AppStatsEntity>

    /**
     * fromDay and toDay are compared directly with startedAtMs, with the start inclusive and the
     * end exclusive. A null packageName matches every app, and limit caps the list, which is
     * sorted newest first.
     */
    @Query(
        "SELECT * FROM scroll_sessions WHERE startedAtMs >= :fromDay AND startedAtMs < :toDay " +
            "AND (:packageName IS NULL OR packageName = :packageName) " +
            "ORDER BY startedAtMs DESC LIMIT :limit",
    )
    fun observeSessions(fromDay: Long, toDay: Long, packageName: String?, limit: Int): Flow<List<ScrollSessionEntity>>

    /**
     * The query always yields one row: with no sessions in range, count is 0 and both maxima are
     * null.
     */
    @Query(
        "SELECT COUNT(*) AS `count`, MAX(durationMs) AS longestMs, " +
            "MAX(distancePx) AS longestDistancePx FROM scroll_sessions " +
            "WHERE startedAtMs >= :fromDay AND startedAtMs < :toDay",
    )
    fun observeSessionSummary(fromDay: Long, toDay: Long): Flow<SessionSummaryRow>

    /**
     * COALESCE turns a null sum into 0, but an hour with no rows in range is left out of the
     * result rather than filled with zeros.
     */
    @Query(
        "SELECT hour AS hour, COALESCE(SUM(distancePx), 0) AS distancePx, " +
            "COALESCE(SUM(gestures), 0) AS gestures, COALESCE(SUM(activeScrollMs), 0) AS activeScrollMs " +
            "FROM hourly_stats WHERE day BETWEEN :fromDay AND :toDay GROUP BY hour ORDER BY hour ASC",
    )
    fun observeHourly(fromDay: Long, toDay: Long): Flow<List<HourTotalsRow>>

    /**
     * Returns one row per app and content type pair, summed across the range, with no ordering
     * applied.
     */
    @Query(
        "SELECT packageName, contentType, SUM(count) AS count, SUM(highCount) AS highCount, " +
            "SUM(mediumCount) AS mediumCount, SUM(lowCount) AS lowCount, SUM(watchMs) AS watchMs, SUM(sessions) AS sessions " +
            "FROM feed_consumption WHERE day BETWEEN :fromDay AND :toDay GROUP BY packageName, contentType",
    )
    fun observeFeedTotals(fromDay: Long, toDay: Long): Flow<List<FeedTotalsRow>>

    /**
     * As in observeAppDays, feed rows without a daily row in the same time zone are left out.
     */
    @Query(
        "SELECT f.* FROM feed_stats f " +
            "INNER JOIN daily_stats d ON d.day = f.day AND d.timeZone = f.timeZone " +
            "WHERE f.day BETWEEN :fromDay AND :toDay ORDER BY f.day ASC",
    )
    fun observeFeedDays(fromDay: Long, toDay: Long): Flow<List<FeedDayRow>>

    /**
     * Skips the day-0 lifetime row and emits null when no real day is stored.
     */
    @Query("SELECT MIN(day) FROM daily_stats WHERE day > 0")
    fun observeFirstDay(): Flow<Long?>

    /**
     * Counts the stored days, excluding the lifetime row.
     */
    @Query("SELECT COUNT(*) FROM daily_stats WHERE day > 0")
    suspend fun dayCount(): Long

    /**
     * Counts every raw event row, regardless of day.
     */
    @Query("SELECT COUNT(*) FROM scroll_events")
    suspend fun eventCount(): Long
}
