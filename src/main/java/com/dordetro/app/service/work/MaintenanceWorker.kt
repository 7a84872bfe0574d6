package com.dordetro.app.service.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.Days
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.database.dao.TrackingDao
import com.dordetro.app.service.tracking.TrackingCoordinator
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Daily maintenance via WorkManager:
 *  - prune raw events to the configured retention,
 *  - prune sessions to their configured retention,
 *  - prune hourly buckets older than [HOURLY_RETENTION_DAYS] days so the table stays bounded,
 *  - close sessions left open for more than an hour.
 * On any failure the work is retried.
 */
@HiltWorker
class MaintenanceWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dao: TrackingDao,
    private val settings: SettingsRepository,
    private val coordinator: TrackingCoordinator,
    private val clock: Clock,
) : CoroutineWorker(context, params) {

    /**
     * An exception from the flush or any deletion becomes a retry. A rerun recomputes every cutoff
     * from the clock at that time.
     */
    override suspend fun doWork(): Result = runCatching {
        // Persist any buffered foreground time first, so session pruning sees it.
        coordinator.flushNow()

        val s = settings.current()
        // One instant for all cutoffs, so event and session retention are measured from the same
        // moment.
        val now = clock.nowMs()
        // Retention days become a millisecond cutoff, e.g. 30 days → now − 2,592,000,000 ms.
        dao.deleteEventsBefore(now - TimeUnit.DAYS.toMillis(s.eventRetentionDays.toLong()))
        dao.deleteSessionsBefore(now - TimeUnit.DAYS.toMillis(s.sessionRetentionDays.toLong()))
        // Hourly buckets are cut by day number, not milliseconds. For example, today = 20000 drops
        // days before 19600.
        dao.deleteHourlyBefore(Days.today(clock) - HOURLY_RETENTION_DAYS)
        // Anything open longer than an hour is treated as abandoned.
        dao.closeStaleSessions(now - TimeUnit.HOURS.toMillis(1))
    }.fold(onSuccess = { Result.success() }, onFailure = { Result.retry() })

    companion object {
        private const val NAME = "maintenance"
        private const val HOURLY_RETENTION_DAYS = 400L

        // KEEP makes repeated calls harmless. The battery-not-low constraint can delay a daily
        // run.
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<MaintenanceWorker>(1, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder().setRequiresBatteryNotLow(true).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
