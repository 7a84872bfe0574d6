/*
 * Builds ReportsViewModel instances for dependency injection. create stores six providers, one for
 * each constructor dependency, including the DistanceConverter in fourth place. Each get call asks
 * every provider for a value and passes the values to newInstance, which calls the constructor.
 * Because the providers are kept rather than their values, what one get call receives depends on
 * each provider's own scoping.
 */
package com.dordetro.app.feature.reports;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.common.DistanceConverter;
import com.dordetro.app.core.data.AppInfoProvider;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReportsViewModel_Factory implements Factory<ReportsViewModel> {
  private final Provider<StatsRepository> statsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<DistanceConverter> converterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so outside code obtains a factory only through create.
   */
  private ReportsViewModel_Factory(Provider<StatsRepository> statsProvider,
      Provider<SettingsRepository> settingsProvider, Provider<AppInfoProvider> appInfoProvider,
      Provider<DistanceConverter> converterProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.statsProvider = statsProvider;
    this.settingsProvider = settingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.converterProvider = converterProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReportsViewModel get() {
    // The providers are queried in constructor-argument order, with the converter between appInfo
    // and clock. A constructor change must be mirrored here, in newInstance and in create.
    return newInstance(statsProvider.get(), settingsProvider.get(), appInfoProvider.get(), converterProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }

  public static ReportsViewModel_Factory create(Provider<StatsRepository> statsProvider,
      Provider<SettingsRepository> settingsProvider, Provider<AppInfoProvider> appInfoProvider,
      Provider<DistanceConverter> converterProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReportsViewModel_Factory(statsProvider, settingsProvider, appInfoProvider, converterProvider, clockProvider, dispatcherProvider);
  }

  /**
   * Skips the providers, so a caller that already holds the dependencies can build the view model
   * with the same six-argument order.
   */
  public static ReportsViewModel newInstance(StatsRepository stats, SettingsRepository settings,
      AppInfoProvider appInfo, DistanceConverter converter, Clock clock,
      CoroutineDispatcher dispatcher) {
    return new ReportsViewModel(stats, settings, appInfo, converter, clock, dispatcher);
  }
}
