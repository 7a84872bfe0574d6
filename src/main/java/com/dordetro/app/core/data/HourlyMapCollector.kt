package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.HourTotalsRow
import kotlinx.coroutines.flow.FlowCollector

class HourlyMapCollector(
    private val collector: FlowCollector<List<HourStats>>,
) : FlowCollector<List<HourTotalsRow>> {
    override suspend fun emit(value: List<HourTotalsRow>) {
        // If two rows share an hour, associateBy keeps the last one; rows with hours outside 0..23
        // are dropped.
        val byHour = value.associateBy { it.hour }
        // One entry per hour of the day; hours without rows are reported as zero.
        collector.emit(
            (0..23).map { hour ->
                byHour[hour]?.let {
                    HourStats(hour, it.distancePx, it.gestures, it.activeScrollMs)
                } ?: HourStats(hour, 0, 0, 0)
            },
        )
    }
}
