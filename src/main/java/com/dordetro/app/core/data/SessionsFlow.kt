package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.ScrollSessionEntity

class SessionsFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<ScrollSessionEntity>>
) : kotlinx.coroutines.flow.Flow<List<ScrollSession>> {
    /**
     * Each collect starts a fresh upstream collection, and every entity list it emits is passed on
     * as a ScrollSession list.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<ScrollSession>>) {
        upstream.collect(SessionsCollector(collector))
    }
}
