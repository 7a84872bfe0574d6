/*
 * Declares the assisted factory that produces a MaintenanceWorker from a Context and
 * WorkerParameters.
 */
package com.dordetro.app.service.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface MaintenanceWorker_AssistedFactory extends WorkerAssistedFactory<MaintenanceWorker> {
}
