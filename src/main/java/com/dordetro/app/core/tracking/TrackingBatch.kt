package com.dordetro.app.core.tracking

/**
 * Aggregated tracking data, written through [TrackingStore]:
 *  - [appDays] per (day, package)
 *  - [hours] per (day, hour) — package-agnostic
 *  - [feeds] per (day, package, feed)
 *  - [gestures] individual gesture records
 *  - [sessions] session records
 */
data class TrackingBatch(
    val appDays: List<AppDayDelta>,
    val hours: List<HourDelta>,
    val feeds: List<FeedDelta>,
    val gestures: List<GestureRecord>,
    val sessions: List<SessionRecord>,
) {
    /**
     * True only when all five lists are empty; a batch holding nothing but sessions still counts
     * as non-empty.
     */
    fun isEmpty(): Boolean =
        appDays.isEmpty() && hours.isEmpty() && feeds.isEmpty() &&
            gestures.isEmpty() && sessions.isEmpty()
}
