/*
 * Builds a RoomTrackingStore on each get() from the ScrollDatabase itself rather than from a DAO,
 * plus a Clock; both are resolved from stored providers.
 */
package com.dordetro.app.core.database;

import com.dordetro.app.core.common.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomTrackingStore_Factory implements Factory<RoomTrackingStore> {
  private final Provider<ScrollDatabase> dbProvider;

  private final Provider<Clock> clockProvider;

  private RoomTrackingStore_Factory(Provider<ScrollDatabase> dbProvider,
      Provider<Clock> clockProvider) {
    this.dbProvider = dbProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RoomTrackingStore get() {
    return newInstance(dbProvider.get(), clockProvider.get());
  }

  public static RoomTrackingStore_Factory create(Provider<ScrollDatabase> dbProvider,
      Provider<Clock> clockProvider) {
    return new RoomTrackingStore_Factory(dbProvider, clockProvider);
  }

  /**
   * The database comes first and the clock second, matching the RoomTrackingStore constructor;
   * callers holding both can skip the providers.
   */
  public static RoomTrackingStore newInstance(ScrollDatabase db, Clock clock) {
    return new RoomTrackingStore(db, clock);
  }
}
