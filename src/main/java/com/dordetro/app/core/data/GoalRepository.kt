/*
 * Exposes goals as a Flow for observers, a one-shot suspend read, and a suspend write per type.
 */
package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.GoalType
import kotlinx.coroutines.flow.Flow

interface GoalRepository {
    fun observeGoals(): Flow<List<Goal>>

    suspend fun goals(): List<Goal>

    suspend fun setGoal(type: GoalType, target: Long, enabled: Boolean)
}
