package com.dordetro.app.core.database

import androidx.room.migration.Migration

/**
 * Holds Room Migration objects, each moving the schema between two versions.
 */
object Migrations {
    // Schema migrations for the database; none are defined.
    val ALL: Array<Migration> = emptyArray()
}
