/*
 * Exposes the StatsDao taken from a ScrollDatabase: get() resolves the database provider and asks
 * the DatabaseModule singleton for the DAO.
 */
package com.dordetro.app.core.database;

import com.dordetro.app.core.database.dao.StatsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideStatsDaoFactory implements Factory<StatsDao> {
  private final Provider<ScrollDatabase> dbProvider;

  private DatabaseModule_ProvideStatsDaoFactory(Provider<ScrollDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public StatsDao get() {
    return provideStatsDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideStatsDaoFactory create(Provider<ScrollDatabase> dbProvider) {
    return new DatabaseModule_ProvideStatsDaoFactory(dbProvider);
  }

  public static StatsDao provideStatsDao(ScrollDatabase db) {
    // Throws if the module returns null, so classes that inject StatsDao never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideStatsDao(db));
  }
}
