package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.HourTotalsRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HourlyMapFlow(
    private val upstream: Flow<List<HourTotalsRow>>,
) : Flow<List<HourStats>> {
    /**
     * Every collection gets a new HourlyMapCollector, so concurrent collectors share nothing.
     */
    override suspend fun collect(collector: FlowCollector<List<HourStats>>) {
        upstream.collect(HourlyMapCollector(collector))
    }
}
