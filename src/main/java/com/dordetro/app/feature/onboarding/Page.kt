package com.dordetro.app.feature.onboarding

/**
 * Text for one onboarding page.
 */
internal data class Page(
    val eyebrow: String,
    val title: String,
    val body: String,
    val points: List<String>,
)
