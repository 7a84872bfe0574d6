package com.dordetro.app.feature.settings

/** One titled panel of an info screen; items are (heading, body) pairs in display order. */
data class InfoBlock(val title: String, val items: List<Pair<String, String>>)
