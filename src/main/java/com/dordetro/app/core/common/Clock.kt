package com.dordetro.app.core.common

import java.time.ZoneId

/**
 * Injectable time source, so wall clock, uptime and timezone are read
 * in one place.
 */
interface Clock {
    /** Wall-clock time in milliseconds since the epoch (UTC). */
    fun nowMs(): Long

    /** Monotonic uptime in milliseconds. Use this for elapsed-time deltas. */
    fun uptimeMs(): Long

    /** The zone used to bucket events into days. */
    fun zone(): ZoneId
}
