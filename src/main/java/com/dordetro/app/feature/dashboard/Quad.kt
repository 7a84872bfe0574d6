package com.dordetro.app.feature.dashboard

/**
 * Private to this file. Equality also compares the onClick lambda instance.
 */
private data class Quad(val title: String, val body: String, val action: String, val onClick: () -> Unit)
