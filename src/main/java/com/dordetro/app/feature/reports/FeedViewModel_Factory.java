/*
 * Builds FeedViewModel instances for dependency injection. create stores five providers, one for
 * each constructor dependency. Each get call asks every provider for a value and passes the values
 * to newInstance, which calls the constructor. Because the providers are kept rather than their
 * values, what one get call receives depends on each provider's own scoping.
 */
package com.dordetro.app.feature.reports;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.data.AppInfoProvider;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<StatsRepository> statsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so outside code obtains a factory only through create.
   */
  private FeedViewModel_Factory(Provider<StatsRepository> statsProvider,
      Provider<SettingsRepository> settingsProvider, Provider<AppInfoProvider> appInfoProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.statsProvider = statsProvider;
    this.settingsProvider = settingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FeedViewModel get() {
    // The providers are queried in constructor-argument order. A change to FeedViewModel's
    // constructor must be mirrored here, in newInstance and in create.
    return newInstance(statsProvider.get(), settingsProvider.get(), appInfoProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<StatsRepository> statsProvider,
      Provider<SettingsRepository> settingsProvider, Provider<AppInfoProvider> appInfoProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FeedViewModel_Factory(statsProvider, settingsProvider, appInfoProvider, clockProvider, dispatcherProvider);
  }

  /**
   * Skips the providers, so a caller that already holds the dependencies can build the view model
   * with the same argument order.
   */
  public static FeedViewModel newInstance(StatsRepository stats, SettingsRepository settings,
      AppInfoProvider appInfo, Clock clock, CoroutineDispatcher dispatcher) {
    return new FeedViewModel(stats, settings, appInfo, clock, dispatcher);
  }
}
