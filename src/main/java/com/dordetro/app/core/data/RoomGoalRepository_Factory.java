/*
 * Builds RoomGoalRepository instances from a GoalDao and a Clock; get() resolves both providers in
 * that order and passes them to newInstance.
 */
package com.dordetro.app.core.data;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.database.dao.GoalDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomGoalRepository_Factory implements Factory<RoomGoalRepository> {
  private final Provider<GoalDao> daoProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Private, so instances come only through create(), which stores the providers without calling
   * them.
   */
  private RoomGoalRepository_Factory(Provider<GoalDao> daoProvider, Provider<Clock> clockProvider) {
    this.daoProvider = daoProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RoomGoalRepository get() {
    return newInstance(daoProvider.get(), clockProvider.get());
  }

  public static RoomGoalRepository_Factory create(Provider<GoalDao> daoProvider,
      Provider<Clock> clockProvider) {
    return new RoomGoalRepository_Factory(daoProvider, clockProvider);
  }

  /**
   * Argument order must match the RoomGoalRepository constructor: dao first, then clock.
   */
  public static RoomGoalRepository newInstance(GoalDao dao, Clock clock) {
    return new RoomGoalRepository(dao, clock);
  }
}
