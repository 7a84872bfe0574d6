package com.dordetro.app.core.common

/**
 * Converts scrolled pixels into physical distance using the device's reported
 * vertical DPI. If the reported value is outside 100..900 we fall back to the
 * density-derived value (at least 160).
 *
 * Inch is used as the intermediate unit then converted to cm and meters.
 */
class DistanceConverter(rawYdpi: Float, densityDpi: Int) {

    /**
     * NaN or zero ydpi takes the fallback, and densityDpi below 160 is raised to 160.
     */
    val effectiveDpi: Float = when (rawYdpi) {
        in 100f..900f -> rawYdpi
        else -> densityDpi.toFloat().coerceAtLeast(160f)
    }

    /**
     * Example: 160 px at 160 dpi is 1 inch, or 2.54 cm.
     */
    fun pxToCm(px: Long): Double = px / effectiveDpi * 2.54
    fun pxToMeters(px: Long): Double = pxToCm(px) / 100.0
}
