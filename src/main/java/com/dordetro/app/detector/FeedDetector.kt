package com.dordetro.app.detector

import com.dordetro.app.core.tracking.model.ContentType

/**
 * Per-app knowledge: which surface counts as a content feed, how items are sized.
 */
interface FeedDetector {
    /**
     * Must be unique among the engine's detectors; it keys both detector lookup and per-package
     * state.
     */
    val packageName: String
    val appLabel: String

    /** Which surface this detector counts. */
    val countedSurface: FeedSurface

    /** What a counted item means. */
    val contentType: ContentType

    /** Fraction of the content height treated as one item for virtual lists. */
    val itemViewportFraction: Float

    /** Cap on items credited from a single scroll event. */
    val maxItemsPerEvent: Int

    fun classify(context: SurfaceContext): SurfaceMatch
}
