package com.dordetro.app.core.tracking

/** Persists tracking batches. */
interface TrackingStore {
    /**
     * Suspending, so callers must run it from a coroutine.
     */
    suspend fun write(batch: TrackingBatch)
}
