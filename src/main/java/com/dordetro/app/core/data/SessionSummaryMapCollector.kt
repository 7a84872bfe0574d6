package com.dordetro.app.core.data

import com.dordetro.app.core.database.dao.SessionSummaryRow
import kotlinx.coroutines.flow.FlowCollector

class SessionSummaryMapCollector(
    private val collector: FlowCollector<SessionSummary>,
) : FlowCollector<SessionSummaryRow> {
    override suspend fun emit(value: SessionSummaryRow) {
        // A null longestMs or longestDistancePx becomes 0L, so the emitted summary never holds
        // null.
        collector.emit(SessionSummary(value.count, value.longestMs ?: 0L, value.longestDistancePx ?: 0L))
    }
}
