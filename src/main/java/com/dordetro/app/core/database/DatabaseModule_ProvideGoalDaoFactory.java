package com.dordetro.app.core.database;

import com.dordetro.app.core.database.dao.GoalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Obtains GoalDao from the ScrollDatabase through DatabaseModule and resolves the database again
 * on each get().
 */
public final class DatabaseModule_ProvideGoalDaoFactory implements Factory<GoalDao> {
  private final Provider<ScrollDatabase> dbProvider;

  private DatabaseModule_ProvideGoalDaoFactory(Provider<ScrollDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GoalDao get() {
    return provideGoalDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideGoalDaoFactory create(Provider<ScrollDatabase> dbProvider) {
    return new DatabaseModule_ProvideGoalDaoFactory(dbProvider);
  }

  /**
   * Throws NullPointerException when the module returns a null DAO.
   */
  public static GoalDao provideGoalDao(ScrollDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGoalDao(db));
  }
}
