package com.dordetro.app.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.dordetro.app.core.database.entity.GoalEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GoalDao {
    /**
     * Updates the row with the same primary key, else inserts.
     */
    @Upsert
    suspend fun upsert(goal: GoalEntity)

    @Query("DELETE FROM daily_goals")
    suspend fun clear()

    @Query("SELECT * FROM daily_goals")
    suspend fun all(): List<GoalEntity>

    /**
     * Room re-emits the whole list whenever daily_goals changes.
     */
    @Query("SELECT * FROM daily_goals")
    fun observeAll(): Flow<List<GoalEntity>>
}
