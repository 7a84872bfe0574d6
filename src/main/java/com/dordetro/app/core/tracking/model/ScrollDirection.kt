/*
 * Two scroll directions; ScrollMeasurement.direction maps non-negative signed distance to FORWARD.
 */
package com.dordetro.app.core.tracking.model

enum class ScrollDirection { FORWARD, BACKWARD }
