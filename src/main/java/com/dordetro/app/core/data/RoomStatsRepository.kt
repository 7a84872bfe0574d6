/*
 * Turns the DAO's reactive stats queries into the domain models that StatsRepository exposes. Each
 * method takes one DAO flow, maps its rows with a private toModel helper or an inline constructor,
 * and drops emissions equal to the previous one with distinctUntilChanged. Most methods also move
 * that mapping onto the injected dispatcher with flowOn. The day-range and hourly queries are
 * padded so that every day or hour gets an entry. The class keeps no state beyond the DAO and the
 * dispatcher, so the methods can be called in any order.
 */
package com.dordetro.app.core.data

import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.database.dao.SessionSummaryRow
import com.dordetro.app.core.database.dao.StatsDao
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity
import com.dordetro.app.core.tracking.TrackingEngine
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Holds only the injected DAO and dispatcher and no mutable fields, so the single shared instance
 * can serve every collector.
 */
@Singleton
class RoomStatsRepository @Inject constructor(
    private val dao: StatsDao,
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher,
) : StatsRepository {

    /**
     * Indexes the rows by day and then walks the inclusive range. For fromDay=10 and toDay=12 with
     * a row only for day 11, the result has three entries, and days 10 and 12 are DayStats(day)
     * with its defaults. If fromDay > toDay, the range is empty and the list is empty. If two rows
     * share a day, associateBy keeps the last one.
     */
    override fun observeDays(fromDay: Long, toDay: Long): Flow<List<DayStats>> =
        dao.observeDaily(fromDay, toDay)
            .map { rows ->
                val byDay = rows.associateBy { it.day }
                (fromDay..toDay).map { day -> byDay[day]?.toModel() ?: DayStats(day) }
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * When the DAO emits null because no aggregate row exists, collectors get DayStats(day = 0L)
     * instead. There is no flowOn here, so the mapping runs in the collector's context.
     */
    override fun observeLifetime(): Flow<DayStats> =
        dao.observeLifetime()
            .map { it?.toModel() ?: DayStats(day = 0L) }
            .distinctUntilChanged()

    /**
     * Passes the DAO value through unchanged, so null reaches the collector whenever the DAO emits
     * null.
     */
    override fun observeFirstDay(): Flow<Long?> =
        dao.observeFirstDay()
            .distinctUntilChanged()

    /**
     * Emits one AppUsage per row in the DAO's order, with no padding. Confidence is computed by
     * TrackingEngine.confidenceOf from the row's high, medium and low pixel totals.
     */
    override fun observeApps(fromDay: Long, toDay: Long): Flow<List<AppUsage>> =
        dao.observeAppTotals(fromDay, toDay)
            .map { rows ->
                rows.map { row ->
                    AppUsage(
                        row.packageName,
                        row.distancePx,
                        row.gestures,
                        row.events,
                        row.activeScrollMs,
                        row.foregroundMs,
                        row.contentCount,
                        row.sessions,
                        TrackingEngine.confidenceOf(row.highPx, row.mediumPx, row.lowPx),
                    )
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * Works like observeDays but is filtered to one package, so an inverted range also yields an
     * empty list here.
     */
    override fun observeAppDays(
        packageName: String,
        fromDay: Long,
        toDay: Long,
    ): Flow<List<AppDay>> =
        dao.observeAppDays(packageName, fromDay, toDay)
            .map { rows ->
                // The query returns only days with data; missing days in the
                // range become zero entries.
                val byDay = rows.associateBy { it.day }
                (fromDay..toDay).map { day ->
                    byDay[day]?.let { row ->
                        AppDay(day, row.distancePx, row.foregroundMs, row.contentCount)
                    } ?: AppDay(day, 0L, 0L, 0L)
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * Always emits exactly 24 entries, whatever the day range is. Rows whose hour falls outside
     * 0..23 are never looked up and so are dropped.
     */
    override fun observeHourly(fromDay: Long, toDay: Long): Flow<List<HourStats>> =
        dao.observeHourly(fromDay, toDay)
            .map { rows ->
                val byHour = rows.associateBy { it.hour }
                // One entry per hour of the day; hours without rows are reported as zero.
                (0..23).map { hour ->
                    byHour[hour]?.let {
                        HourStats(hour, it.distancePx, it.gestures, it.activeScrollMs)
                    } ?: HourStats(hour, 0, 0, 0)
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * Maps one row to one FeedStats, keeping the DAO's order. Confidence here comes from the high,
     * medium and low counts, not from pixel totals.
     */
    override fun observeFeed(fromDay: Long, toDay: Long): Flow<List<FeedStats>> =
        dao.observeFeedTotals(fromDay, toDay)
            .map { rows ->
                rows.map { row ->
                    FeedStats(row.packageName, row.contentType, row.count, row.watchMs, row.sessions,
                        TrackingEngine.confidenceOf(row.highCount, row.mediumCount, row.lowCount))
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * Neither pads missing days nor uses flowOn, so the mapping runs in the collector's context.
     */
    override fun observeFeedDays(fromDay: Long, toDay: Long): Flow<List<FeedDay>> =
        dao.observeFeedDays(fromDay, toDay)
            .map { rows ->
                rows.map { row ->
                    FeedDay(row.day, row.packageName, row.contentType, row.count)
                }
            }
            .distinctUntilChanged()

    /**
     * Hands packageName, which may be null, and limit straight to the DAO query; the query alone
     * decides how they filter the rows.
     */
    override fun observeSessions(
        fromDay: Long,
        toDay: Long,
        packageName: String?,
        limit: Int,
    ): Flow<List<ScrollSession>> =
        dao.observeSessions(fromDay, toDay, packageName, limit)
            .map { rows -> rows.map { it.toModel() } }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override fun observeSessionSummary(fromDay: Long, toDay: Long): Flow<SessionSummary> =
        dao.observeSessionSummary(fromDay, toDay)
            .map { it.toModel() }
            .distinctUntilChanged()

    /**
     * Copies the vertical and horizontal distances separately and does not combine them into one
     * total.
     */
    private fun DailyStatsEntity.toModel() = DayStats(
        day = day,
        verticalPx = verticalPx,
        horizontalPx = horizontalPx,
        gestures = gestures,
        events = events,
        activeScrollMs = activeScrollMs,
        foregroundMs = foregroundMs,
        contentCount = contentCount,
        sessions = sessions,
    )

    /**
     * Copies each entity field for field. List order and size are kept by the caller's map, so an
     * empty list is passed on as an empty list.
     */
    private fun ScrollSessionEntity.toModel() = ScrollSession(
        id = id,
        packageName = packageName,
        startTimeMs = startTimeMs,
        endTimeMs = endTimeMs,
        distancePx = distancePx,
        gestures = gestures,
        activeScrollMs = activeScrollMs,
        contentCount = contentCount,
        contentType = contentType,
        confidence = confidence,
        ended = ended
    )

    /**
     * A null longest duration or distance becomes 0L, while count is passed through as the DAO
     * returns it.
     */
    private fun SessionSummaryRow.toModel() = SessionSummary(count, longestMs ?: 0L, longestDistancePx ?: 0L)
}
