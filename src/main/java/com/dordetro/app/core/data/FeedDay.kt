package com.dordetro.app.core.data

import com.dordetro.app.core.tracking.model.ContentType

/** One day x app x content-type count. */
data class FeedDay(val day: Long, val packageName: String, val contentType: ContentType, val count: Long)
