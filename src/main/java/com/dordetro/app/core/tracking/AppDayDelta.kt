/*
 * Accumulates one app-day's scroll, gesture, timing, content and per-confidence pixel counters,
 * all starting at zero, so that deltas for the same key can be summed through mergeFrom.
 */
package com.dordetro.app.core.tracking

/** One app-day's worth of the batch deltas. Keyed by (day, package). */
class AppDayDelta(val day: Long, val packageName: String) {
    var verticalPx = 0L
    var horizontalPx = 0L
    var gestures = 0
    var events = 0
    var activeScrollMs = 0L
    var foregroundMs = 0L
    var contentCount = 0
    var highPx = 0L
    var mediumPx = 0L
    var lowPx = 0L
    var sessions = 0

    /**
     * Adds each of o's eleven counters into this one and leaves o unchanged; day and packageName
     * are not compared, and Int and Long sums wrap silently on overflow.
     */
    fun mergeFrom(o: AppDayDelta) {
        verticalPx += o.verticalPx
        horizontalPx += o.horizontalPx
        gestures += o.gestures
        events += o.events
        activeScrollMs += o.activeScrollMs
        foregroundMs += o.foregroundMs
        contentCount += o.contentCount
        highPx += o.highPx
        mediumPx += o.mediumPx
        lowPx += o.lowPx
        sessions += o.sessions
    }
}
