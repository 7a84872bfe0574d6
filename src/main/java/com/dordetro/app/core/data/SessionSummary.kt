package com.dordetro.app.core.data

/**
 * Aggregate of sessions over a window: the session count, the longest duration and the longest
 * distance.
 */
data class SessionSummary(
    val count: Long,
    val longestMs: Long,
    val longestDistancePx: Long
)
