/*
 * Registers Hilt providers in the singleton component. One ScrollDatabase is built from the
 * application context and shared, and each DAO is taken from that same instance when requested.
 */
package com.dordetro.app.core.database

import android.content.Context
import com.dordetro.app.core.database.dao.GoalDao
import com.dordetro.app.core.database.dao.StatsDao
import com.dordetro.app.core.database.dao.TrackingDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): ScrollDatabase =
        ScrollDatabase.build(context)

    /**
     * The DAO providers are unscoped, so each injection calls the accessor again, but always on
     * the one shared database.
     */
    @Provides
    fun provideTrackingDao(db: ScrollDatabase): TrackingDao = db.trackingDao()

    @Provides
    fun provideStatsDao(db: ScrollDatabase): StatsDao = db.statsDao()

    @Provides
    fun provideGoalDao(db: ScrollDatabase): GoalDao = db.goalDao()
}
