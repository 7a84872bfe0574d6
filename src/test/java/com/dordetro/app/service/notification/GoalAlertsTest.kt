/*
 * Checks that GoalAlerts.due keeps only enabled goals that have reached their target. It also
 * drops any goal whose day, type and target are already in the notified set.
 */
package com.dordetro.app.service.notification

import com.dordetro.app.core.analytics.GoalProgress
import com.dordetro.app.core.data.Goal
import com.dordetro.app.core.database.entity.GoalType
import org.junit.Assert.assertEquals
import org.junit.Test

class GoalAlertsTest {
    @Test fun dueGoalsAreEnabledReachedAndNotYetNotifiedToday() {
        val reached = GoalProgress(Goal(GoalType.DAILY_DISTANCE, 300, true), 300)
        // The value 600 is over the target 500, and the key records 300, so this goal alerts again
        // on the notified day.
        val raisedLimit = GoalProgress(Goal(GoalType.DAILY_DISTANCE, 500, true), 600)
        // The value 39 is one short of the target 40, so this goal is not due.
        val below = GoalProgress(Goal(GoalType.DAILY_REELS, 40, true), 39)
        // This goal is disabled; 90 against 45 shows that reaching the target alone is not enough.
        val disabled = GoalProgress(Goal(GoalType.DAILY_SCROLL_TIME, 45, false), 90)
        val all = listOf(reached, raisedLimit, below, disabled)

        assertEquals(listOf(reached, raisedLimit), GoalAlerts.due(20_000, all, emptySet()))
        // Notified today: only a raised limit alerts again; a new day alerts afresh.
        val notified = setOf("notified_20000_DAILY_DISTANCE_300")
        assertEquals(listOf(raisedLimit), GoalAlerts.due(20_000, all, notified))
        assertEquals(listOf(reached, raisedLimit), GoalAlerts.due(20_001, all, notified))
    }
}
