package com.dordetro.app.core.data

import com.dordetro.app.core.tracking.model.Confidence

/**
 * Per-app usage aggregate.
 *
 * [gesturesPerMinute]: scroll gestures per minute of app foreground time; 0 when the app was in
 * the foreground for less than one minute.
 */
data class AppUsage(
    val packageName: String,
    val distancePx: Long,
    val gestures: Long,
    val events: Long,
    val activeScrollMs: Long,
    val foregroundMs: Long,
    val contentCount: Long,
    val sessions: Long,
    val confidence: Confidence,
) {
    /**
     * For example, 90 gestures over 180_000 ms gives 30.0. A 59-second stay gives 0.0.
     */
    val gesturesPerMinute: Double
        get() = if (foregroundMs < 60_000L) 0.0 else gestures / (foregroundMs / 60_000.0)
}
