/*
 * Clock backed by the system wall clock, Android uptime since boot and the device's default
 * timezone.
 */
package com.dordetro.app.core.common

import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SystemClock @Inject constructor() : Clock {
    override fun nowMs(): Long = System.currentTimeMillis()
    override fun uptimeMs(): Long = android.os.SystemClock.uptimeMillis()
    override fun zone(): ZoneId = ZoneId.systemDefault()
}
