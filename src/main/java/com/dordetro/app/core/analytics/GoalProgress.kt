/*
 * Pairs a goal with its current value to report progress.
 */
package com.dordetro.app.core.analytics

import com.dordetro.app.core.data.Goal

data class GoalProgress(val goal: Goal, val current: Long) {
    /**
     * Not clamped, so 150 of 100 gives 1.5.
     */
    val fraction: Float
        get() = if (goal.target <= 0) 0f else current.toFloat() / goal.target.toFloat()
    val reached: Boolean get() = current >= goal.target
}
