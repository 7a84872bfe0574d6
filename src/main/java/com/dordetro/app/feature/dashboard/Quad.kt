package com.dordetro.app.feature.dashboard

/**
 * Equality also compares the onClick lambda instance.
 */
internal data class Quad(val title: String, val body: String, val action: String, val onClick: () -> Unit)
