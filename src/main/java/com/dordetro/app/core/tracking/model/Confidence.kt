package com.dordetro.app.core.tracking.model

/**
 * Confidence level of a measurement, with its weight.
 */
enum class Confidence(val weight: Double) {

    HIGH(1.0),
    MEDIUM(0.6),
    LOW(0.3);

    /**
     * LOW is the floor, so downgrading it stays LOW.
     */
    fun downgrade(): Confidence = when (this) {
        HIGH -> MEDIUM
        MEDIUM, LOW -> LOW
    }

    companion object {

        /**
         * A score of 0.8 or more gives HIGH and 0.45 up to 0.8 gives MEDIUM; NaN gives LOW.
         */
        fun fromScore(score: Double): Confidence = when {
            score >= 0.8 -> HIGH
            score >= 0.45 -> MEDIUM
            else -> LOW
        }

        /** Returns the lower of the two confidences (higher ordinal means lower confidence). */
        fun min(a: Confidence, b: Confidence): Confidence =
            if (a.ordinal >= b.ordinal) a else b
    }
}
