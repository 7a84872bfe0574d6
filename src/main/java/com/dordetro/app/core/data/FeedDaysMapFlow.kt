package com.dordetro.app.core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a fresh upstream collection with its own mapping collector.
 */
class FeedDaysMapFlow(
    private val upstream: Flow<List<FeedDayRow>>,
) : Flow<List<FeedDay>> {
    override suspend fun collect(collector: FlowCollector<List<FeedDay>>) {
        upstream.collect(FeedDaysMapCollector(collector))
    }
}
