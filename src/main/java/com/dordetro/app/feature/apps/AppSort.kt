package com.dordetro.app.feature.apps

/** How the In-app activity list is ordered. */
enum class AppSort(val label: String) {
    /**
     * DISTANCE is listed first and matches the default sort in AppsUiState.
     */
    DISTANCE("Most scrolled"),
    TIME("Most time"),
    CONTENT("Most content"),
    FREQUENCY("Most frequent"),
}
