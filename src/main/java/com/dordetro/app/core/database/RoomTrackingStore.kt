/*
 * Persists one flushed tracking batch into the Room tables for per-app, daily, hourly, feed,
 * gesture-event and session data. write turns each aggregate in the batch into its entity and
 * passes it to TrackingDao inside a single transaction, so the tables change together or, if any
 * call throws, not at all. Daily rows are not taken from the batch but summed here from its
 * per-app rows. deleteAll clears the tracking tables through the same DAO.
 */
package com.dordetro.app.core.database

import androidx.room.withTransaction
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.Days
import com.dordetro.app.core.database.dao.TrackingDao
import com.dordetro.app.core.database.entity.AppStatsEntity
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.FeedConsumptionEntity
import com.dordetro.app.core.database.entity.HourlyStatsEntity
import com.dordetro.app.core.database.entity.ScrollEventEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity
import com.dordetro.app.core.tracking.TrackingBatch
import com.dordetro.app.core.tracking.TrackingStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Room-backed [TrackingStore]: writes a whole batch inside one Room transaction.
 * Entities are built here from the flushed aggregates.
 */
@Singleton
class RoomTrackingStore @Inject constructor(
    private val db: ScrollDatabase,
    private val clock: Clock,
) : TrackingStore {

    /**
     * An empty batch returns before the DAO is fetched or a transaction is opened, so an idle
     * flush does no database work.
     */
    override suspend fun write(batch: TrackingBatch) {
        if (batch.isEmpty()) return
        val dao = db.trackingDao()
        // The zone is read once, so every gesture in the batch gets its day from the same
        // zone, even if the clock's zone changes during the write.
        val zone = clock.zone()
        db.withTransaction {
            // One app row is sent per per-app day entry, with the Int counters widened to Long for
            // the entity.
            for (d in batch.appDays) {
                dao.addApp(
                    AppStatsEntity(
                        d.day, d.packageName, d.verticalPx, d.horizontalPx, d.gestures.toLong(),
                        d.events.toLong(), d.activeScrollMs, d.foregroundMs, d.contentCount.toLong(),
                        d.highPx, d.mediumPx, d.lowPx, d.sessions.toLong(),
                    ),
                )
            }
            // Roll the freshly added per-app deltas up into the daily totals.
            val roll = batch.appDays.groupBy { it.day }.mapValues { entry ->
                entry.value.fold(DailyStatsEntity(entry.key)) { acc, a ->
                    acc.copy(
                        verticalPx = acc.verticalPx + a.verticalPx,
                        horizontalPx = acc.horizontalPx + a.horizontalPx,
                        gestures = acc.gestures + a.gestures,
                        events = acc.events + a.events,
                        activeScrollMs = acc.activeScrollMs + a.activeScrollMs,
                        foregroundMs = acc.foregroundMs + a.foregroundMs,
                        contentCount = acc.contentCount + a.contentCount,
                        sessions = acc.sessions + a.sessions,
                    )
                }
            }
            // roll holds one entry per distinct day, each the sum of that day's app rows; for
            // example, two apps on the same day with 100 and 50 vertical px give one daily row of
            // 150 px. The high, medium and low px splits are not summed into it.
            for (daily in roll.values) dao.addDaily(daily)
            // Hourly entries map one to one onto hourly rows, with no rollup.
            for (h in batch.hours) {
                dao.addHourly(
                    HourlyStatsEntity(
                        h.day, h.hour, h.distancePx, h.gestures.toLong(), h.activeScrollMs,
                    ),
                )
            }
            for (f in batch.feeds) {
                // An entry is skipped only when count, watch time and sessions are all zero, and
                // its high, medium and low counts are not checked; an entry with only watchMs =
                // 300 is still written.
                if (f.count == 0 && f.watchMs == 0L && f.sessions == 0) continue
                dao.addFeed(
                    FeedConsumptionEntity(
                        f.day, f.packageName, f.contentType, f.count.toLong(), f.highCount.toLong(), f.mediumCount.toLong(),
                        f.lowCount.toLong(), f.watchMs, f.sessions.toLong(),
                    ),
                )
            }
            // day is taken from each gesture's own timestamp in the write-time zone, not from
            // a day field on the gesture.
            if (batch.gestures.isNotEmpty()) {
                // All gestures go to the DAO in one insertEvents call, which is skipped when the
                // list is empty.
                dao.insertEvents(
                    batch.gestures.map { g ->
                        ScrollEventEntity(
                            timestampMs = g.timestampMs,
                            day = Days.epochDay(g.timestampMs, zone),
                            packageName = g.packageName,
                            axis = g.axis,
                            direction = g.direction,
                            distancePx = g.distancePx,
                            durationMs = g.durationMs,
                            eventCount = g.eventCount,
                            method = g.method,
                            confidence = g.confidence,
                        )
                    },
                )
            }
            // Sessions keep the day they carry instead of deriving it from startTimeMs, and are
            // passed in one upsertSessions call only when present.
            if (batch.sessions.isNotEmpty()) {
                dao.upsertSessions(
                    batch.sessions.map { s ->
                        ScrollSessionEntity(
                            s.id, s.packageName, s.day, s.startTimeMs, s.endTimeMs, s.distancePx,
                            s.gestures, s.events, s.activeScrollMs, s.contentCount, s.contentType,
                            s.confidence, s.ended,
                        )
                    },
                )
            }
        }
    }

    /**
     * Only the six tracking tables are cleared, together in one transaction. Goal rows are left in
     * place.
     */
    suspend fun deleteAll() {
        val dao = db.trackingDao()
        // All six clears share one transaction, so a failure part way leaves every tracking table
        // as it was.
        db.withTransaction {
            dao.clearEvents()
            dao.clearSessions()
            dao.clearDaily()
            dao.clearHourly()
            dao.clearApps()
            dao.clearFeed()
        }
    }
}
