/*
 * Names the two scroll axes that ScrollMeasurement.dominantAxis chooses between.
 */
package com.dordetro.app.core.tracking.model

enum class Axis {
    VERTICAL,
    HORIZONTAL
}
