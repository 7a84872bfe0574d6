package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.FeedDayRow
import kotlinx.coroutines.flow.FlowCollector

class ObserveFeedDaysCollector<T>(
    private val collector: FlowCollector<List<FeedDay>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each row maps one-to-one to FeedDay, and list order is kept.
        collector.emit((value as List<FeedDayRow>).map { row ->
            FeedDay(row.day, row.packageName, row.contentType, row.count)
        })
    }
}
