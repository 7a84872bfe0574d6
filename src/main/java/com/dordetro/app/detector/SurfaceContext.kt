package com.dordetro.app.detector

/**
 * Metadata about the screen the current scroll container belongs to, passed to
 * [FeedDetector.classify] so each app can decide where in its UI the user is.
 *
 * The window class, view id and class name may be null when they were not reported.
 */
data class SurfaceContext(
    val packageName: String,
    val windowClassName: String?,
    val viewIdName: String?,
    val className: String?,
    val viewportWidth: Int,
    val viewportHeight: Int,
    val screenWidth: Int,
    val screenHeight: Int,
    val visibleItemCount: Int,
    val horizontal: Boolean,
)
