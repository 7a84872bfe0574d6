/*
 * Immutable display data for one goal: labels and unit, target versus current amount, enabled
 * flag, plus precomputed progress fraction and reached state.
 */
package com.dordetro.app.feature.goals

import com.dordetro.app.core.database.entity.GoalType

data class GoalUi(
    val type: GoalType,
    val title: String,
    val description: String,
    val unit: String,
    val target: Long,
    val current: Long,
    val enabled: Boolean,
    val fraction: Float,
    val reached: Boolean
)
