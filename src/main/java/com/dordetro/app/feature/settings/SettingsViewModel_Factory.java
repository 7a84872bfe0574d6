/*
 * Builds SettingsViewModel instances for Dagger. The create method stores one provider for each
 * constructor dependency. Each get call then pulls a value from all five providers and hands them
 * to newInstance, which calls the constructor. The factory keeps no instance of its own, so any
 * sharing of the dependencies comes from the providers it was given.
 */
package com.dordetro.app.feature.settings;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.database.dao.GoalDao;
import com.dordetro.app.service.accessibility.PermissionMonitor;
import com.dordetro.app.service.tracking.TrackingCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Each field holds a provider rather than a value, so a dependency is only resolved when get
   * runs.
   */
  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<TrackingCoordinator> coordinatorProvider;

  private final Provider<GoalDao> goalDaoProvider;

  private final Provider<PermissionMonitor> permissionMonitorProvider;

  private final Provider<Clock> clockProvider;

  private SettingsViewModel_Factory(Provider<SettingsRepository> settingsProvider,
      Provider<TrackingCoordinator> coordinatorProvider, Provider<GoalDao> goalDaoProvider,
      Provider<PermissionMonitor> permissionMonitorProvider, Provider<Clock> clockProvider) {
    this.settingsProvider = settingsProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.goalDaoProvider = goalDaoProvider;
    this.permissionMonitorProvider = permissionMonitorProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are queried in the constructor's argument order on every call, so each call
    // returns a new view model.
    return newInstance(settingsProvider.get(), coordinatorProvider.get(), goalDaoProvider.get(), permissionMonitorProvider.get(), clockProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsProvider,
      Provider<TrackingCoordinator> coordinatorProvider, Provider<GoalDao> goalDaoProvider,
      Provider<PermissionMonitor> permissionMonitorProvider, Provider<Clock> clockProvider) {
    return new SettingsViewModel_Factory(settingsProvider, coordinatorProvider, goalDaoProvider, permissionMonitorProvider, clockProvider);
  }

  /**
   * Static, so a caller that already holds the five dependencies can build the view model without
   * wrapping them in providers.
   */
  public static SettingsViewModel newInstance(SettingsRepository settings,
      TrackingCoordinator coordinator, GoalDao goalDao, PermissionMonitor permissionMonitor,
      Clock clock) {
    return new SettingsViewModel(settings, coordinator, goalDao, permissionMonitor, clock);
  }
}
