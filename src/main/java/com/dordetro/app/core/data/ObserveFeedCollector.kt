package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.FeedTotalsRow
import com.dordetro.app.core.tracking.TrackingEngine
import kotlinx.coroutines.flow.FlowCollector

class ObserveFeedCollector<T>(
    private val collector: FlowCollector<List<FeedStats>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Row order is kept. Confidence comes from the row's high, medium and low counts, not from
        // stored data.
        collector.emit((value as List<FeedTotalsRow>).map { row ->
            FeedStats(row.packageName, row.contentType, row.count, row.watchMs, row.sessions,
                TrackingEngine.confidenceOf(row.highCount, row.mediumCount, row.lowCount))
        })
    }
}
