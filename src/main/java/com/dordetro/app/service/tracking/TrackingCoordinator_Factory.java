/*
 * Creates TrackingCoordinator instances from five dependencies: a RoomTrackingStore, the settings
 * repository, a clock, a coroutine scope and a coroutine dispatcher. The create method captures
 * the providers, and get resolves them in constructor order and passes the values through
 * newInstance to the constructor. Because this factory caches nothing, whether the app shares one
 * coordinator depends on how the providers and the binding are scoped.
 */
package com.dordetro.app.service.tracking;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.database.RoomTrackingStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TrackingCoordinator_Factory implements Factory<TrackingCoordinator> {
  private final Provider<RoomTrackingStore> storeProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Clock> clockProvider;

  /**
   * The scope and the dispatcher arrive as separate providers and reach the constructor as
   * separate arguments. This factory never combines them.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private TrackingCoordinator_Factory(Provider<RoomTrackingStore> storeProvider,
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<Clock> clockProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.storeProvider = storeProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TrackingCoordinator get() {
    // Every call builds a new coordinator, and the five providers are resolved in the order the
    // constructor lists its parameters.
    return newInstance(storeProvider.get(), settingsRepositoryProvider.get(), clockProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static TrackingCoordinator_Factory create(Provider<RoomTrackingStore> storeProvider,
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<Clock> clockProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TrackingCoordinator_Factory(storeProvider, settingsRepositoryProvider, clockProvider, scopeProvider, dispatcherProvider);
  }

  /**
   * Static builder for callers that already hold all five values.
   */
  public static TrackingCoordinator newInstance(RoomTrackingStore store,
      SettingsRepository settingsRepository, Clock clock, CoroutineScope scope,
      CoroutineDispatcher dispatcher) {
    return new TrackingCoordinator(store, settingsRepository, clock, scope, dispatcher);
  }
}
