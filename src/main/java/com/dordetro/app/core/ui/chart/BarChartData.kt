package com.dordetro.app.core.ui.chart

/** What a bar chart draws. */
data class BarChartData(
    val values: List<Float>,
    val labels: List<String>,
    val valueLabels: List<String>,
    /** Index of the highlighted bar (rightmost by default). */
    val highlightIndex: Int = values.lastIndex,
    /** Secondary reference value, or null to omit. */
    val referenceValue: Float? = null,
    val labelEvery: Int = 0,
) {
    /**
     * Each bar needs one axis label and one value label; mismatched lengths throw
     * IllegalArgumentException on construction.
     */
    init {
        require(values.size == labels.size && values.size == valueLabels.size) {
            "values, labels and valueLabels must align"
        }
    }
}
