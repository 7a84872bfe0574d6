package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.StatsDao
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.tracking.TrackingEngine
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class RoomStatsRepository @Inject constructor(
    private val dao: StatsDao,
    private val dispatcher: CoroutineDispatcher,
) : StatsRepository {

    /**
     * Every day in the inclusive range gets an entry, and days without a row become zero DayStats.
     * For 10..12 with a row only for day 11, this gives three entries. If fromDay > toDay, the
     * result is empty. The mapping runs on the injected dispatcher.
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
     * When the query yields null, such as before any data exists, this emits a zero DayStats with
     * day 0 rather than nothing.
     */
    override fun observeLifetime(): Flow<DayStats> =
        dao.observeLifetime()
            .map { it?.toModel() ?: DayStats(day = 0L) }
            .distinctUntilChanged()

    override fun observeFirstDay(): Flow<Long?> =
        dao.observeFirstDay()
            .distinctUntilChanged()

    /**
     * Confidence is derived from the high, medium and low pixel totals of each row. Apps keep the
     * order the query returns them in.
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
     * Hours come through as returned, so hours without data are absent rather than zero.
     */
    override fun observeHourly(fromDay: Long, toDay: Long): Flow<List<HourStats>> =
        dao.observeHourly(fromDay, toDay)
            .map { rows -> rows.map { HourStats(it.hour, it.distancePx, it.foregroundMs, it.sessions) } }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override fun observeFeed(fromDay: Long, toDay: Long): Flow<List<FeedStats>> =
        dao.observeFeedTotals(fromDay, toDay)
            .map { rows -> rows.map { FeedStats(it.feedType, it.events, it.distancePx, it.foregroundMs) } }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * Unlike observeDays, days without data are not filled in here, so the list holds only the
     * days and feed types that have rows.
     */
    override fun observeFeedDays(fromDay: Long, toDay: Long): Flow<List<FeedDay>> =
        dao.observeFeedDays(fromDay, toDay)
            .map { rows -> rows.map { FeedDay(it.day, it.feedType, it.distancePx) } }
            .distinctUntilChanged()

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
}
