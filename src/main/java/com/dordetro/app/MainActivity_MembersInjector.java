/*
 * Fills three fields of a MainActivity from three providers held since creation. create builds the
 * injector. injectMembers asks each provider for one value per call and passes it to a static
 * setter, which writes the field directly. The static setters can also be called alone to set a
 * single field.
 */
package com.dordetro.app;

import com.dordetro.app.core.data.AppInfoProvider;
import com.dordetro.app.service.accessibility.PermissionMonitor;
import com.dordetro.app.service.tracking.TrackingCoordinator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TrackingCoordinator> coordinatorProvider;

  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<PermissionMonitor> permissionMonitorProvider;

  private MainActivity_MembersInjector(Provider<TrackingCoordinator> coordinatorProvider,
      Provider<AppInfoProvider> appInfoProvider,
      Provider<PermissionMonitor> permissionMonitorProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.appInfoProvider = appInfoProvider;
    this.permissionMonitorProvider = permissionMonitorProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The order is fixed: coordinator, app info, then permission monitor. Calling again overwrites
    // all three fields with new provider results.
    injectCoordinator(instance, coordinatorProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
    injectPermissionMonitor(instance, permissionMonitorProvider.get());
  }

  // This is the only way to build the injector, because the constructor is private.
  public static MembersInjector<MainActivity> create(
      Provider<TrackingCoordinator> coordinatorProvider,
      Provider<AppInfoProvider> appInfoProvider,
      Provider<PermissionMonitor> permissionMonitorProvider) {
    return new MainActivity_MembersInjector(coordinatorProvider, appInfoProvider, permissionMonitorProvider);
  }

  public static void injectCoordinator(MainActivity instance, TrackingCoordinator coordinator) {
    // This writes the field directly, so the MainActivity field must not be private.
    instance.coordinator = coordinator;
  }

  public static void injectAppInfo(MainActivity instance, AppInfoProvider appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectPermissionMonitor(MainActivity instance,
      PermissionMonitor permissionMonitor) {
    instance.permissionMonitor = permissionMonitor;
  }
}
