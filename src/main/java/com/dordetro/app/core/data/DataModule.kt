/*
 * Lets Hilt inject SettingsRepository, GoalRepository and StatsRepository app-wide by binding each
 * interface to its DataStore- or Room-backed implementation, without hand-written factory code.
 */
package com.dordetro.app.core.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {
    @Binds
    abstract fun bindSettings(impl: DataStoreSettingsRepository): SettingsRepository

    @Binds
    abstract fun bindGoals(impl: RoomGoalRepository): GoalRepository

    @Binds
    abstract fun bindStats(impl: RoomStatsRepository): StatsRepository
}
