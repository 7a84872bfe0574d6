package com.dordetro.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.dordetro.app.core.common.ApplicationScope
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.service.notification.GoalNotifier
import com.dordetro.app.service.work.GoalReminderWorker
import com.dordetro.app.service.work.MaintenanceWorker
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Starts what outlives any screen: the goal-alert channel and live notifier, the daily maintenance
 * worker and the reminder worker, which follows the reminders setting. WorkManager is started on
 * demand with the Hilt worker factory, so both workers get their dependencies.
 */
@HiltAndroidApp
class DordetroApp : Hilt_DordetroApp(), Configuration.Provider {

    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var settings: SettingsRepository
    @Inject lateinit var goalNotifier: GoalNotifier
    // On the field: a property's qualifier is read from the injector's field signature, which
    // DordetroApp_MembersInjector doesn't carry.
    @Inject @field:ApplicationScope lateinit var appScope: CoroutineScope

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        GoalNotifier.createChannel(this)
        goalNotifier.start(appScope)
        MaintenanceWorker.schedule(this)
        appScope.launch {
            settings.settings.map { it.remindersEnabled }.distinctUntilChanged()
                .collect { GoalReminderWorker.setEnabled(this@DordetroApp, it) }
        }
    }
}
