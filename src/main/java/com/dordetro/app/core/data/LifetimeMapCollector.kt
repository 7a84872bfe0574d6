package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.DailyStatsEntity
import kotlinx.coroutines.flow.FlowCollector

class LifetimeMapCollector(
    private val collector: FlowCollector<DayStats>,
    private val repository: RoomStatsRepository,
) : FlowCollector<DailyStatsEntity?> {
    override suspend fun emit(value: DailyStatsEntity?) {
        // Null entities are passed to toModel too, so every upstream emission yields one DayStats.
        collector.emit(repository.toModel(value))
    }
}
