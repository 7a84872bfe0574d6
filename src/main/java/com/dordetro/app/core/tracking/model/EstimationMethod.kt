/*
 * Lists the four estimation methods a ScrollMeasurement records as its method.
 */
package com.dordetro.app.core.tracking.model

enum class EstimationMethod {

    SCROLL_DELTA,

    SCROLL_POSITION,

    ITEM_INDEX,

    EVENT_FALLBACK
}
