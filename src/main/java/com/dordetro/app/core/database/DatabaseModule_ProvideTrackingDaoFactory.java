/*
 * Exposes the TrackingDao held by a ScrollDatabase: get() resolves the database and passes it to
 * the DatabaseModule singleton, which returns the DAO.
 */
package com.dordetro.app.core.database;

import com.dordetro.app.core.database.dao.TrackingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideTrackingDaoFactory implements Factory<TrackingDao> {
  private final Provider<ScrollDatabase> dbProvider;

  private DatabaseModule_ProvideTrackingDaoFactory(Provider<ScrollDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TrackingDao get() {
    return provideTrackingDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTrackingDaoFactory create(
      Provider<ScrollDatabase> dbProvider) {
    return new DatabaseModule_ProvideTrackingDaoFactory(dbProvider);
  }

  public static TrackingDao provideTrackingDao(ScrollDatabase db) {
    // A null DAO from the module makes checkNotNullFromProvides throw at injection time instead of
    // later at first use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTrackingDao(db));
  }
}
