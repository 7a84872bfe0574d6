/*
 * Defines the SQLite schema behind ScrollDatabase and connects it to the Room runtime: seven
 * tables for raw scroll events, scroll sessions, daily, hourly and per-app totals, feed
 * consumption and goals. The open delegate creates or drops the tables, then on each open checks
 * every table against an expected TableInfo, table by table, and stops at the first one that
 * differs. The invalidation tracker and clearAllTables name the same seven tables, so a new table
 * must be added to all of them together. The three DAOs are built lazily and share this database
 * instance.
 */
package com.dordetro.app.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dordetro.app.core.database.dao.GoalDao
import com.dordetro.app.core.database.dao.GoalDao_Impl
import com.dordetro.app.core.database.dao.StatsDao
import com.dordetro.app.core.database.dao.StatsDao_Impl
import com.dordetro.app.core.database.dao.TrackingDao
import com.dordetro.app.core.database.dao.TrackingDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete ScrollDatabase that Room instantiates; all schema knowledge for version 1 lives in the
 * delegate returned by createOpenDelegate.
 */
public class ScrollDatabase_Impl : ScrollDatabase() {
  /**
   * Kotlin lazy with its default synchronized mode, so the DAO is built on first access from any
   * thread and the same instance is returned afterwards.
   */
  private val _trackingDao: Lazy<TrackingDao> = lazy {
    TrackingDao_Impl(this)
  }

  private val _statsDao: Lazy<StatsDao> = lazy {
    StatsDao_Impl(this)
  }

  private val _goalDao: Lazy<GoalDao> = lazy {
    GoalDao_Impl(this)
  }

  /**
   * Room calls this when it opens the database and uses the delegate to create, migrate and
   * validate the schema.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 and two identity strings; the first one must stay identical to the value
    // written into room_master_table in createAllTables, or the stored identity will not match on
    // the next open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "74280f3728afec1b6997dec8967a58dd", "e5bd42f5d9efcdc1af177e9dfed2c41c") {
      // Runs when the database file has no schema yet; the IF NOT EXISTS clauses mean that a
      // second run leaves existing tables and indexes untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Each row is one recorded scroll; id uses AUTOINCREMENT, so SQLite assigns ids on insert
        // and does not reuse them after rows are deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scroll_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestampMs` INTEGER NOT NULL, `day` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `axis` TEXT NOT NULL, `direction` TEXT NOT NULL, `distancePx` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `eventCount` INTEGER NOT NULL, `method` TEXT NOT NULL, `confidence` TEXT NOT NULL)")
        // These two indexes on day and timestampMs must also be listed in onValidateSchema, or
        // validation fails because the index sets differ.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scroll_events_day` ON `scroll_events` (`day`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scroll_events_timestampMs` ON `scroll_events` (`timestampMs`)")
        // One row per session; unlike scroll_events, the id primary key has no AUTOINCREMENT, and
        // contentType is the only nullable column in the whole schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scroll_sessions` (`id` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `day` INTEGER NOT NULL, `startTimeMs` INTEGER NOT NULL, `endTimeMs` INTEGER NOT NULL, `distancePx` INTEGER NOT NULL, `gestures` INTEGER NOT NULL, `events` INTEGER NOT NULL, `activeScrollMs` INTEGER NOT NULL, `contentCount` INTEGER NOT NULL, `contentType` TEXT, `confidence` TEXT NOT NULL, `ended` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scroll_sessions_day` ON `scroll_sessions` (`day`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scroll_sessions_startTimeMs` ON `scroll_sessions` (`startTimeMs`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scroll_sessions_packageName` ON `scroll_sessions` (`packageName`)")
        // Keyed by day alone, so each day can have at most one totals row; a second insert for the
        // same day conflicts on the primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_stats` (`day` INTEGER NOT NULL, `verticalPx` INTEGER NOT NULL, `horizontalPx` INTEGER NOT NULL, `gestures` INTEGER NOT NULL, `events` INTEGER NOT NULL, `activeScrollMs` INTEGER NOT NULL, `foregroundMs` INTEGER NOT NULL, `contentCount` INTEGER NOT NULL, `sessions` INTEGER NOT NULL, PRIMARY KEY(`day`))")
        // Composite key (day, hour): for example day D with hour 3 and day D with hour 4 are two
        // distinct rows, but two rows with the same pair conflict.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `hourly_stats` (`day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `distancePx` INTEGER NOT NULL, `gestures` INTEGER NOT NULL, `activeScrollMs` INTEGER NOT NULL, PRIMARY KEY(`day`, `hour`))")
        // Per-app totals keyed by (day, packageName); the separate packageName index helps lookups
        // by app across days, because packageName is only the second key column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_stats` (`day` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `verticalPx` INTEGER NOT NULL, `horizontalPx` INTEGER NOT NULL, `gestures` INTEGER NOT NULL, `events` INTEGER NOT NULL, `activeScrollMs` INTEGER NOT NULL, `foregroundMs` INTEGER NOT NULL, `contentCount` INTEGER NOT NULL, `highPx` INTEGER NOT NULL, `mediumPx` INTEGER NOT NULL, `lowPx` INTEGER NOT NULL, `sessions` INTEGER NOT NULL, PRIMARY KEY(`day`, `packageName`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_stats_packageName` ON `app_stats` (`packageName`)")
        // Three-column key, so contentType is NOT NULL here, even though the same field may be
        // null in scroll_sessions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `feed_consumption` (`day` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `contentType` TEXT NOT NULL, `count` INTEGER NOT NULL, `highCount` INTEGER NOT NULL, `mediumCount` INTEGER NOT NULL, `lowCount` INTEGER NOT NULL, `watchMs` INTEGER NOT NULL, `sessions` INTEGER NOT NULL, PRIMARY KEY(`day`, `packageName`, `contentType`))")
        // Goals are keyed by their type text, so each type has at most one row and updating a goal
        // replaces that row by key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `goals` (`type` TEXT NOT NULL, `target` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `updatedAtMs` INTEGER NOT NULL, PRIMARY KEY(`type`))")
        // Room's bookkeeping table that holds the schema identity; it is created here but not
        // dropped in dropAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one identity row at id 42, so running this again
        // overwrites the row instead of failing.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74280f3728afec1b6997dec8967a58dd')")
      }

      // Drops only the seven data tables; their indexes go with them in SQLite, and the order does
      // not matter because no table declares foreign keys.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `scroll_events`")
        connection.execSQL("DROP TABLE IF EXISTS `scroll_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_stats`")
        connection.execSQL("DROP TABLE IF EXISTS `hourly_stats`")
        connection.execSQL("DROP TABLE IF EXISTS `app_stats`")
        connection.execSQL("DROP TABLE IF EXISTS `feed_consumption`")
        connection.execSQL("DROP TABLE IF EXISTS `goals`")
      }

      // Left empty: no seed data or extra setup follows table creation.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up the invalidation tracker on the live connection so that writes to the tracked
      // tables can notify observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step; it removes FTS sync triggers, and the shadow-table map in
      // createInvalidationTracker is empty.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected shape of each table, reads the actual shape from the connection, and
      // compares them; each mismatch returns at once, so at most one table is reported per open,
      // checked in the order scroll_events, scroll_sessions, daily_stats, hourly_stats, app_stats,
      // feed_consumption, goals.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Column arguments are name, SQL type, not-null flag, primary-key position (0 means not in
        // the key) and default value; the last argument is the same for every column here.
        val _columnsScrollEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 marks id as the sole primary-key column of scroll_events.
        _columnsScrollEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsScrollEvents.put("timestampMs", TableInfo.Column("timestampMs", "INTEGER", true, 0,
            null, 1))
        _columnsScrollEvents.put("day", TableInfo.Column("day", "INTEGER", true, 0, null, 1))
        _columnsScrollEvents.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0,
            null, 1))
        _columnsScrollEvents.put("axis", TableInfo.Column("axis", "TEXT", true, 0, null, 1))
        _columnsScrollEvents.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null,
            1))
        _columnsScrollEvents.put("distancePx", TableInfo.Column("distancePx", "INTEGER", true, 0,
            null, 1))
        _columnsScrollEvents.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0,
            null, 1))
        _columnsScrollEvents.put("eventCount", TableInfo.Column("eventCount", "INTEGER", true, 0,
            null, 1))
        _columnsScrollEvents.put("method", TableInfo.Column("method", "TEXT", true, 0, null, 1))
        _columnsScrollEvents.put("confidence", TableInfo.Column("confidence", "TEXT", true, 0, null,
            1))
        // Left empty, matching the CREATE statement, which declares no foreign keys.
        val _foreignKeysScrollEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesScrollEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index names, column lists and ASC order must match the CREATE INDEX statements exactly
        // for the comparison to succeed.
        _indicesScrollEvents.add(TableInfo.Index("index_scroll_events_day", false, listOf("day"),
            listOf("ASC")))
        _indicesScrollEvents.add(TableInfo.Index("index_scroll_events_timestampMs", false,
            listOf("timestampMs"), listOf("ASC")))
        val _infoScrollEvents: TableInfo = TableInfo("scroll_events", _columnsScrollEvents,
            _foreignKeysScrollEvents, _indicesScrollEvents)
        // Reads columns, foreign keys and indexes of the table as it exists in the open database.
        val _existingScrollEvents: TableInfo = read(connection, "scroll_events")
        // TableInfo equality compares name, columns, foreign keys and indexes, so a single changed
        // column type, nullability, key position or index makes this branch return.
        if (!_infoScrollEvents.equals(_existingScrollEvents)) {
          // The message names the entity class and prints both the expected and the found
          // TableInfo, so the differing part can be read directly from it.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |scroll_events(com.dordetro.app.core.database.entity.ScrollEventEntity).
              | Expected:
              |${_infoScrollEvents}
              | Found:
              |${_existingScrollEvents}
              """.trimMargin())
        }
        val _columnsScrollSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsScrollSessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsScrollSessions.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0,
            null, 1))
        _columnsScrollSessions.put("day", TableInfo.Column("day", "INTEGER", true, 0, null, 1))
        _columnsScrollSessions.put("startTimeMs", TableInfo.Column("startTimeMs", "INTEGER", true,
            0, null, 1))
        _columnsScrollSessions.put("endTimeMs", TableInfo.Column("endTimeMs", "INTEGER", true, 0,
            null, 1))
        _columnsScrollSessions.put("distancePx", TableInfo.Column("distancePx", "INTEGER", true, 0,
            null, 1))
        _columnsScrollSessions.put("gestures", TableInfo.Column("gestures", "INTEGER", true, 0,
            null, 1))
        _columnsScrollSessions.put("events", TableInfo.Column("events", "INTEGER", true, 0, null, 1))
        _columnsScrollSessions.put("activeScrollMs", TableInfo.Column("activeScrollMs", "INTEGER",
            true, 0, null, 1))
        _columnsScrollSessions.put("contentCount", TableInfo.Column("contentCount", "INTEGER", true,
            0, null, 1))
        // Not-null flag false, matching the nullable contentType column in the CREATE statement;
        // setting it to true here would make validation fail on every open.
        _columnsScrollSessions.put("contentType", TableInfo.Column("contentType", "TEXT", false, 0,
            null, 1))
        _columnsScrollSessions.put("confidence", TableInfo.Column("confidence", "TEXT", true, 0,
            null, 1))
        _columnsScrollSessions.put("ended", TableInfo.Column("ended", "INTEGER", true, 0, null, 1))
        val _foreignKeysScrollSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesScrollSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesScrollSessions.add(TableInfo.Index("index_scroll_sessions_day", false, listOf("day"),
            listOf("ASC")))
        _indicesScrollSessions.add(TableInfo.Index("index_scroll_sessions_startTimeMs", false,
            listOf("startTimeMs"), listOf("ASC")))
        _indicesScrollSessions.add(TableInfo.Index("index_scroll_sessions_packageName", false,
            listOf("packageName"), listOf("ASC")))
        val _infoScrollSessions: TableInfo = TableInfo("scroll_sessions", _columnsScrollSessions,
            _foreignKeysScrollSessions, _indicesScrollSessions)
        val _existingScrollSessions: TableInfo = read(connection, "scroll_sessions")
        if (!_infoScrollSessions.equals(_existingScrollSessions)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |scroll_sessions(com.dordetro.app.core.database.entity.ScrollSessionEntity).
              | Expected:
              |${_infoScrollSessions}
              | Found:
              |${_existingScrollSessions}
              """.trimMargin())
        }
        // daily_stats declares no indexes, so its index set stays empty; day at position 1 is the
        // only key column.
        val _columnsDailyStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyStats.put("day", TableInfo.Column("day", "INTEGER", true, 1, null, 1))
        _columnsDailyStats.put("verticalPx", TableInfo.Column("verticalPx", "INTEGER", true, 0, null,
            1))
        _columnsDailyStats.put("horizontalPx", TableInfo.Column("horizontalPx", "INTEGER", true, 0,
            null, 1))
        _columnsDailyStats.put("gestures", TableInfo.Column("gestures", "INTEGER", true, 0, null, 1))
        _columnsDailyStats.put("events", TableInfo.Column("events", "INTEGER", true, 0, null, 1))
        _columnsDailyStats.put("activeScrollMs", TableInfo.Column("activeScrollMs", "INTEGER", true,
            0, null, 1))
        _columnsDailyStats.put("foregroundMs", TableInfo.Column("foregroundMs", "INTEGER", true, 0,
            null, 1))
        _columnsDailyStats.put("contentCount", TableInfo.Column("contentCount", "INTEGER", true, 0,
            null, 1))
        _columnsDailyStats.put("sessions", TableInfo.Column("sessions", "INTEGER", true, 0, null,
            1))
        val _foreignKeysDailyStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyStats: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDailyStats: TableInfo = TableInfo("daily_stats", _columnsDailyStats,
            _foreignKeysDailyStats, _indicesDailyStats)
        val _existingDailyStats: TableInfo = read(connection, "daily_stats")
        if (!_infoDailyStats.equals(_existingDailyStats)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |daily_stats(com.dordetro.app.core.database.entity.DailyStatsEntity).
              | Expected:
              |${_infoDailyStats}
              | Found:
              |${_existingDailyStats}
              """.trimMargin())
        }
        val _columnsHourlyStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHourlyStats.put("day", TableInfo.Column("day", "INTEGER", true, 1, null, 1))
        // Position 2 puts hour after day in the composite key, matching PRIMARY KEY(day, hour);
        // swapping the positions would not match the table.
        _columnsHourlyStats.put("hour", TableInfo.Column("hour", "INTEGER", true, 2, null, 1))
        _columnsHourlyStats.put("distancePx", TableInfo.Column("distancePx", "INTEGER", true, 0,
            null, 1))
        _columnsHourlyStats.put("gestures", TableInfo.Column("gestures", "INTEGER", true, 0, null, 1))
        _columnsHourlyStats.put("activeScrollMs", TableInfo.Column("activeScrollMs", "INTEGER", true,
            0, null, 1))
        val _foreignKeysHourlyStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHourlyStats: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHourlyStats: TableInfo = TableInfo("hourly_stats", _columnsHourlyStats,
            _foreignKeysHourlyStats, _indicesHourlyStats)
        val _existingHourlyStats: TableInfo = read(connection, "hourly_stats")
        if (!_infoHourlyStats.equals(_existingHourlyStats)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |hourly_stats(com.dordetro.app.core.database.entity.HourlyStatsEntity).
              | Expected:
              |${_infoHourlyStats}
              | Found:
              |${_existingHourlyStats}
              """.trimMargin())
        }
        val _columnsAppStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppStats.put("day", TableInfo.Column("day", "INTEGER", true, 1, null, 1))
        // packageName is key position 2 and is also covered by its own index, which is listed
        // below.
        _columnsAppStats.put("packageName", TableInfo.Column("packageName", "TEXT", true, 2, null, 1))
        _columnsAppStats.put("verticalPx", TableInfo.Column("verticalPx", "INTEGER", true, 0, null,
            1))
        _columnsAppStats.put("horizontalPx", TableInfo.Column("horizontalPx", "INTEGER", true, 0,
            null, 1))
        _columnsAppStats.put("gestures", TableInfo.Column("gestures", "INTEGER", true, 0, null, 1))
        _columnsAppStats.put("events", TableInfo.Column("events", "INTEGER", true, 0, null, 1))
        _columnsAppStats.put("activeScrollMs", TableInfo.Column("activeScrollMs", "INTEGER", true, 0,
            null, 1))
        _columnsAppStats.put("foregroundMs", TableInfo.Column("foregroundMs", "INTEGER", true, 0,
            null, 1))
        _columnsAppStats.put("contentCount", TableInfo.Column("contentCount", "INTEGER", true, 0,
            null, 1))
        _columnsAppStats.put("highPx", TableInfo.Column("highPx", "INTEGER", true, 0, null, 1))
        _columnsAppStats.put("mediumPx", TableInfo.Column("mediumPx", "INTEGER", true, 0, null, 1))
        _columnsAppStats.put("lowPx", TableInfo.Column("lowPx", "INTEGER", true, 0, null, 1))
        _columnsAppStats.put("sessions", TableInfo.Column("sessions", "INTEGER", true, 0, null, 1))
        val _foreignKeysAppStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppStats: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAppStats.add(TableInfo.Index("index_app_stats_packageName", false,
            listOf("packageName"), listOf("ASC")))
        val _infoAppStats: TableInfo = TableInfo("app_stats", _columnsAppStats, _foreignKeysAppStats,
            _indicesAppStats)
        val _existingAppStats: TableInfo = read(connection, "app_stats")
        if (!_infoAppStats.equals(_existingAppStats)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |app_stats(com.dordetro.app.core.database.entity.AppStatsEntity).
              | Expected:
              |${_infoAppStats}
              | Found:
              |${_existingAppStats}
              """.trimMargin())
        }
        // feed_consumption has no secondary indexes; its key spans day, packageName and
        // contentType at positions 1 to 3.
        val _columnsFeedConsumption: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFeedConsumption.put("day", TableInfo.Column("day", "INTEGER", true, 1, null, 1))
        _columnsFeedConsumption.put("packageName", TableInfo.Column("packageName", "TEXT", true, 2,
            null, 1))
        _columnsFeedConsumption.put("contentType", TableInfo.Column("contentType", "TEXT", true, 3,
            null, 1))
        _columnsFeedConsumption.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsFeedConsumption.put("highCount", TableInfo.Column("highCount", "INTEGER", true, 0,
            null, 1))
        _columnsFeedConsumption.put("mediumCount", TableInfo.Column("mediumCount", "INTEGER", true, 0,
            null, 1))
        _columnsFeedConsumption.put("lowCount", TableInfo.Column("lowCount", "INTEGER", true, 0, null,
            1))
        _columnsFeedConsumption.put("watchMs", TableInfo.Column("watchMs", "INTEGER", true, 0, null,
            1))
        _columnsFeedConsumption.put("sessions", TableInfo.Column("sessions", "INTEGER", true, 0, null,
            1))
        val _foreignKeysFeedConsumption: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFeedConsumption: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFeedConsumption: TableInfo = TableInfo("feed_consumption", _columnsFeedConsumption,
            _foreignKeysFeedConsumption, _indicesFeedConsumption)
        val _existingFeedConsumption: TableInfo = read(connection, "feed_consumption")
        if (!_infoFeedConsumption.equals(_existingFeedConsumption)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |feed_consumption(com.dordetro.app.core.database.entity.FeedConsumptionEntity).
              | Expected:
              |${_infoFeedConsumption}
              | Found:
              |${_existingFeedConsumption}
              """.trimMargin())
        }
        // goals has a single-column text key and no indexes.
        val _columnsGoals: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGoals.put("type", TableInfo.Column("type", "TEXT", true, 1, null, 1))
        _columnsGoals.put("target", TableInfo.Column("target", "INTEGER", true, 0, null, 1))
        _columnsGoals.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsGoals.put("updatedAtMs", TableInfo.Column("updatedAtMs", "INTEGER", true, 0, null, 1))
        val _foreignKeysGoals: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGoals: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGoals: TableInfo = TableInfo("goals", _columnsGoals, _foreignKeysGoals, _indicesGoals)
        val _existingGoals: TableInfo = read(connection, "goals")
        if (!_infoGoals.equals(_existingGoals)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |goals(com.dordetro.app.core.database.entity.GoalEntity).
              | Expected:
              |${_infoGoals}
              | Found:
              |${_existingGoals}
              """.trimMargin())
        }
        // Reached only when all seven tables matched their expected TableInfo.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Registers the seven tables whose changes observers can follow; the shadow-table and view maps
   * are empty because the schema declares no FTS tables or views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "scroll_events",
        "scroll_sessions", "daily_stats", "hourly_stats", "app_stats", "feed_consumption", "goals")
  }

  /**
   * Deletes the rows of the seven tables but keeps the schema; the false argument says that no
   * foreign keys have to be handled, which matches the schema above.
   */
  public override fun clearAllTables() {
    super.performClear(false, "scroll_events", "scroll_sessions", "daily_stats", "hourly_stats",
        "app_stats", "feed_consumption", "goals")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports it needs, so Room
   * can check that they were supplied to the database.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TrackingDao::class, TrackingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StatsDao::class, StatsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GoalDao::class, GoalDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no AutoMigrationSpec classes are requested.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Builds no automatic migrations; the returned list is always empty, whatever specs are passed
   * in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the single lazily built DAO, so repeated calls share one instance bound
   * to this database.
   */
  public override fun trackingDao(): TrackingDao = _trackingDao.value

  public override fun statsDao(): StatsDao = _statsDao.value

  public override fun goalDao(): GoalDao = _goalDao.value
}
