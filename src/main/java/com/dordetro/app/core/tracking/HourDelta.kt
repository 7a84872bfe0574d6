/*
 * Holds distance, gesture and active-scroll-time totals for one day-hour bucket, with no package
 * key, and adds another bucket's totals in mergeFrom.
 */
package com.dordetro.app.core.tracking

/** A day-hour bucket delta. */
class HourDelta(val day: Long, val hour: Int) {
    var distancePx = 0L
    var gestures = 0
    var activeScrollMs = 0L

    fun mergeFrom(o: HourDelta) {
        distancePx += o.distancePx
        gestures += o.gestures
        activeScrollMs += o.activeScrollMs
    }
}
