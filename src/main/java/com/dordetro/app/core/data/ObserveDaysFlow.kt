package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.DailyStatsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps per-day rows to one consecutive-day list.
 */
class ObserveDaysFlow(
    private val flow: Flow<List<DailyStatsEntity>>,
    private val fromDay: Long,
    private val toDay: Long,
    private val repository: RoomStatsRepository,
) : Flow<List<DayStats>> {
    /**
     * Each collection wraps the upstream in a fresh collector, so every collector receives its own
     * full day list per upstream emission.
     */
    override suspend fun collect(collector: FlowCollector<List<DayStats>>) = flow.collect(ObserveDaysMapCollector(collector, fromDay, toDay, repository))
}
