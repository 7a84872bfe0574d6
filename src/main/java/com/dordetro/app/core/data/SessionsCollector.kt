package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.ScrollSessionEntity

class SessionsCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<ScrollSession>>
) : kotlinx.coroutines.flow.FlowCollector<List<ScrollSessionEntity>> {
    /**
     * Copies each entity field for field in the collector's coroutine. List order and size are
     * kept, so an empty list is passed on as an empty list.
     */
    override suspend fun emit(value: List<ScrollSessionEntity>) {
        downstream.emit(value.map { entity ->
            ScrollSession(
                id = entity.id,
                packageName = entity.packageName,
                startTimeMs = entity.startTimeMs,
                endTimeMs = entity.endTimeMs,
                distancePx = entity.distancePx,
                gestures = entity.gestures,
                activeScrollMs = entity.activeScrollMs,
                contentCount = entity.contentCount,
                contentType = entity.contentType,
                confidence = entity.confidence,
                ended = entity.ended
            )
        })
    }
}
