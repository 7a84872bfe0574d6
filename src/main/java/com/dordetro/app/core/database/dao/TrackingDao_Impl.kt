/*
 * Stores scroll-tracking data in a Room database: raw scroll events, scroll sessions, and stat
 * rows per day, per hour, per app and per feed. Every method passes a block to performSuspending,
 * which asks for a writable connection inside a transaction. The block either calls an adapter
 * built once in init, or prepares one SQL statement, binds its arguments by 1-based position,
 * steps it and closes it in a finally block. Stat rows are created by INSERT OR ABORT and then
 * grown by UPDATE statements that add deltas to the stored columns. Those updates return the
 * number of rows changed, so 0 means no row held that key. Enum fields are written as their
 * constant names through private when-mappers.
 */
package com.dordetro.app.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dordetro.app.core.database.entity.AppStatsEntity
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.FeedConsumptionEntity
import com.dordetro.app.core.database.entity.HourlyStatsEntity
import com.dordetro.app.core.database.entity.ScrollEventEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity
import com.dordetro.app.core.tracking.model.Axis
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.ScrollDirection
import kotlin.reflect.KClass

/**
 * Holds the database and six statement adapters, all assigned once in init and reused by every
 * call below.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TrackingDao_Impl(
  __db: RoomDatabase,
) : TrackingDao() {
  /**
   * Source of the connection for every performSuspending block in this class.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfAppStatsEntity: EntityInsertAdapter<AppStatsEntity>

  private val __insertAdapterOfDailyStatsEntity: EntityInsertAdapter<DailyStatsEntity>

  private val __insertAdapterOfHourlyStatsEntity: EntityInsertAdapter<HourlyStatsEntity>

  private val __insertAdapterOfFeedConsumptionEntity: EntityInsertAdapter<FeedConsumptionEntity>

  private val __insertAdapterOfScrollEventEntity: EntityInsertAdapter<ScrollEventEntity>

  /**
   * Pairs an insert with an update for scroll_sessions, so the same session can be written the
   * first time and rewritten later through one call.
   */
  private val __upsertAdapterOfScrollSessionEntity: EntityUpsertAdapter<ScrollSessionEntity>

  init {
    this.__db = __db
    // INSERT OR ABORT makes a row that breaks a uniqueness constraint fail with an exception
    // instead of replacing the stored row, so insertApp never overwrites existing totals.
    this.__insertAdapterOfAppStatsEntity = object : EntityInsertAdapter<AppStatsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `app_stats` (`day`,`packageName`,`verticalPx`,`horizontalPx`,`gestures`,`events`,`activeScrollMs`,`foregroundMs`,`contentCount`,`highPx`,`mediumPx`,`lowPx`,`sessions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppStatsEntity) {
        // Bind positions must follow the column order in the query: day is 1, packageName is 2,
        // and so on down to sessions at 13. All columns but packageName are integers, so swapping
        // two binds would store values in the wrong columns without any error.
        statement.bindLong(1, entity.day)
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.verticalPx)
        statement.bindLong(4, entity.horizontalPx)
        statement.bindLong(5, entity.gestures)
        statement.bindLong(6, entity.events)
        statement.bindLong(7, entity.activeScrollMs)
        statement.bindLong(8, entity.foregroundMs)
        statement.bindLong(9, entity.contentCount)
        statement.bindLong(10, entity.highPx)
        statement.bindLong(11, entity.mediumPx)
        statement.bindLong(12, entity.lowPx)
        statement.bindLong(13, entity.sessions)
      }
    }
    // daily_stats has no packageName column, and incrementDaily finds its row by day alone.
    this.__insertAdapterOfDailyStatsEntity = object : EntityInsertAdapter<DailyStatsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `daily_stats` (`day`,`verticalPx`,`horizontalPx`,`gestures`,`events`,`activeScrollMs`,`foregroundMs`,`contentCount`,`sessions`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStatsEntity) {
        statement.bindLong(1, entity.day)
        statement.bindLong(2, entity.verticalPx)
        statement.bindLong(3, entity.horizontalPx)
        statement.bindLong(4, entity.gestures)
        statement.bindLong(5, entity.events)
        statement.bindLong(6, entity.activeScrollMs)
        statement.bindLong(7, entity.foregroundMs)
        statement.bindLong(8, entity.contentCount)
        statement.bindLong(9, entity.sessions)
      }
    }
    this.__insertAdapterOfHourlyStatsEntity = object : EntityInsertAdapter<HourlyStatsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `hourly_stats` (`day`,`hour`,`distancePx`,`gestures`,`activeScrollMs`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HourlyStatsEntity) {
        statement.bindLong(1, entity.day)
        // hour is an Int on the entity and is widened to the 64-bit value that bindLong takes.
        statement.bindLong(2, entity.hour.toLong())
        statement.bindLong(3, entity.distancePx)
        statement.bindLong(4, entity.gestures)
        statement.bindLong(5, entity.activeScrollMs)
      }
    }
    this.__insertAdapterOfFeedConsumptionEntity = object :
        EntityInsertAdapter<FeedConsumptionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `feed_consumption` (`day`,`packageName`,`contentType`,`count`,`highCount`,`mediumCount`,`lowCount`,`watchMs`,`sessions`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FeedConsumptionEntity) {
        statement.bindLong(1, entity.day)
        statement.bindText(2, entity.packageName)
        // contentType is stored as text, so ContentType.REEL becomes "REEL". incrementFeed must be
        // given that same text for its WHERE clause to match this row.
        statement.bindText(3, __ContentType_enumToString(entity.contentType))
        statement.bindLong(4, entity.count)
        statement.bindLong(5, entity.highCount)
        statement.bindLong(6, entity.mediumCount)
        statement.bindLong(7, entity.lowCount)
        statement.bindLong(8, entity.watchMs)
        statement.bindLong(9, entity.sessions)
      }
    }
    this.__insertAdapterOfScrollEventEntity = object : EntityInsertAdapter<ScrollEventEntity>() {
      // The id goes through nullif(?, 0). An entity with id 0 binds NULL for id, which leaves the
      // key for the database to fill. A nonzero id is stored as given and aborts if it is already
      // present.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `scroll_events` (`id`,`timestampMs`,`day`,`packageName`,`axis`,`direction`,`distancePx`,`durationMs`,`eventCount`,`method`,`confidence`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ScrollEventEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestampMs)
        statement.bindLong(3, entity.day)
        statement.bindText(4, entity.packageName)
        statement.bindText(5, __Axis_enumToString(entity.axis))
        statement.bindText(6, __ScrollDirection_enumToString(entity.direction))
        statement.bindLong(7, entity.distancePx)
        statement.bindLong(8, entity.durationMs)
        // eventCount is an Int and is widened for binding.
        statement.bindLong(9, entity.eventCount.toLong())
        statement.bindText(10, __EstimationMethod_enumToString(entity.method))
        statement.bindText(11, __Confidence_enumToString(entity.confidence))
      }
    }
    // An upsert tries this INSERT first. When the insert fails on a uniqueness conflict, the
    // update adapter below runs for that entity instead, so a session id can be saved again and
    // again as its counters change.
    this.__upsertAdapterOfScrollSessionEntity = EntityUpsertAdapter<ScrollSessionEntity>(object :
        EntityInsertAdapter<ScrollSessionEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `scroll_sessions` (`id`,`packageName`,`day`,`startTimeMs`,`endTimeMs`,`distancePx`,`gestures`,`events`,`activeScrollMs`,`contentCount`,`contentType`,`confidence`,`ended`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ScrollSessionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.day)
        statement.bindLong(4, entity.startTimeMs)
        statement.bindLong(5, entity.endTimeMs)
        statement.bindLong(6, entity.distancePx)
        statement.bindLong(7, entity.gestures.toLong())
        statement.bindLong(8, entity.events.toLong())
        statement.bindLong(9, entity.activeScrollMs)
        statement.bindLong(10, entity.contentCount.toLong())
        // contentType may be null for a session. Null binds SQL NULL; any other value binds the
        // constant name as text.
        val _tmpContentType: ContentType? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, __ContentType_enumToString(_tmpContentType))
        }
        statement.bindText(12, __Confidence_enumToString(entity.confidence))
        // ended is stored as the integer 1 or 0. closeStaleSessions matches on ended = 0, so this
        // encoding must stay in step with that query.
        val _tmp: Int = if (entity.ended) 1 else 0
        statement.bindLong(13, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ScrollSessionEntity>() {
      // Sets every column, including id to its own value. The row is found through the id bound a
      // second time for the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE `scroll_sessions` SET `id` = ?,`packageName` = ?,`day` = ?,`startTimeMs` = ?,`endTimeMs` = ?,`distancePx` = ?,`gestures` = ?,`events` = ?,`activeScrollMs` = ?,`contentCount` = ?,`contentType` = ?,`confidence` = ?,`ended` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ScrollSessionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.day)
        statement.bindLong(4, entity.startTimeMs)
        statement.bindLong(5, entity.endTimeMs)
        statement.bindLong(6, entity.distancePx)
        statement.bindLong(7, entity.gestures.toLong())
        statement.bindLong(8, entity.events.toLong())
        statement.bindLong(9, entity.activeScrollMs)
        statement.bindLong(10, entity.contentCount.toLong())
        val _tmpContentType: ContentType? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, __ContentType_enumToString(_tmpContentType))
        }
        statement.bindText(12, __Confidence_enumToString(entity.confidence))
        val _tmp: Int = if (entity.ended) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        // Position 14 is the WHERE id. Because the same id is bound at 1 and 14, the update
        // rewrites the row in place.
        statement.bindLong(14, entity.id)
      }
    })
  }

  /**
   * Inserts one app_stats row in its own transaction. A constraint conflict reaches the caller as
   * an exception.
   */
  protected override suspend fun insertApp(entity: AppStatsEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAppStatsEntity.insert(_connection, entity)
  }

  protected override suspend fun insertDaily(entity: DailyStatsEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyStatsEntity.insert(_connection, entity)
  }

  protected override suspend fun insertHourly(entity: HourlyStatsEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHourlyStatsEntity.insert(_connection, entity)
  }

  protected override suspend fun insertFeed(entity: FeedConsumptionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFeedConsumptionEntity.insert(_connection, entity)
  }

  /**
   * Inserts the whole list in one transaction, so one aborting row undoes the rows before it in
   * the same call. An empty list inserts nothing.
   */
  public override suspend fun insertEvents(events: List<ScrollEventEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfScrollEventEntity.insert(_connection, events)
  }

  /**
   * Each session in the list goes through insert-then-update, all inside one transaction. An empty
   * list writes nothing.
   */
  public override suspend fun upsertSessions(sessions: List<ScrollSessionEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfScrollSessionEntity.upsert(_connection, sessions)
  }

  /**
   * Adds each delta to the app_stats row for (day, packageName) and returns the number of rows
   * changed. If no such row exists it returns 0 and writes nothing. For example, with verticalPx
   * 100 and sessions 2 stored, a call with verticalPx 40 and sessions 1 leaves 140 and 3.
   */
  protected override suspend fun incrementApp(
    day: Long,
    packageName: String,
    verticalPx: Long,
    horizontalPx: Long,
    gestures: Long,
    events: Long,
    activeScrollMs: Long,
    foregroundMs: Long,
    contentCount: Long,
    highPx: Long,
    mediumPx: Long,
    lowPx: Long,
    sessions: Long,
  ): Int {
    val _sql: String = """
        |UPDATE app_stats SET verticalPx = verticalPx + ?, horizontalPx = horizontalPx + ?,
        |        gestures = gestures + ?, events = events + ?, activeScrollMs = activeScrollMs + ?,
        |        foregroundMs = foregroundMs + ?, contentCount = contentCount + ?,
        |        highPx = highPx + ?, mediumPx = mediumPx + ?, lowPx = lowPx + ?, sessions = sessions + ?
        |        WHERE day = ? AND packageName = ?
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // _argIndex only records which placeholder is being bound. The binds run strictly from 1 to
      // 13: the eleven deltas first, then day and packageName for the WHERE clause.
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, verticalPx)
        _argIndex = 2
        _stmt.bindLong(_argIndex, horizontalPx)
        _argIndex = 3
        _stmt.bindLong(_argIndex, gestures)
        _argIndex = 4
        _stmt.bindLong(_argIndex, events)
        _argIndex = 5
        _stmt.bindLong(_argIndex, activeScrollMs)
        _argIndex = 6
        _stmt.bindLong(_argIndex, foregroundMs)
        _argIndex = 7
        _stmt.bindLong(_argIndex, contentCount)
        _argIndex = 8
        _stmt.bindLong(_argIndex, highPx)
        _argIndex = 9
        _stmt.bindLong(_argIndex, mediumPx)
        _argIndex = 10
        _stmt.bindLong(_argIndex, lowPx)
        _argIndex = 11
        _stmt.bindLong(_argIndex, sessions)
        _argIndex = 12
        _stmt.bindLong(_argIndex, day)
        _argIndex = 13
        _stmt.bindText(_argIndex, packageName)
        // One step runs the UPDATE. It returns no rows, so the result has to be read separately.
        _stmt.step()
        // Reads how many rows the UPDATE just changed. It is 0 when no row has this day and
        // packageName.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works the same way as incrementApp but finds the row by day only, so a daily_stats row must
   * already exist for that day or 0 is returned. For example, stored gestures 10 plus a delta of 5
   * becomes 15.
   */
  protected override suspend fun incrementDaily(
    day: Long,
    verticalPx: Long,
    horizontalPx: Long,
    gestures: Long,
    events: Long,
    activeScrollMs: Long,
    foregroundMs: Long,
    contentCount: Long,
    sessions: Long,
  ): Int {
    val _sql: String = """
        |UPDATE daily_stats SET verticalPx = verticalPx + ?, horizontalPx = horizontalPx + ?,
        |        gestures = gestures + ?, events = events + ?, activeScrollMs = activeScrollMs + ?,
        |        foregroundMs = foregroundMs + ?, contentCount = contentCount + ?, sessions = sessions + ?
        |        WHERE day = ?
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, verticalPx)
        _argIndex = 2
        _stmt.bindLong(_argIndex, horizontalPx)
        _argIndex = 3
        _stmt.bindLong(_argIndex, gestures)
        _argIndex = 4
        _stmt.bindLong(_argIndex, events)
        _argIndex = 5
        _stmt.bindLong(_argIndex, activeScrollMs)
        _argIndex = 6
        _stmt.bindLong(_argIndex, foregroundMs)
        _argIndex = 7
        _stmt.bindLong(_argIndex, contentCount)
        _argIndex = 8
        _stmt.bindLong(_argIndex, sessions)
        // day is bound last, at position 9, after the eight deltas.
        _argIndex = 9
        _stmt.bindLong(_argIndex, day)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds to the hourly_stats row for (day, hour) and returns the changed-row count. It returns 0
   * when that hour has no row yet.
   */
  protected override suspend fun incrementHourly(
    day: Long,
    hour: Int,
    distancePx: Long,
    gestures: Long,
    activeScrollMs: Long,
  ): Int {
    val _sql: String = """
        |UPDATE hourly_stats SET distancePx = distancePx + ?, gestures = gestures + ?,
        |        activeScrollMs = activeScrollMs + ? WHERE day = ? AND hour = ?
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, distancePx)
        _argIndex = 2
        _stmt.bindLong(_argIndex, gestures)
        _argIndex = 3
        _stmt.bindLong(_argIndex, activeScrollMs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, day)
        _argIndex = 5
        // hour is widened to Long and fills the last placeholder.
        _stmt.bindLong(_argIndex, hour.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * contentType arrives here as a plain String, not the enum. It must be spelled exactly as the
   * stored text, for example "POST", or nothing matches and 0 is returned.
   */
  protected override suspend fun incrementFeed(
    day: Long,
    packageName: String,
    contentType: String,
    count: Long,
    highCount: Long,
    mediumCount: Long,
    lowCount: Long,
    watchMs: Long,
    sessions: Long,
  ): Int {
    val _sql: String = """
        |UPDATE feed_consumption SET count = count + ?, highCount = highCount + ?,
        |        mediumCount = mediumCount + ?, lowCount = lowCount + ?, watchMs = watchMs + ?,
        |        sessions = sessions + ? WHERE day = ? AND packageName = ? AND contentType = ?
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, count)
        _argIndex = 2
        _stmt.bindLong(_argIndex, highCount)
        _argIndex = 3
        _stmt.bindLong(_argIndex, mediumCount)
        _argIndex = 4
        _stmt.bindLong(_argIndex, lowCount)
        _argIndex = 5
        _stmt.bindLong(_argIndex, watchMs)
        _argIndex = 6
        _stmt.bindLong(_argIndex, sessions)
        _argIndex = 7
        _stmt.bindLong(_argIndex, day)
        _argIndex = 8
        // packageName and contentType are the only text binds and together with day pick out the
        // single feed row.
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 9
        _stmt.bindText(_argIndex, contentType)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes events whose timestampMs is strictly below beforeMs; an event at exactly beforeMs is
   * kept. Returns the number of rows removed.
   */
  public override suspend fun deleteEventsBefore(beforeMs: Long): Int {
    val _sql: String = "DELETE FROM scroll_events WHERE timestampMs < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, beforeMs)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Age is judged by startTimeMs here, while closeStaleSessions uses endTimeMs. With beforeMs
   * 1000, a session running from 900 to 1100 is deleted here but would not be closed there.
   */
  public override suspend fun deleteSessionsBefore(beforeMs: Long): Int {
    val _sql: String = "DELETE FROM scroll_sessions WHERE startTimeMs < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, beforeMs)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Cuts by day rather than by milliseconds, so beforeDay must use the same day numbering as the
   * stored day column. A row whose day equals beforeDay stays.
   */
  public override suspend fun deleteHourlyBefore(beforeDay: Long): Int {
    val _sql: String = "DELETE FROM hourly_stats WHERE day < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, beforeDay)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks open sessions with endTimeMs below beforeMs as ended. Rows already ended are skipped by
   * ended = 0, so the returned count covers only the sessions this call closed.
   */
  public override suspend fun closeStaleSessions(beforeMs: Long): Int {
    val _sql: String = "UPDATE scroll_sessions SET ended = 1 WHERE ended = 0 AND endTimeMs < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, beforeMs)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties scroll_events completely. Unlike the delete-before methods, it returns no row count.
   */
  public override suspend fun clearEvents(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scroll_events"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties scroll_sessions, open and ended sessions alike.
   */
  public override suspend fun clearSessions(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scroll_sessions"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every daily_stats row. Later incrementDaily calls then return 0 until a row is
   * inserted again.
   */
  public override suspend fun clearDaily(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_stats"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every hourly_stats row, whatever its day.
   */
  public override suspend fun clearHourly(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM hourly_stats"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every app_stats row for all days and packages.
   */
  public override suspend fun clearApps(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM app_stats"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every feed_consumption row, whatever its content type.
   */
  public override suspend fun clearFeed(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM feed_consumption"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps each constant to its own name. The when is exhaustive, so adding a constant to
   * ContentType stops this from compiling until a branch is added.
   */
  private fun __ContentType_enumToString(_value: ContentType): String {
    val _result: String = when (_value) {
      ContentType.REEL -> "REEL"
      ContentType.POST -> "POST"
    }
    return _result
  }

  /**
   * Stores the scroll axis of an event as VERTICAL or HORIZONTAL.
   */
  private fun __Axis_enumToString(_value: Axis): String {
    val _result: String = when (_value) {
      Axis.VERTICAL -> "VERTICAL"
      Axis.HORIZONTAL -> "HORIZONTAL"
    }
    return _result
  }

  /**
   * Stores the direction of an event as FORWARD or BACKWARD.
   */
  private fun __ScrollDirection_enumToString(_value: ScrollDirection): String {
    val _result: String = when (_value) {
      ScrollDirection.FORWARD -> "FORWARD"
      ScrollDirection.BACKWARD -> "BACKWARD"
    }
    return _result
  }

  /**
   * Each of the four estimation methods is written as its constant name.
   */
  private fun __EstimationMethod_enumToString(_value: EstimationMethod): String {
    val _result: String = when (_value) {
      EstimationMethod.SCROLL_DELTA -> "SCROLL_DELTA"
      EstimationMethod.SCROLL_POSITION -> "SCROLL_POSITION"
      EstimationMethod.ITEM_INDEX -> "ITEM_INDEX"
      EstimationMethod.EVENT_FALLBACK -> "EVENT_FALLBACK"
    }
    return _result
  }

  /**
   * Used by the event adapter and both session adapters. HIGH, MEDIUM and LOW are stored as those
   * words.
   */
  private fun __Confidence_enumToString(_value: Confidence): String {
    val _result: String = when (_value) {
      Confidence.HIGH -> "HIGH"
      Confidence.MEDIUM -> "MEDIUM"
      Confidence.LOW -> "LOW"
    }
    return _result
  }

  public companion object {
    /**
     * Returns an empty list, since every column here is bound directly with no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
