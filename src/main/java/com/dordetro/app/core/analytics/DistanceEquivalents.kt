package com.dordetro.app.core.analytics

import java.util.Locale
import kotlin.math.roundToLong

/**
 * Transforms large distances into relatable real-world objects.
 * e.g. "About the length of 655 Burj Khalifas".
 */
object DistanceEquivalents {

    private data class Ref(val meters: Double, val singular: String, val plural: String)

    /**
     * Entries must stay sorted by descending length: describe() takes the first one the distance
     * covers at least once, which is the largest that fits.
     */
    private val refs = listOf(
        Ref(8_849.0, "Mount Everest", "Mount Everests"),
        Ref(828.0, "Burj Khalifa", "Burj Khalifas"),
        Ref(330.0, "Eiffel Tower", "Eiffel Towers"),
        Ref(105.0, "football pitch", "football pitches"),
        Ref(10.0, "double-decker bus", "double-decker buses"),
        Ref(0.15, "phone screen", "phone screens")
    )

    /** Returns a one-liner like "About the length of 655 Burj Khalifas", or null if too small. */
    fun describe(meters: Double): String? {
        // Below 0.3 m returns null, so the smallest answer is about 2 phone screens.
        if (meters < 0.3) return null
        // For example, 2,000 m is under one Everest but 2.4 Burj Khalifas.
        val ref = refs.firstOrNull { meters / it.meters >= 1.0 } ?: return null
        val value = meters / ref.meters
        val formatted = when {
            // Uses the device locale, so the decimal separator may be a comma.
            value < 10 -> String.format(Locale.getDefault(), "%.1f", value)
            else -> "${value.roundToLong()}"
        }
        // Value is at least 1 here, and anything under 1.05 displays as about "1.0".
        val unit = if (value < 1.05) ref.singular else ref.plural
        return "About the length of $formatted $unit"
    }
}
