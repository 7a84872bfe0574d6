/*
 * Implements GoalDao over a Room database table named goals, where the goal type serves as the row
 * key for updates. Writes go through an upsert adapter that tries an insert and falls back to an
 * update matched on type. Reads decode each row column by column into a GoalEntity, using the same
 * steps in both read methods. observeAll wraps the query in a flow that re-runs when the goals
 * table changes, while all and clear run once per call. The private enum helpers at the end
 * convert GoalType to and from the text stored in the type column.
 */
package com.dordetro.app.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dordetro.app.core.database.entity.GoalEntity
import com.dordetro.app.core.database.entity.GoalType

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class GoalDao_Impl(
  __db: RoomDatabase,
) : GoalDao {
  /**
   * Every query and the upsert adapter run against this database; it is set once in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call.
   */
  private val __upsertAdapterOfGoalEntity: EntityUpsertAdapter<GoalEntity>
  init {
    this.__db = __db
    // The upsert adapter tries the insert adapter first and runs the update adapter on a
    // uniqueness conflict, so saving a goal whose type already has a row rewrites that row instead
    // of failing.
    this.__upsertAdapterOfGoalEntity = EntityUpsertAdapter<GoalEntity>(object : EntityInsertAdapter<GoalEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `goals` (`type`,`target`,`enabled`,`updatedAtMs`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GoalEntity) {
        statement.bindText(1, __GoalType_enumToString(entity.type))
        statement.bindLong(2, entity.target)
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.updatedAtMs)
      }
    }, object : EntityDeleteOrUpdateAdapter<GoalEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `goals` SET `type` = ?,`target` = ?,`enabled` = ?,`updatedAtMs` = ? WHERE `type` = ?"

      // Binds the four columns in order, then binds the type again at index 5 as the WHERE key, so
      // an update never changes a row's type.
      protected override fun bind(statement: SQLiteStatement, entity: GoalEntity) {
        statement.bindText(1, __GoalType_enumToString(entity.type))
        statement.bindLong(2, entity.target)
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.updatedAtMs)
        statement.bindText(5, __GoalType_enumToString(entity.type))
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction, so the insert attempt and any fallback
   * update commit together.
   */
  public override suspend fun upsert(goal: GoalEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGoalEntity.upsert(_connection, goal)
  }

  public override fun observeAll(): Flow<List<GoalEntity>> {
    val _sql: String = "SELECT * FROM goals"
    // The flow watches the goals table, so it re-runs the query and emits a fresh list after any
    // write to that table, including upsert and clear.
    return createFlow(__db, false, arrayOf("goals")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name once per run, and a missing column throws before any row
        // is read.
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtMs")
        val _result: MutableList<GoalEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GoalEntity
          val _tmpType: GoalType
          // An unknown type string throws here, which fails the whole emission rather than
          // skipping the row.
          _tmpType = __GoalType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpTarget: Long
          _tmpTarget = _stmt.getLong(_columnIndexOfTarget)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          // Any nonzero value reads as true, matching the 1 and 0 written by the adapters.
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAtMs: Long
          _tmpUpdatedAtMs = _stmt.getLong(_columnIndexOfUpdatedAtMs)
          _item = GoalEntity(_tmpType,_tmpTarget,_tmpEnabled,_tmpUpdatedAtMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun all(): List<GoalEntity> {
    val _sql: String = "SELECT * FROM goals"
    // Runs read-only and outside a transaction, and returns an empty list when the table has no
    // rows.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtMs")
        val _result: MutableList<GoalEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GoalEntity
          val _tmpType: GoalType
          _tmpType = __GoalType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpTarget: Long
          _tmpTarget = _stmt.getLong(_columnIndexOfTarget)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAtMs: Long
          _tmpUpdatedAtMs = _stmt.getLong(_columnIndexOfUpdatedAtMs)
          _item = GoalEntity(_tmpType,_tmpTarget,_tmpEnabled,_tmpUpdatedAtMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM goals"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE, which removes every goal row; observeAll collectors
        // then receive an empty list.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __GoalType_enumToString(_value: GoalType): String {
    val _result: String = when (_value) {
      GoalType.DAILY_DISTANCE -> "DAILY_DISTANCE"
      GoalType.DAILY_SCROLL_TIME -> "DAILY_SCROLL_TIME"
      GoalType.DAILY_REELS -> "DAILY_REELS"
      GoalType.DAILY_SOCIAL_TIME -> "DAILY_SOCIAL_TIME"
    }
    return _result
  }

  /**
   * This is the inverse of the mapping above. Text that matches no GoalType name throws
   * IllegalArgumentException, and callers see that exception from all and observeAll.
   */
  private fun __GoalType_stringToEnum(_value: String): GoalType = when (_value) {
    "DAILY_DISTANCE" -> GoalType.DAILY_DISTANCE
    "DAILY_SCROLL_TIME" -> GoalType.DAILY_SCROLL_TIME
    "DAILY_REELS" -> GoalType.DAILY_REELS
    "DAILY_SOCIAL_TIME" -> GoalType.DAILY_SOCIAL_TIME
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  public companion object {
    /**
     * The list is empty because GoalType is converted by the private helpers above rather than by
     * a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
