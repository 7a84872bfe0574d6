package com.dordetro.app.detector

/** The result of classifying a screen: what it is, and how confident we are. */
data class SurfaceMatch(
    val surface: FeedSurface,
    /**
     * True when a resource id or window class positively identified the
     * surface. False when it was inferred from layout proportions alone.
     */
    val identified: Boolean,
)
