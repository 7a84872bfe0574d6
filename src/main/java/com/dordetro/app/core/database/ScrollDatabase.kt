/*
 * Declares the Room database that holds the tracking tables and the goal table, and exposes one
 * DAO per area. build opens the named file with write-ahead logging and the migrations from
 * Migrations.ALL, and callers reach the tables only through the three DAO getters.
 */
package com.dordetro.app.core.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dordetro.app.core.database.dao.GoalDao
import com.dordetro.app.core.database.dao.StatsDao
import com.dordetro.app.core.database.dao.TrackingDao
import com.dordetro.app.core.database.entity.AppStatsEntity
import com.dordetro.app.core.database.entity.DailyStatsEntity
import com.dordetro.app.core.database.entity.FeedConsumptionEntity
import com.dordetro.app.core.database.entity.GoalEntity
import com.dordetro.app.core.database.entity.HourlyStatsEntity
import com.dordetro.app.core.database.entity.ScrollEventEntity
import com.dordetro.app.core.database.entity.ScrollSessionEntity

/**
 * The app's local Room database.
 */
@Database(
    entities = [
        ScrollEventEntity::class,
        ScrollSessionEntity::class,
        DailyStatsEntity::class,
        HourlyStatsEntity::class,
        AppStatsEntity::class,
        FeedConsumptionEntity::class,
        GoalEntity::class,
    ],
    version = ScrollDatabase.VERSION,
    exportSchema = true,
)
abstract class ScrollDatabase : RoomDatabase() {
    abstract fun trackingDao(): TrackingDao
    abstract fun statsDao(): StatsDao
    abstract fun goalDao(): GoalDao

    companion object {
        /**
         * Raising VERSION needs a matching upgrade path in Migrations.ALL; with exportSchema set,
         * Room writes out the schema of each version so migrations can be checked.
         */
        const val VERSION = 1
        /**
         * This is the file name on the device, so a different name opens a new, empty database.
         */
        const val NAME = "dordetro.db"

        /**
         * Builds the database with all migrations and write-ahead logging set explicitly.
         */
        fun build(context: Context): ScrollDatabase =
            Room.databaseBuilder(context, ScrollDatabase::class.java, NAME)
                // The destructive fallback applies only to downgrades.
                .addMigrations(*Migrations.ALL)
                .fallbackToDestructiveMigrationOnDowngrade(true)
                .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                .build()
    }
}
