/*
 * Gives Room access to the goals table: upsert and clear change it, all reads it once, and
 * observeAll streams each change.
 */
package com.dordetro.app.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.dordetro.app.core.database.entity.GoalEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GoalDao {
    /**
     * Inserts the goal, or updates the existing row with the same primary key.
     */
    @Upsert
    suspend fun upsert(goal: GoalEntity)

    @Query("DELETE FROM goals")
    suspend fun clear()

    @Query("SELECT * FROM goals")
    suspend fun all(): List<GoalEntity>

    /**
     * Room re-emits the whole list whenever goals changes.
     */
    @Query("SELECT * FROM goals")
    fun observeAll(): Flow<List<GoalEntity>>
}
