package com.dordetro.app.core.database.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dordetro.app.core.database.entity.AppStatsEntity
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StatsDao_Impl(
  __db: RoomDatabase,
) : StatsDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override fun observeDaily(fromDay: Long, toDay: Long): Flow<List<DailyStatsEntity>> {
    val _sql: String =
        "SELECT * FROM daily_stats WHERE day BETWEEN ? AND ? ORDER BY day"
    return createFlow(__db, false, arrayOf("daily_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfVerticalPx: Int = getColumnIndexOrThrow(_stmt, "verticalPx")
        val _columnIndexOfHorizontalPx: Int = getColumnIndexOrThrow(_stmt, "horizontalPx")
        val _columnIndexOfGestures: Int = getColumnIndexOrThrow(_stmt, "gestures")
        val _columnIndexOfEvents: Int = getColumnIndexOrThrow(_stmt, "events")
        val _columnIndexOfActiveScrollMs: Int = getColumnIndexOrThrow(_stmt, "activeScrollMs")
        val _columnIndexOfForegroundMs: Int = getColumnIndexOrThrow(_stmt, "foregroundMs")
        val _columnIndexOfContentCount: Int = getColumnIndexOrThrow(_stmt, "contentCount")
        val _columnIndexOfSessions: Int = getColumnIndexOrThrow(_stmt, "sessions")
        val _result: MutableList<DailyStatsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStatsEntity
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpVerticalPx: Long
          _tmpVerticalPx = _stmt.getLong(_columnIndexOfVerticalPx)
          val _tmpHorizontalPx: Long
          _tmpHorizontalPx = _stmt.getLong(_columnIndexOfHorizontalPx)
          val _tmpGestures: Long
          _tmpGestures = _stmt.getLong(_columnIndexOfGestures)
          val _tmpEvents: Long
          _tmpEvents = _stmt.getLong(_columnIndexOfEvents)
          val _tmpActiveScrollMs: Long
          _tmpActiveScrollMs = _stmt.getLong(_columnIndexOfActiveScrollMs)
          val _tmpForegroundMs: Long
          _tmpForegroundMs = _stmt.getLong(_columnIndexOfForegroundMs)
          val _tmpContentCount: Long
          _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount)
          val _tmpSessions: Long
          _tmpSessions = _stmt.getLong(_columnIndexOfSessions)
          _item =
              DailyStatsEntity(_tmpDay,_tmpVerticalPx,_tmpHorizontalPx,_tmpGestures,_tmpEvents,_tmpActiveScrollMs,_tmpForegroundMs,_tmpContentCount,_tmpSessions)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeLifetime(): Flow<DailyStatsEntity> {
    val _sql: String = """
        |SELECT COALESCE(SUM(verticalPx), 0) AS verticalPx, COALESCE(SUM(horizontalPx), 0) AS horizontalPx,
        |        COALESCE(SUM(gestures), 0) AS gestures, COALESCE(SUM(events), 0) AS events,
        |        COALESCE(SUM(activeScrollMs), 0) AS activeScrollMs, COALESCE(SUM(foregroundMs), 0) AS foregroundMs,
        |        COALESCE(SUM(contentCount), 0) AS contentCount, COALESCE(SUM(sessions), 0) AS sessions, 0 AS day
        |        FROM daily_stats
        """.trimMargin()
    return createFlow(__db, false, arrayOf("daily_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfVerticalPx: Int = 0
        val _columnIndexOfHorizontalPx: Int = 1
        val _columnIndexOfGestures: Int = 2
        val _columnIndexOfEvents: Int = 3
        val _columnIndexOfActiveScrollMs: Int = 4
        val _columnIndexOfForegroundMs: Int = 5
        val _columnIndexOfContentCount: Int = 6
        val _columnIndexOfSessions: Int = 7
        val _columnIndexOfDay: Int = 8
        val _result: DailyStatsEntity
        if (_stmt.step()) {
          val _tmpVerticalPx: Long
          _tmpVerticalPx = _stmt.getLong(_columnIndexOfVerticalPx)
          val _tmpHorizontalPx: Long
          _tmpHorizontalPx = _stmt.getLong(_columnIndexOfHorizontalPx)
          val _tmpGestures: Long
          _tmpGestures = _stmt.getLong(_columnIndexOfGestures)
          val _tmpEvents: Long
          _tmpEvents = _stmt.getLong(_columnIndexOfEvents)
          val _tmpActiveScrollMs: Long
          _tmpActiveScrollMs = _stmt.getLong(_columnIndexOfActiveScrollMs)
          val _tmpForegroundMs: Long
          _tmpForegroundMs = _stmt.getLong(_columnIndexOfForegroundMs)
          val _tmpContentCount: Long
          _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount)
          val _tmpSessions: Long
          _tmpSessions = _stmt.getLong(_columnIndexOfSessions)
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          _result =
              DailyStatsEntity(_tmpDay,_tmpVerticalPx,_tmpHorizontalPx,_tmpGestures,_tmpEvents,_tmpActiveScrollMs,_tmpForegroundMs,_tmpContentCount,_tmpSessions)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.dordetro.app.core.database.entity.DailyStatsEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeFirstDay(): Flow<Long?> {
    val _sql: String = "SELECT MIN(day) FROM daily_stats"
    return createFlow(__db, false, arrayOf("daily_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAppTotals(fromDay: Long, toDay: Long): Flow<List<AppTotalsRow>> {
    val _sql: String = """
        |SELECT packageName, SUM(verticalPx + horizontalPx) AS distancePx, SUM(gestures) AS gestures,
        |        SUM(events) AS events, SUM(activeScrollMs) AS activeScrollMs, SUM(foregroundMs) AS foregroundMs,
        |        SUM(contentCount) AS contentCount, SUM(highPx) AS highPx, SUM(mediumPx) AS mediumPx, SUM(lowPx) AS lowPx,
        |        SUM(sessions) AS sessions
        |        FROM app_stats WHERE day BETWEEN ? AND ? GROUP BY packageName ORDER BY distancePx DESC
        """.trimMargin()
    return createFlow(__db, false, arrayOf("app_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfPackageName: Int = 0
        val _columnIndexOfDistancePx: Int = 1
        val _columnIndexOfGestures: Int = 2
        val _columnIndexOfEvents: Int = 3
        val _columnIndexOfActiveScrollMs: Int = 4
        val _columnIndexOfForegroundMs: Int = 5
        val _columnIndexOfContentCount: Int = 6
        val _columnIndexOfHighPx: Int = 7
        val _columnIndexOfMediumPx: Int = 8
        val _columnIndexOfLowPx: Int = 9
        val _columnIndexOfSessions: Int = 10
        val _result: MutableList<AppTotalsRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppTotalsRow
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpDistancePx: Long
          _tmpDistancePx = _stmt.getLong(_columnIndexOfDistancePx)
          val _tmpGestures: Long
          _tmpGestures = _stmt.getLong(_columnIndexOfGestures)
          val _tmpEvents: Long
          _tmpEvents = _stmt.getLong(_columnIndexOfEvents)
          val _tmpActiveScrollMs: Long
          _tmpActiveScrollMs = _stmt.getLong(_columnIndexOfActiveScrollMs)
          val _tmpForegroundMs: Long
          _tmpForegroundMs = _stmt.getLong(_columnIndexOfForegroundMs)
          val _tmpContentCount: Long
          _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount)
          val _tmpHighPx: Long
          _tmpHighPx = _stmt.getLong(_columnIndexOfHighPx)
          val _tmpMediumPx: Long
          _tmpMediumPx = _stmt.getLong(_columnIndexOfMediumPx)
          val _tmpLowPx: Long
          _tmpLowPx = _stmt.getLong(_columnIndexOfLowPx)
          val _tmpSessions: Long
          _tmpSessions = _stmt.getLong(_columnIndexOfSessions)
          _item =
              AppTotalsRow(_tmpPackageName,_tmpDistancePx,_tmpGestures,_tmpEvents,_tmpActiveScrollMs,_tmpForegroundMs,_tmpContentCount,_tmpHighPx,_tmpMediumPx,_tmpLowPx,_tmpSessions)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAppDays(
    packageName: String,
    fromDay: Long,
    toDay: Long,
  ): Flow<List<AppDayRow>> {
    val _sql: String = """
        |SELECT day, verticalPx + horizontalPx AS distancePx, foregroundMs, contentCount
        |        FROM app_stats WHERE packageName = ? AND day BETWEEN ? AND ? ORDER BY day
        """.trimMargin()
    return createFlow(__db, false, arrayOf("app_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 3
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfDay: Int = 0
        val _columnIndexOfDistancePx: Int = 1
        val _columnIndexOfForegroundMs: Int = 2
        val _columnIndexOfContentCount: Int = 3
        val _result: MutableList<AppDayRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppDayRow
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpDistancePx: Long
          _tmpDistancePx = _stmt.getLong(_columnIndexOfDistancePx)
          val _tmpForegroundMs: Long
          _tmpForegroundMs = _stmt.getLong(_columnIndexOfForegroundMs)
          val _tmpContentCount: Long
          _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount)
          _item =
              AppDayRow(_tmpDay,_tmpDistancePx,_tmpForegroundMs,_tmpContentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun appStatsForDay(day: Long): List<AppStatsEntity> {
    val _sql: String = "SELECT * FROM app_stats WHERE day = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, day)
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfVerticalPx: Int = getColumnIndexOrThrow(_stmt, "verticalPx")
        val _columnIndexOfHorizontalPx: Int = getColumnIndexOrThrow(_stmt, "horizontalPx")
        val _columnIndexOfGestures: Int = getColumnIndexOrThrow(_stmt, "gestures")
        val _columnIndexOfEvents: Int = getColumnIndexOrThrow(_stmt, "events")
        val _columnIndexOfActiveScrollMs: Int = getColumnIndexOrThrow(_stmt, "activeScrollMs")
        val _columnIndexOfForegroundMs: Int = getColumnIndexOrThrow(_stmt, "foregroundMs")
        val _columnIndexOfContentCount: Int = getColumnIndexOrThrow(_stmt, "contentCount")
        val _columnIndexOfHighPx: Int = getColumnIndexOrThrow(_stmt, "highPx")
        val _columnIndexOfMediumPx: Int = getColumnIndexOrThrow(_stmt, "mediumPx")
        val _columnIndexOfLowPx: Int = getColumnIndexOrThrow(_stmt, "lowPx")
        val _columnIndexOfSessions: Int = getColumnIndexOrThrow(_stmt, "sessions")
        val _result: MutableList<AppStatsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppStatsEntity
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpVerticalPx: Long
          _tmpVerticalPx = _stmt.getLong(_columnIndexOfVerticalPx)
          val _tmpHorizontalPx: Long
          _tmpHorizontalPx = _stmt.getLong(_columnIndexOfHorizontalPx)
          val _tmpGestures: Long
          _tmpGestures = _stmt.getLong(_columnIndexOfGestures)
          val _tmpEvents: Long
          _tmpEvents = _stmt.getLong(_columnIndexOfEvents)
          val _tmpActiveScrollMs: Long
          _tmpActiveScrollMs = _stmt.getLong(_columnIndexOfActiveScrollMs)
          val _tmpForegroundMs: Long
          _tmpForegroundMs = _stmt.getLong(_columnIndexOfForegroundMs)
          val _tmpContentCount: Long
          _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount)
          val _tmpHighPx: Long
          _tmpHighPx = _stmt.getLong(_columnIndexOfHighPx)
          val _tmpMediumPx: Long
          _tmpMediumPx = _stmt.getLong(_columnIndexOfMediumPx)
          val _tmpLowPx: Long
          _tmpLowPx = _stmt.getLong(_columnIndexOfLowPx)
          val _tmpSessions: Long
          _tmpSessions = _stmt.getLong(_columnIndexOfSessions)
          _item =
              AppStatsEntity(_tmpDay,_tmpPackageName,_tmpVerticalPx,_tmpHorizontalPx,_tmpGestures,_tmpEvents,_tmpActiveScrollMs,_tmpForegroundMs,_tmpContentCount,_tmpHighPx,_tmpMediumPx,_tmpLowPx,_tmpSessions)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeHourly(fromDay: Long, toDay: Long): Flow<List<HourTotalsRow>> {
    val _sql: String = """
        |SELECT hour, SUM(distancePx) AS distancePx, SUM(gestures) AS gestures, SUM(activeScrollMs) AS activeScrollMs
        |        FROM hourly_stats WHERE day BETWEEN ? AND ? GROUP BY hour ORDER BY hour
        """.trimMargin()
    return createFlow(__db, false, arrayOf("hourly_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfHour: Int = 0
        val _columnIndexOfDistancePx: Int = 1
        val _columnIndexOfGestures: Int = 2
        val _columnIndexOfActiveScrollMs: Int = 3
        val _result: MutableList<HourTotalsRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: HourTotalsRow
          val _tmpHour: Int
          _tmpHour = _stmt.getLong(_columnIndexOfHour).toInt()
          val _tmpDistancePx: Long
          _tmpDistancePx = _stmt.getLong(_columnIndexOfDistancePx)
          val _tmpGestures: Long
          _tmpGestures = _stmt.getLong(_columnIndexOfGestures)
          val _tmpActiveScrollMs: Long
          _tmpActiveScrollMs = _stmt.getLong(_columnIndexOfActiveScrollMs)
          _item = HourTotalsRow(_tmpHour,_tmpDistancePx,_tmpGestures,_tmpActiveScrollMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeFeedTotals(fromDay: Long, toDay: Long): Flow<List<FeedTotalsRow>> {
    val _sql: String = """
        |SELECT packageName, contentType, SUM(count) AS count, SUM(highCount) AS highCount,
        |        SUM(mediumCount) AS mediumCount, SUM(lowCount) AS lowCount, SUM(watchMs) AS watchMs, SUM(sessions) AS sessions
        |        FROM feed_consumption WHERE day BETWEEN ? AND ? GROUP BY packageName, contentType
        """.trimMargin()
    return createFlow(__db, false, arrayOf("feed_consumption")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfPackageName: Int = 0
        val _columnIndexOfContentType: Int = 1
        val _columnIndexOfCount: Int = 2
        val _columnIndexOfHighCount: Int = 3
        val _columnIndexOfMediumCount: Int = 4
        val _columnIndexOfLowCount: Int = 5
        val _columnIndexOfWatchMs: Int = 6
        val _columnIndexOfSessions: Int = 7
        val _result: MutableList<FeedTotalsRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: FeedTotalsRow
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpContentType: ContentType
          _tmpContentType = __ContentType_stringToEnum(_stmt.getText(_columnIndexOfContentType))
          val _tmpCount: Long
          _tmpCount = _stmt.getLong(_columnIndexOfCount)
          val _tmpHighCount: Long
          _tmpHighCount = _stmt.getLong(_columnIndexOfHighCount)
          val _tmpMediumCount: Long
          _tmpMediumCount = _stmt.getLong(_columnIndexOfMediumCount)
          val _tmpLowCount: Long
          _tmpLowCount = _stmt.getLong(_columnIndexOfLowCount)
          val _tmpWatchMs: Long
          _tmpWatchMs = _stmt.getLong(_columnIndexOfWatchMs)
          val _tmpSessions: Long
          _tmpSessions = _stmt.getLong(_columnIndexOfSessions)
          _item =
              FeedTotalsRow(_tmpPackageName,_tmpContentType,_tmpCount,_tmpHighCount,_tmpMediumCount,_tmpLowCount,_tmpWatchMs,_tmpSessions)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeFeedDays(fromDay: Long, toDay: Long): Flow<List<FeedDayRow>> {
    val _sql: String = """
        |SELECT day, packageName, contentType, count FROM feed_consumption
        |        WHERE day BETWEEN ? AND ? ORDER BY day
        """.trimMargin()
    return createFlow(__db, false, arrayOf("feed_consumption")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfDay: Int = 0
        val _columnIndexOfPackageName: Int = 1
        val _columnIndexOfContentType: Int = 2
        val _columnIndexOfCount: Int = 3
        val _result: MutableList<FeedDayRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: FeedDayRow
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpContentType: ContentType
          _tmpContentType = __ContentType_stringToEnum(_stmt.getText(_columnIndexOfContentType))
          val _tmpCount: Long
          _tmpCount = _stmt.getLong(_columnIndexOfCount)
          _item = FeedDayRow(_tmpDay,_tmpPackageName,_tmpContentType,_tmpCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSessions(
    fromDay: Long,
    toDay: Long,
    packageName: String?,
    limit: Int,
  ): Flow<List<ScrollSessionEntity>> {
    val _sql: String = """
        |SELECT * FROM scroll_sessions WHERE day BETWEEN ? AND ?
        |        AND (? IS NULL OR packageName = ?)
        |        ORDER BY startTimeMs DESC LIMIT ?
        """.trimMargin()
    return createFlow(__db, false, arrayOf("scroll_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        _argIndex = 3
        if (packageName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, packageName)
        }
        _argIndex = 4
        if (packageName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, packageName)
        }
        _argIndex = 5
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfStartTimeMs: Int = getColumnIndexOrThrow(_stmt, "startTimeMs")
        val _columnIndexOfEndTimeMs: Int = getColumnIndexOrThrow(_stmt, "endTimeMs")
        val _columnIndexOfDistancePx: Int = getColumnIndexOrThrow(_stmt, "distancePx")
        val _columnIndexOfGestures: Int = getColumnIndexOrThrow(_stmt, "gestures")
        val _columnIndexOfEvents: Int = getColumnIndexOrThrow(_stmt, "events")
        val _columnIndexOfActiveScrollMs: Int = getColumnIndexOrThrow(_stmt, "activeScrollMs")
        val _columnIndexOfContentCount: Int = getColumnIndexOrThrow(_stmt, "contentCount")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_stmt, "confidence")
        val _columnIndexOfEnded: Int = getColumnIndexOrThrow(_stmt, "ended")
        val _result: MutableList<ScrollSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ScrollSessionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpStartTimeMs: Long
          _tmpStartTimeMs = _stmt.getLong(_columnIndexOfStartTimeMs)
          val _tmpEndTimeMs: Long
          _tmpEndTimeMs = _stmt.getLong(_columnIndexOfEndTimeMs)
          val _tmpDistancePx: Long
          _tmpDistancePx = _stmt.getLong(_columnIndexOfDistancePx)
          val _tmpGestures: Int
          _tmpGestures = _stmt.getLong(_columnIndexOfGestures).toInt()
          val _tmpEvents: Int
          _tmpEvents = _stmt.getLong(_columnIndexOfEvents).toInt()
          val _tmpActiveScrollMs: Long
          _tmpActiveScrollMs = _stmt.getLong(_columnIndexOfActiveScrollMs)
          val _tmpContentCount: Int
          _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount).toInt()
          val _tmpContentType: ContentType?
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null
          } else {
            _tmpContentType = __ContentType_stringToEnum(_stmt.getText(_columnIndexOfContentType))
          }
          val _tmpConfidence: Confidence
          _tmpConfidence = __Confidence_stringToEnum(_stmt.getText(_columnIndexOfConfidence))
          val _tmpEnded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnded).toInt()
          _tmpEnded = _tmp != 0
          _item =
              ScrollSessionEntity(_tmpId,_tmpPackageName,_tmpDay,_tmpStartTimeMs,_tmpEndTimeMs,_tmpDistancePx,_tmpGestures,_tmpEvents,_tmpActiveScrollMs,_tmpContentCount,_tmpContentType,_tmpConfidence,_tmpEnded)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSessionSummary(fromDay: Long, toDay: Long): Flow<SessionSummaryRow> {
    val _sql: String = """
        |SELECT COUNT(*) AS count, MAX(endTimeMs - startTimeMs) AS longestMs,
        |        (SELECT distancePx FROM scroll_sessions WHERE day BETWEEN ? AND ?
        |            ORDER BY (endTimeMs - startTimeMs) DESC LIMIT 1) AS longestDistancePx
        |        FROM scroll_sessions WHERE day BETWEEN ? AND ?
        """.trimMargin()
    return createFlow(__db, false, arrayOf("scroll_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toDay)
        _argIndex = 3
        _stmt.bindLong(_argIndex, fromDay)
        _argIndex = 4
        _stmt.bindLong(_argIndex, toDay)
        val _columnIndexOfCount: Int = 0
        val _columnIndexOfLongestMs: Int = 1
        val _columnIndexOfLongestDistancePx: Int = 2
        val _result: SessionSummaryRow
        if (_stmt.step()) {
          val _tmpCount: Long
          _tmpCount = _stmt.getLong(_columnIndexOfCount)
          val _tmpLongestMs: Long?
          if (_stmt.isNull(_columnIndexOfLongestMs)) {
            _tmpLongestMs = null
          } else {
            _tmpLongestMs = _stmt.getLong(_columnIndexOfLongestMs)
          }
          val _tmpLongestDistancePx: Long?
          if (_stmt.isNull(_columnIndexOfLongestDistancePx)) {
            _tmpLongestDistancePx = null
          } else {
            _tmpLongestDistancePx = _stmt.getLong(_columnIndexOfLongestDistancePx)
          }
          _result = SessionSummaryRow(_tmpCount,_tmpLongestMs,_tmpLongestDistancePx)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.dordetro.app.core.database.dao.SessionSummaryRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun eventCount(): Long {
    val _sql: String = "SELECT COUNT(*) FROM scroll_events"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun dayCount(): Long {
    val _sql: String = "SELECT COUNT(*) FROM daily_stats"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __ContentType_stringToEnum(_value: String): ContentType = when (_value) {
    "REEL" -> ContentType.REEL
    "POST" -> ContentType.POST
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __Confidence_stringToEnum(_value: String): Confidence = when (_value) {
    "MEDIUM" -> Confidence.MEDIUM
    "LOW" -> Confidence.LOW
    "HIGH" -> Confidence.HIGH
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
