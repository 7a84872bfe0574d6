/*
 * Implements the GoalReminderWorker assisted factory by forwarding each create call to
 * GoalReminderWorker_Factory. That factory adds the injected dependencies to the Context and
 * WorkerParameters supplied at run time.
 */
package com.dordetro.app.service.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GoalReminderWorker_AssistedFactory_Impl implements GoalReminderWorker_AssistedFactory {
  private final GoalReminderWorker_Factory delegateFactory;

  GoalReminderWorker_AssistedFactory_Impl(GoalReminderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GoalReminderWorker create(Context context, WorkerParameters params) {
    // The Context and params are supplied by the caller at run time, and the delegate adds the
    // injected dependencies.
    return delegateFactory.get(context, params);
  }

  public static Provider<GoalReminderWorker_AssistedFactory> create(
      GoalReminderWorker_Factory delegateFactory) {
    // InstanceFactory wraps a single Impl, so every lookup through this provider returns the same
    // factory object.
    return InstanceFactory.create(new GoalReminderWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same wrapper as create, but typed as Dagger's internal Provider for callers that use that
   * interface.
   */
  public static dagger.internal.Provider<GoalReminderWorker_AssistedFactory> createFactoryProvider(
      GoalReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new GoalReminderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
