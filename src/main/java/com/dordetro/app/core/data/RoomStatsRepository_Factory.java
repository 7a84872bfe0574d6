/*
 * Builds a RoomStatsRepository on each get() from a StatsDao and a CoroutineDispatcher. Both
 * providers are stored by create() and resolved only inside get().
 */
package com.dordetro.app.core.data;

import com.dordetro.app.core.database.dao.StatsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RoomStatsRepository_Factory implements Factory<RoomStatsRepository> {
  private final Provider<StatsDao> daoProvider;

  /**
   * The provider is typed only by CoroutineDispatcher, so which dispatcher the repository runs on
   * is decided by the graph binding, not here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RoomStatsRepository_Factory(Provider<StatsDao> daoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.daoProvider = daoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RoomStatsRepository get() {
    return newInstance(daoProvider.get(), dispatcherProvider.get());
  }

  public static RoomStatsRepository_Factory create(Provider<StatsDao> daoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RoomStatsRepository_Factory(daoProvider, dispatcherProvider);
  }

  /**
   * Direct constructor call for callers that already hold a dao and a dispatcher; the arguments
   * are passed in constructor order.
   */
  public static RoomStatsRepository newInstance(StatsDao dao, CoroutineDispatcher dispatcher) {
    return new RoomStatsRepository(dao, dispatcher);
  }
}
