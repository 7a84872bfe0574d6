/*
 * Supplies PermissionMonitor instances. The create method keeps providers for a Context, a
 * TrackingCoordinator and a CoroutineScope. Each get call reads every provider once and passes the
 * three values to newInstance, which runs the constructor.
 */
package com.dordetro.app.service.accessibility;

import android.content.Context;

import com.dordetro.app.service.tracking.TrackingCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionMonitor_Factory implements Factory<PermissionMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackingCoordinator> coordinatorProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private PermissionMonitor_Factory(Provider<Context> contextProvider,
      Provider<TrackingCoordinator> coordinatorProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PermissionMonitor get() {
    // Each call constructs a new PermissionMonitor, resolving the providers in the constructor's
    // argument order.
    return newInstance(contextProvider.get(), coordinatorProvider.get(), scopeProvider.get());
  }

  public static PermissionMonitor_Factory create(Provider<Context> contextProvider,
      Provider<TrackingCoordinator> coordinatorProvider, Provider<CoroutineScope> scopeProvider) {
    return new PermissionMonitor_Factory(contextProvider, coordinatorProvider, scopeProvider);
  }

  /**
   * Static entry point for building the monitor from already-resolved values without going through
   * the providers.
   */
  public static PermissionMonitor newInstance(Context context, TrackingCoordinator coordinator,
      CoroutineScope scope) {
    return new PermissionMonitor(context, coordinator, scope);
  }
}
