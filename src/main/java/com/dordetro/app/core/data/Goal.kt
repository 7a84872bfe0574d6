/*
 * Pairs a goal type with a target and an on/off flag; the companion's exhaustive when over
 * GoalType gives every type a default that starts disabled, so a goal has no effect until it is
 * set.
 */
package com.dordetro.app.core.data

import com.dordetro.app.core.database.entity.GoalType

data class Goal(val type: GoalType, val target: Long, val enabled: Boolean) {
    companion object {
        /** Off-by-default starting targets per goal type. */
        fun default(type: GoalType): Goal = when (type) {
            GoalType.DAILY_DISTANCE -> Goal(type, target = 300, enabled = false)
            GoalType.DAILY_SCROLL_TIME -> Goal(type, target = 45, enabled = false)
            GoalType.DAILY_REELS -> Goal(type, target = 40, enabled = false)
            GoalType.DAILY_SOCIAL_TIME -> Goal(type, target = 60, enabled = false)
        }
    }
}
