/*
 * Declares the assisted factory that produces a GoalReminderWorker from a Context and
 * WorkerParameters.
 */
package com.dordetro.app.service.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GoalReminderWorker_AssistedFactory extends WorkerAssistedFactory<GoalReminderWorker> {
}
