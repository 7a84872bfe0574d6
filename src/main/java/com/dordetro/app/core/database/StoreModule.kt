/*
 * Hilt module that makes every injected TrackingStore the singleton RoomTrackingStore, so tracking
 * code writes through Room.
 */
package com.dordetro.app.core.database

import com.dordetro.app.core.tracking.TrackingStore
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds [RoomTrackingStore] as the [TrackingStore] implementation. */
@Module
@InstallIn(SingletonComponent::class)
abstract class StoreModule {
    @Binds
    abstract fun bindTrackingStore(impl: RoomTrackingStore): TrackingStore
}
