package com.dordetro.app.core.database.entity

/**
 * Each constant is the key of at most one goals row.
 */
enum class GoalType {
    DAILY_DISTANCE, DAILY_SCROLL_TIME, DAILY_REELS, DAILY_SOCIAL_TIME
}
