package com.dordetro.app.service.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dordetro.app.service.notification.GoalNotifier
import com.dordetro.app.service.tracking.TrackingCoordinator
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Periodic backstop for goal notifications (every 30 min): flushes buffered tracking, then runs
 * the notifier's `checkNow()`.
 */
@HiltWorker
class GoalReminderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val coordinator: TrackingCoordinator,
    private val notifier: GoalNotifier,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // 1. Persist buffered tracking so the check sees current totals.
        coordinator.flushNow()
        // 2. Detect + alert reached goals.
        notifier.checkNow()
        // No retry is requested: the next periodic run repeats the check anyway.
        return Result.success()
    }

    companion object {
        /**
         * Shared key for enqueue and cancel. Renaming it would leave an already scheduled request
         * that cancel can no longer reach.
         */
        private const val NAME = "goal_reminders"

        /** Schedule while reminders are on, cancel otherwise. Idempotent. */
        fun setEnabled(context: Context, enabled: Boolean) {
            val wm = WorkManager.getInstance(context)
            // KEEP leaves an existing schedule in place, so calling this again while enabled does
            // not restart the 30-minute period. Cancelling uses the same unique name.
            if (enabled) wm.enqueueUniquePeriodicWork(
                NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<GoalReminderWorker>(30, TimeUnit.MINUTES).build(),
            ) else wm.cancelUniqueWork(NAME)
        }
    }
}
