package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.DailyStatsEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps per-day rows to one consecutive-day list.
 */
class ObserveDaysMapCollector<T>(
    private val collector: FlowCollector<List<DayStats>>,
    private val fromDay: Long,
    private val toDay: Long,
    private val repository: RoomStatsRepository,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val rowsByDay = (value as List<DailyStatsEntity>).associateBy { row -> row.day }
        // Days run from fromDay to toDay inclusive. For 10..12 with rows for 10 and 12, day 11
        // becomes DayStats(11). If two rows share a day, associateBy keeps the later one.
        collector.emit((fromDay..toDay).map { day -> rowsByDay[day]?.let(repository::toModel) ?: DayStats(day) })
    }
}
