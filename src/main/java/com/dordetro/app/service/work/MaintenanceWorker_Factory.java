/*
 * Assembles MaintenanceWorker instances by combining a per-call Context and WorkerParameters with
 * four injected dependencies: a TrackingDao, the settings repository, a TrackingCoordinator and a
 * clock. It does not implement Factory because get needs the runtime arguments. The
 * assisted-factory Impl holds this object and forwards to get, which resolves the providers and
 * passes everything to newInstance.
 */
package com.dordetro.app.service.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.database.dao.TrackingDao;
import com.dordetro.app.service.tracking.TrackingCoordinator;

import dagger.internal.Provider;

public final class MaintenanceWorker_Factory {
  /**
   * The providers are stored unresolved, so each worker built by get receives whatever the
   * providers return at that moment.
   */
  private final Provider<TrackingDao> daoProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<TrackingCoordinator> coordinatorProvider;

  private final Provider<Clock> clockProvider;

  private MaintenanceWorker_Factory(Provider<TrackingDao> daoProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<TrackingCoordinator> coordinatorProvider, Provider<Clock> clockProvider) {
    this.daoProvider = daoProvider;
    this.settingsProvider = settingsProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.clockProvider = clockProvider;
  }

  public MaintenanceWorker get(Context context, WorkerParameters params) {
    // The two runtime arguments come first, followed by the four provider values in the worker
    // constructor's order. A new worker is built on every call.
    return newInstance(context, params, daoProvider.get(), settingsProvider.get(), coordinatorProvider.get(), clockProvider.get());
  }

  public static MaintenanceWorker_Factory create(Provider<TrackingDao> daoProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<TrackingCoordinator> coordinatorProvider, Provider<Clock> clockProvider) {
    return new MaintenanceWorker_Factory(daoProvider, settingsProvider, coordinatorProvider, clockProvider);
  }

  /**
   * Static builder for callers that already hold all six values, bypassing the providers.
   */
  public static MaintenanceWorker newInstance(Context context, WorkerParameters params, TrackingDao dao,
      SettingsRepository settings, TrackingCoordinator coordinator, Clock clock) {
    return new MaintenanceWorker(context, params, dao, settings, coordinator, clock);
  }
}
