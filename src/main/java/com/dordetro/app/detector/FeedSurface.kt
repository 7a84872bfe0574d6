package com.dordetro.app.detector

/** What a scroll event was classified as. */
enum class FeedSurface { REELS, FEED, DETAIL, OTHER }
