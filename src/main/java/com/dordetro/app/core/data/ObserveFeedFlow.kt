package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.FeedTotalsRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a totals-row flow and turns each emitted list into FeedStats.
 */
class ObserveFeedFlow(
    private val flow: Flow<List<FeedTotalsRow>>
) : Flow<List<FeedStats>> {
    override suspend fun collect(collector: FlowCollector<List<FeedStats>>) = flow.collect(ObserveFeedCollector(collector))
}
