/*
 * Builds AppDetailViewModel instances for the dependency graph. The factory stores seven
 * providers; each get() resolves every one of them afresh and hands the results to newInstance,
 * which calls the view model constructor directly. create() only captures the providers, so
 * nothing is resolved until get() runs, and newInstance also serves callers that already hold all
 * seven dependencies.
 */
package com.dordetro.app.feature.apps;

import androidx.lifecycle.SavedStateHandle;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.common.DistanceConverter;
import com.dordetro.app.core.data.AppInfoProvider;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppDetailViewModel_Factory implements Factory<AppDetailViewModel> {
  /**
   * The SavedStateHandle is resolved on each get() like the others, so every view model receives
   * whatever handle the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StatsRepository> statsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<DistanceConverter> converterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AppDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public AppDetailViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order; the argument list must stay aligned with the newInstance parameters.
    return newInstance(savedStateHandleProvider.get(), statsProvider.get(), settingsProvider.get(), appInfoProvider.get(), converterProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }

  public static AppDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StatsRepository> statsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<AppInfoProvider> appInfoProvider, Provider<DistanceConverter> converterProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    // Stores the seven providers unchanged and in the same order as the private constructor,
    // without calling any of them.
    return new AppDetailViewModel_Factory(savedStateHandleProvider, statsProvider, settingsProvider, appInfoProvider, converterProvider, clockProvider, dispatcherProvider);
  }

  /**
   * Parameters mirror the provider fields one to one; adding a constructor dependency means adding
   * a field, a create() parameter, a get() argument and an argument here.
   */
  public static AppDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      StatsRepository stats, SettingsRepository settings, AppInfoProvider appInfo,
      DistanceConverter converter, Clock clock, CoroutineDispatcher dispatcher) {
    return new AppDetailViewModel(savedStateHandle, stats, settings, appInfo, converter, clock, dispatcher);
  }
}
