/*
 * Serves goals from a Room DAO as one goal per GoalType, filling any type without a stored row
 * with its default. One-shot and observed reads both pass the rows through merge, and writes
 * upsert a row stamped with the clock's current time.
 */
package com.dordetro.app.core.data

import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.database.dao.GoalDao
import com.dordetro.app.core.database.entity.GoalEntity
import com.dordetro.app.core.database.entity.GoalType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Singleton
class RoomGoalRepository @Inject constructor(
    private val dao: GoalDao,
    private val clock: Clock,
) : GoalRepository {

    /**
     * Emits only when the merged list differs from the last one, so a rewrite that changes only
     * the timestamp emits nothing.
     */
    override fun observeGoals(): Flow<List<Goal>> =
        dao.observeAll().map(::merge).distinctUntilChanged()

    override suspend fun goals(): List<Goal> = merge(dao.all())

    override suspend fun setGoal(type: GoalType, target: Long, enabled: Boolean) {
        // The target is clamped to at least 1, so 0 or -5 is stored as 1.
        dao.upsert(GoalEntity(type, target.coerceAtLeast(1), enabled, clock.nowMs()))
    }

    /** One goal per goal type, in declaration order; types without a stored row get the default goal. */
    private fun merge(stored: List<GoalEntity>): List<Goal> {
        // If two rows share a type, associateBy keeps the last one.
        val byType = stored.associateBy { it.type }
        return GoalType.entries.map { type ->
            byType[type]?.let { Goal(type, it.target, it.enabled) } ?: Goal.default(type)
        }
    }
}
