/*
 * Builds DashboardViewModel instances from eight injected dependencies. create wraps one Provider
 * per dependency without calling any of them. Each get then asks every Provider for a value and
 * passes the results to newInstance, which calls the constructor directly.
 */
package com.dordetro.app.feature.dashboard;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.common.DistanceConverter;
import com.dordetro.app.core.data.AppInfoProvider;
import com.dordetro.app.core.data.GoalRepository;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;
import com.dordetro.app.service.accessibility.PermissionMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Each Provider field is set once by the constructor and read on every get call. None is
   * null-checked here, so a null Provider fails only when get runs.
   */
  private final Provider<StatsRepository> statsProvider;

  private final Provider<GoalRepository> goalsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<PermissionMonitor> permissionMonitorProvider;

  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<DistanceConverter> converterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances come only through create.
   */
  private DashboardViewModel_Factory(Provider<StatsRepository> statsProvider,
      Provider<GoalRepository> goalsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<PermissionMonitor> permissionMonitorProvider,
      Provider<AppInfoProvider> appInfoProvider, Provider<DistanceConverter> converterProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.statsProvider = statsProvider;
    this.goalsProvider = goalsProvider;
    this.settingsProvider = settingsProvider;
    this.permissionMonitorProvider = permissionMonitorProvider;
    this.appInfoProvider = appInfoProvider;
    this.converterProvider = converterProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Calls the Providers in constructor order: stats, goals, settings, permission monitor, app
    // info, converter, clock, dispatcher. Two get calls construct two separate view models;
    // whether they share dependencies depends on the Providers.
    return newInstance(statsProvider.get(), goalsProvider.get(), settingsProvider.get(), permissionMonitorProvider.get(), appInfoProvider.get(), converterProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<StatsRepository> statsProvider,
      Provider<GoalRepository> goalsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<PermissionMonitor> permissionMonitorProvider,
      Provider<AppInfoProvider> appInfoProvider, Provider<DistanceConverter> converterProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DashboardViewModel_Factory(statsProvider, goalsProvider, settingsProvider, permissionMonitorProvider, appInfoProvider, converterProvider, clockProvider, dispatcherProvider);
  }

  /**
   * get also goes through this method, so a constructor change needs only this call updated.
   * Callers that already hold the dependencies can build the view model here without Providers.
   */
  public static DashboardViewModel newInstance(StatsRepository stats, GoalRepository goals,
      SettingsRepository settings, PermissionMonitor permissionMonitor, AppInfoProvider appInfo,
      DistanceConverter converter, Clock clock, CoroutineDispatcher dispatcher) {
    return new DashboardViewModel(stats, goals, settings, permissionMonitor, appInfo, converter, clock, dispatcher);
  }
}
