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
     * BETWEEN is inclusive at both ends; a fromDay of 0 or less also matches the day-0 lifetime
     * row.
     */
    @Query("SELECT * FROM daily_stats WHERE day BETWEEN :fromDay AND :toDay ORDER BY day ASC")
    fun observeDaily(fromDay: Long, toDay: Long): Flow<List<DailyStatsEntity>>

    /**
     * Day 0 holds the lifetime row; per-day queries below use day > 0 to skip it.
     */
    @Query("SELECT * FROM daily_stats WHERE day = 0")
    fun observeLifetime(): Flow<DailyStatsEntity?>

    /**
     * The inner join drops app rows whose day and timeZone have no matching daily_stats row.
     */
    @Query(
        "SELECT a.* FROM app_stats a " +
            "INNER JOIN daily_stats d ON d.day = a.day AND d.timeZone = a.timeZone " +
            "WHERE a.day BETWEEN :fromDay AND :toDay ORDER BY a.distancePx DESC",
    )
    /**
     * One row per matching app_stats row, with no summing across days.
     */
    fun observeAppTotals(fromDay: Long, toDay: Long): Flow<List<AppTotalsRow>>

    @Query(
        "SELECT a.* FROM app_stats a " +
            "INNER JOIN daily_stats d ON d.day = a.day AND d.timeZone = a.timeZone " +
            "WHERE a.packageName = :packageName AND a.day BETWEEN :fromDay AND :toDay ORDER BY a.day ASC",
    )
    fun observeAppDays(packageName: String, fromDay: Long, toDay: Long): Flow<List<AppDayRow>>

    @Query(
        "SELECT a.* FROM app_stats a " +
            "INNER JOIN daily_stats d ON d.day = a.day AND d.timeZone = a.timeZone " +
            "WHERE a.day = :day",
    )
    suspend fun appStatsForDay(day: Long): List<AppStatsEntity>

    /**
     * Bounds are compared with startedAtMs, so they are in milliseconds, and the range is
     * half-open: from is included, to is excluded.
     */
    @Query(
        "SELECT * FROM scroll_sessions WHERE startedAtMs >= :fromDay AND startedAtMs < :toDay " +
            "AND (:packageName IS NULL OR packageName = :packageName) " +
            "ORDER BY startedAtMs DESC LIMIT :limit",
    )
    /**
     * A null packageName matches every package; the newest sessions come first, up to limit.
     */
    fun observeSessions(fromDay: Long, toDay: Long, packageName: String?, limit: Int): Flow<List<ScrollSessionEntity>>

    /**
     * Aggregates without GROUP BY always return exactly one row, even when the range is empty.
     */
    @Query(
        "SELECT COUNT(*) AS `count`, MAX(durationMs) AS longestMs, " +
            "MAX(distancePx) AS longestDistancePx FROM scroll_sessions " +
            "WHERE startedAtMs >= :fromDay AND startedAtMs < :toDay",
    )
    fun observeSessionSummary(fromDay: Long, toDay: Long): Flow<SessionSummaryRow>

    /**
     * Hours with no rows are left out rather than zero-filled, and there is no timeZone join, so
     * rows from every zone are summed.
     */
    @Query(
        "SELECT hour AS hour, COALESCE(SUM(distancePx), 0) AS distancePx, " +
            "COALESCE(SUM(gestures), 0) AS gestures, COALESCE(SUM(activeScrollMs), 0) AS activeScrollMs " +
            "FROM hourly_stats WHERE day BETWEEN :fromDay AND :toDay GROUP BY hour ORDER BY hour ASC",
    )
    fun observeHourly(fromDay: Long, toDay: Long): Flow<List<HourTotalsRow>>

    @Query(
        "SELECT f.* FROM feed_stats f " +
            "INNER JOIN daily_stats d ON d.day = f.day AND d.timeZone = f.timeZone " +
            "WHERE f.day BETWEEN :fromDay AND :toDay ORDER BY f.distancePx DESC",
    )
    fun observeFeedTotals(fromDay: Long, toDay: Long): Flow<List<FeedTotalsRow>>

    @Query(
        "SELECT f.* FROM feed_stats f " +
            "INNER JOIN daily_stats d ON d.day = f.day AND d.timeZone = f.timeZone " +
            "WHERE f.day BETWEEN :fromDay AND :toDay ORDER BY f.day ASC",
    )
    fun observeFeedDays(fromDay: Long, toDay: Long): Flow<List<FeedDayRow>>

    /**
     * Null when only the lifetime row exists or the table is empty.
     */
    @Query("SELECT MIN(day) FROM daily_stats WHERE day > 0")
    fun observeFirstDay(): Flow<Long?>

    /**
     * Excludes the day-0 lifetime row.
     */
    @Query("SELECT COUNT(*) FROM daily_stats WHERE day > 0")
    suspend fun dayCount(): Long

    @Query("SELECT COUNT(*) FROM scroll_events")
    suspend fun eventCount(): Long
}
