/*
 * Adds the GoalReminderWorker assisted factory to a string-keyed map of worker factories. The key
 * is the worker's fully qualified class name, so a lookup by that name finds this factory.
 */
package com.dordetro.app.service.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GoalReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.dordetro.app.service.work.GoalReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(GoalReminderWorker_AssistedFactory factory);
}
