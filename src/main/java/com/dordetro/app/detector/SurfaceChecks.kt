package com.dordetro.app.detector

/** Substring check of an id or class name against lowercase keywords; tolerates null/empty values. */
internal fun String?.containsAny(keywords: List<String>): Boolean {
    // Null and empty ids never match.
    if (isNullOrEmpty()) return false
    // Only the id is lowercased, with the root locale, so keywords must already be lowercase to
    // match.
    val lower = lowercase()
    return keywords.any(lower::contains)
}

/**
 * The shared "a big, tall, non-horizontal list is open" test. Unknown sizes pass.
 */
internal fun SurfaceContext.isLargeVerticalList(minHeightFraction: Float): Boolean =
    !horizontal &&
        (screenHeight <= 0 || viewportHeight <= 0 ||
            viewportHeight >= screenHeight * minHeightFraction)

/**
 * True when the viewport covers at least 70% of the screen height and 90% of its width;
 * false when any size is unknown.
 */
internal fun SurfaceContext.isFullScreen(): Boolean =
    screenHeight > 0 && screenWidth > 0 && viewportHeight > 0 && viewportWidth > 0 &&
        viewportHeight >= screenHeight * 0.7f && viewportWidth >= screenWidth * 0.9f
