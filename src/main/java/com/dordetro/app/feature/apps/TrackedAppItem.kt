package com.dordetro.app.feature.apps

/** One row of the per-app tracking control list. */
data class TrackedAppItem(
    val packageName: String,
    val label: String,
    val tracked: Boolean,
    val hasFeedDetection: Boolean,
)
