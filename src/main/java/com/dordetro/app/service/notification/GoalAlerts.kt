package com.dordetro.app.service.notification

import com.dordetro.app.core.analytics.GoalProgress

/**
 * The "notify me when a goal is reached" rule, kept out of the Android-bound notifier so it is pure
 * and unit-testable.
 */
object GoalAlerts {

    /**
     * A stable key identifying one goal crossing on one day. Present in the notified set ⇒ it has
     * already alerted for that day.
     */
    fun key(day: Long, p: GoalProgress): String = "notified_${day}_${p.goal.type.name}_${p.goal.target}"

    /**
     * The goal entries worth alerting about right now: enabled goals that have been reached but not
     * yet notified for [day].
     */
    fun due(day: Long, progress: List<GoalProgress>, alreadyNotified: Set<String>): List<GoalProgress> =
        progress.filter { gp ->
            gp.goal.enabled && gp.reached && key(day, gp) !in alreadyNotified
        }
}
