package com.dordetro.app.core.database.dao

import com.dordetro.app.core.tracking.model.ContentType

/** Content units seen in one day, split by app + type. */
data class FeedDayRow(
    val day: Long,
    val packageName: String,
    val contentType: ContentType,
    val count: Long,
)
