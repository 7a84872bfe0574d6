/*
 * Assembles GoalReminderWorker instances by combining two per-call arguments, a Context and
 * WorkerParameters, with a TrackingCoordinator and a GoalNotifier drawn from providers. Since get
 * needs those runtime arguments, this class does not implement Factory. Instead, the
 * assisted-factory Impl holds it and calls get.
 */
package com.dordetro.app.service.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dordetro.app.service.notification.GoalNotifier;
import com.dordetro.app.service.tracking.TrackingCoordinator;

import dagger.internal.Provider;

public final class GoalReminderWorker_Factory {
  private final Provider<TrackingCoordinator> coordinatorProvider;

  private final Provider<GoalNotifier> notifierProvider;

  private GoalReminderWorker_Factory(Provider<TrackingCoordinator> coordinatorProvider,
      Provider<GoalNotifier> notifierProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.notifierProvider = notifierProvider;
  }

  public GoalReminderWorker get(Context context, WorkerParameters params) {
    // Runtime arguments come first, then the injected ones, matching the worker constructor. Both
    // providers are queried again on every call.
    return newInstance(context, params, coordinatorProvider.get(), notifierProvider.get());
  }

  public static GoalReminderWorker_Factory create(Provider<TrackingCoordinator> coordinatorProvider,
      Provider<GoalNotifier> notifierProvider) {
    return new GoalReminderWorker_Factory(coordinatorProvider, notifierProvider);
  }

  /**
   * Static builder for when all four values are already in hand.
   */
  public static GoalReminderWorker newInstance(Context context, WorkerParameters params,
      TrackingCoordinator coordinator, GoalNotifier notifier) {
    return new GoalReminderWorker(context, params, coordinator, notifier);
  }
}
