/*
 * Builds PermissionViewModel from a permission monitor and the settings repository. create stores
 * both Providers, and each get reads the monitor first, then settings, and passes them to
 * newInstance, which calls the constructor.
 */
package com.dordetro.app.feature.onboarding;

import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.service.accessibility.PermissionMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  private final Provider<PermissionMonitor> monitorProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private PermissionViewModel_Factory(Provider<PermissionMonitor> monitorProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.monitorProvider = monitorProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PermissionViewModel get() {
    // Two get calls produce two view models; the Providers decide whether the monitor and settings
    // objects are shared.
    return newInstance(monitorProvider.get(), settingsProvider.get());
  }

  public static PermissionViewModel_Factory create(Provider<PermissionMonitor> monitorProvider,
      Provider<SettingsRepository> settingsProvider) {
    return new PermissionViewModel_Factory(monitorProvider, settingsProvider);
  }

  public static PermissionViewModel newInstance(PermissionMonitor monitor,
      SettingsRepository settings) {
    return new PermissionViewModel(monitor, settings);
  }
}
