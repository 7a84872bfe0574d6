/*
 * Implements the MaintenanceWorker assisted factory by forwarding each create call to
 * MaintenanceWorker_Factory. That factory adds the injected dependencies to the Context and
 * WorkerParameters supplied at run time.
 */
package com.dordetro.app.service.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MaintenanceWorker_AssistedFactory_Impl implements MaintenanceWorker_AssistedFactory {
  private final MaintenanceWorker_Factory delegateFactory;

  MaintenanceWorker_AssistedFactory_Impl(MaintenanceWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MaintenanceWorker create(Context context, WorkerParameters params) {
    // The Context and params are supplied by the caller at run time, and the delegate adds the
    // four injected dependencies.
    return delegateFactory.get(context, params);
  }

  public static Provider<MaintenanceWorker_AssistedFactory> create(
      MaintenanceWorker_Factory delegateFactory) {
    // InstanceFactory wraps a single Impl, so every lookup through this provider returns the same
    // factory object.
    return InstanceFactory.create(new MaintenanceWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same wrapper as create, but typed as Dagger's internal Provider for callers that use that
   * interface.
   */
  public static dagger.internal.Provider<MaintenanceWorker_AssistedFactory> createFactoryProvider(
      MaintenanceWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MaintenanceWorker_AssistedFactory_Impl(delegateFactory));
  }
}
