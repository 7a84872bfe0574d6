/*
 * Holds one hour's distance, gesture count and active scroll time.
 */
package com.dordetro.app.core.data

data class HourStats(val hour: Int, val distancePx: Long, val gestures: Long, val activeScrollMs: Long)
