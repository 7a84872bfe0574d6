package com.dordetro.app.core.data

/**
 * Every collect starts its own collection of upstream, wrapped in SessionSummaryCollector.
 */
class SessionSummaryFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>
) : kotlinx.coroutines.flow.Flow<SessionSummary> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<SessionSummary>) {
        upstream.collect(SessionSummaryCollector(collector))
    }
}
