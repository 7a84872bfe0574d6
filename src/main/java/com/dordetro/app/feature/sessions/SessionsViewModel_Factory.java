/*
 * Builds SessionsViewModel instances for dependency injection. create stores seven providers,
 * starting with a SavedStateHandle provider and followed by the data, conversion, clock and
 * dispatcher dependencies. Each get call asks every provider for a value and passes the values to
 * newInstance, which calls the constructor. Because the providers are kept rather than their
 * values, what one get call receives depends on each provider's own scoping. For the handle, that
 * lets each view model receive its own saved state.
 */
package com.dordetro.app.feature.sessions;

import androidx.lifecycle.SavedStateHandle;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.common.DistanceConverter;
import com.dordetro.app.core.data.AppInfoProvider;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SessionsViewModel_Factory implements Factory<SessionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StatsRepository> statsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<DistanceConverter> converterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so outside code obtains a factory only through create.
   */
  private SessionsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StatsRepository> statsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<AppInfoProvider> appInfoProvider, Provider<DistanceConverter> converterProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.statsProvider = statsProvider;
    this.settingsProvider = settingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.converterProvider = converterProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SessionsViewModel get() {
    // The providers are queried in constructor-argument order, with the saved state handle first.
    // A constructor change must be mirrored here, in newInstance and in create, or the arguments
    // shift.
    return newInstance(savedStateHandleProvider.get(), statsProvider.get(), settingsProvider.get(), appInfoProvider.get(), converterProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }

  public static SessionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<StatsRepository> statsProvider,
      Provider<SettingsRepository> settingsProvider, Provider<AppInfoProvider> appInfoProvider,
      Provider<DistanceConverter> converterProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SessionsViewModel_Factory(savedStateHandleProvider, statsProvider, settingsProvider, appInfoProvider, converterProvider, clockProvider, dispatcherProvider);
  }

  /**
   * Skips the providers, so a caller that already holds a SavedStateHandle and the other
   * dependencies can build the view model directly.
   */
  public static SessionsViewModel newInstance(SavedStateHandle savedStateHandle,
      StatsRepository stats, SettingsRepository settings, AppInfoProvider appInfo,
      DistanceConverter converter, Clock clock, CoroutineDispatcher dispatcher) {
    return new SessionsViewModel(savedStateHandle, stats, settings, appInfo, converter, clock, dispatcher);
  }
}
