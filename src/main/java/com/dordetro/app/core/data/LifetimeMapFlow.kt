package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.DailyStatsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifetimeMapFlow(
    private val upstream: Flow<DailyStatsEntity?>,
    private val repository: RoomStatsRepository,
) : Flow<DayStats> {
    /**
     * Upstream may emit null; turning it into a DayStats is left to the repository.
     */
    override suspend fun collect(collector: FlowCollector<DayStats>) {
        upstream.collect(LifetimeMapCollector(collector, repository))
    }
}
