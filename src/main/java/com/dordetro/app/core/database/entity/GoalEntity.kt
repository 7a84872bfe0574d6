/*
 * Room table holding one goal row per type, with target, enabled flag and update time.
 */
package com.dordetro.app.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "goals")
data class GoalEntity(
    @PrimaryKey val type: GoalType,
    val target: Long,
    val enabled: Boolean,
    val updatedAtMs: Long,
)
