/*
 * Carries one app's row values, mostly preformatted: time and gestures as text, distance as a
 * Formatters.Measure, content optional.
 */
package com.dordetro.app.feature.common

import com.dordetro.app.core.common.Formatters
import com.dordetro.app.core.tracking.model.Confidence

data class AppRowUi(
    val packageName: String,
    val label: String,
    val distance: Formatters.Measure,
    val share: Float,
    val time: String,
    val gestures: String,
    val content: String?,
    val confidence: Confidence,
)
