/*
 * Room DAO that folds tracking deltas into per-day, per-app, per-feed and per-hour total tables,
 * and also stores raw scroll events and sessions along with retention and wipe queries. Each
 * public add method runs an UPDATE that adds the entity's values to the row with the same key. If
 * that UPDATE touches no row, the method inserts the entity itself, so its values become that
 * key's starting totals. The UPDATE and the INSERT run in one transaction.
 */
package com.dordetro.app.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dordetro.app.core.database.entity.AppStatsEntity
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.FeedConsumptionEntity
import com.dordetro.app.core.database.entity.HourlyStatsEntity
import com.dordetro.app.core.database.entity.ScrollEventEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity

@Dao
abstract class TrackingDao {
    /**
     * Adds each delta to the row for this day. For example, a stored verticalPx of 100 plus a
     * delta of 50 becomes 150. It returns the number of rows changed, and 0 means the day has no
     * row yet.
     */
    @Query("UPDATE daily_stats SET verticalPx=verticalPx+:verticalPx,horizontalPx=horizontalPx+:horizontalPx,gestures=gestures+:gestures,events=events+:events,activeScrollMs=activeScrollMs+:activeScrollMs,foregroundMs=foregroundMs+:foregroundMs,contentCount=contentCount+:contentCount,sessions=sessions+:sessions WHERE day=:day")
    protected abstract suspend fun incrementDaily(day: Long, verticalPx: Long, horizontalPx: Long, gestures: Long, events: Long, activeScrollMs: Long, foregroundMs: Long, contentCount: Long, sessions: Long): Int
    /**
     * Because of IGNORE, an insert whose key already exists leaves the stored row as it is and
     * does not throw.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE) protected abstract suspend fun insertDaily(entity: DailyStatsEntity)

    /**
     * Keyed by day and packageName together. It also adds to the high, medium and low px buckets.
     */
    @Query("UPDATE app_stats SET verticalPx=verticalPx+:verticalPx,horizontalPx=horizontalPx+:horizontalPx,gestures=gestures+:gestures,events=events+:events,activeScrollMs=activeScrollMs+:activeScrollMs,foregroundMs=foregroundMs+:foregroundMs,contentCount=contentCount+:contentCount,highPx=highPx+:highPx,mediumPx=mediumPx+:mediumPx,lowPx=lowPx+:lowPx,sessions=sessions+:sessions WHERE day=:day AND packageName=:packageName")
    protected abstract suspend fun incrementApp(day: Long, packageName: String, verticalPx: Long, horizontalPx: Long, gestures: Long, events: Long, activeScrollMs: Long, foregroundMs: Long, contentCount: Long, highPx: Long, mediumPx: Long, lowPx: Long, sessions: Long): Int
    @Insert(onConflict = OnConflictStrategy.IGNORE) protected abstract suspend fun insertApp(entity: AppStatsEntity)

    /**
     * contentType is matched as text, and addFeed binds the enum's name, so the column holds enum
     * names.
     */
    @Query("UPDATE feed_stats SET count=count+:count,highCount=highCount+:highCount,mediumCount=mediumCount+:mediumCount,lowCount=lowCount+:lowCount,watchMs=watchMs+:watchMs,sessions=sessions+:sessions WHERE day=:day AND packageName=:packageName AND contentType=:contentType")
    protected abstract suspend fun incrementFeed(day: Long, packageName: String, contentType: String, count: Long, highCount: Long, mediumCount: Long, lowCount: Long, watchMs: Long, sessions: Long): Int
    @Insert(onConflict = OnConflictStrategy.IGNORE) protected abstract suspend fun insertFeed(entity: FeedConsumptionEntity)

    /**
     * Only distance, gestures and active time are kept per hour.
     */
    @Query("UPDATE hourly_stats SET distancePx=distancePx+:distancePx,gestures=gestures+:gestures,activeScrollMs=activeScrollMs+:activeScrollMs WHERE day=:day AND hour=:hour")
    protected abstract suspend fun incrementHourly(day: Long, hour: Int, distancePx: Long, gestures: Long, activeScrollMs: Long): Int
    @Insert(onConflict = OnConflictStrategy.IGNORE) protected abstract suspend fun insertHourly(entity: HourlyStatsEntity)

    @Insert abstract suspend fun insertEvents(events: List<ScrollEventEntity>)
    /**
     * REPLACE overwrites a stored session with the same primary key, so the latest state sent
     * wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun upsertSessions(sessions: List<ScrollSessionEntity>)
    /**
     * Turns OPEN sessions that started before the cutoff and have no end time into SUSPECTED ones
     * with an inferred end. Both confidences are set to 30 and the threshold is cleared. endedAtMs
     * stays NULL. It returns how many sessions changed.
     */
    @Query("UPDATE scroll_session SET state='SUSPECTED',endCapturedBy='INFERRED',openConfidencePercent=30,closeConfidencePercent=30,inactiveThresholdMs=NULL WHERE state='OPEN' AND startedAtMs < :beforeMs AND endedAtMs IS NULL") abstract suspend fun closeStaleSessions(beforeMs: Long): Int
    @Query("DELETE FROM scroll_event WHERE timestampMs < :beforeMs") abstract suspend fun deleteEventsBefore(beforeMs: Long): Int
    /**
     * Goes by start time, so a session that began before the cutoff is deleted even if it ended
     * after it.
     */
    @Query("DELETE FROM scroll_session WHERE startedAtMs < :beforeMs") abstract suspend fun deleteSessionsBefore(beforeMs: Long): Int
    /**
     * Hourly rows are pruned by day key, not by timestamp.
     */
    @Query("DELETE FROM hourly_stats WHERE day < :beforeDay") abstract suspend fun deleteHourlyBefore(beforeDay: Long): Int
    /**
     * These wipe whole tables. The daily, app and feed totals have no age-based delete here.
     */
    @Query("DELETE FROM scroll_event") abstract suspend fun clearEvents()
    @Query("DELETE FROM scroll_session") abstract suspend fun clearSessions()
    @Query("DELETE FROM daily_stats") abstract suspend fun clearDaily()
    @Query("DELETE FROM app_stats") abstract suspend fun clearApps()
    @Query("DELETE FROM feed_stats") abstract suspend fun clearFeed()
    @Query("DELETE FROM hourly_stats") abstract suspend fun clearHourly()

    // Adds to the existing row; inserts the entity when no row was updated.
    @Transaction suspend fun addDaily(e: DailyStatsEntity) { if (incrementDaily(e.day, e.verticalPx, e.horizontalPx, e.gestures, e.events, e.activeScrollMs, e.foregroundMs, e.contentCount, e.sessions) == 0) insertDaily(e) }
    @Transaction suspend fun addApp(e: AppStatsEntity) { if (incrementApp(e.day, e.packageName, e.verticalPx, e.horizontalPx, e.gestures, e.events, e.activeScrollMs, e.foregroundMs, e.contentCount, e.highPx, e.mediumPx, e.lowPx, e.sessions) == 0) insertApp(e) }
    /**
     * Same update-then-insert step, keyed by day, package and content type name.
     */
    @Transaction suspend fun addFeed(e: FeedConsumptionEntity) { if (incrementFeed(e.day, e.packageName, e.contentType.name, e.count, e.highCount, e.mediumCount, e.lowCount, e.watchMs, e.sessions) == 0) insertFeed(e) }
    /**
     * Keyed by day and hour.
     */
    @Transaction suspend fun addHourly(e: HourlyStatsEntity) { if (incrementHourly(e.day, e.hour, e.distancePx, e.gestures, e.activeScrollMs) == 0) insertHourly(e) }
}
