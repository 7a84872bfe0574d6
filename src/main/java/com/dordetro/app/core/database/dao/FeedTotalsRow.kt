package com.dordetro.app.core.database.dao

import com.dordetro.app.core.tracking.model.ContentType

/** Units seen for one (app, contentType), split into high, medium and low counts. */
data class FeedTotalsRow(
    val packageName: String,
    val contentType: ContentType,
    val count: Long,
    val highCount: Long,
    val mediumCount: Long,
    val lowCount: Long,
    val watchMs: Long,
    val sessions: Long,
)
