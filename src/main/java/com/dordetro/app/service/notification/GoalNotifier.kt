/*
 * Turns today's usage into limit-reached notifications. The live loop from start and a one-off
 * checkNow call both build today's progress for the enabled goals with GoalCalculator and pass it
 * to notifyDue. notifyDue prunes keys of other days, asks GoalAlerts which goals are due and posts
 * each one through show. Both paths share one SharedPreferences store holding a key per notified
 * goal and day, and notifyDue is synchronized so their reads and writes cannot interleave.
 * createChannel should run before any post, and canNotify gates every post.
 */
package com.dordetro.app.service.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.dordetro.app.MainActivity
import com.dordetro.app.R
import com.dordetro.app.core.analytics.GoalCalculator
import com.dordetro.app.core.analytics.GoalProgress
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.Days
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.data.GoalRepository
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.database.entity.GoalType
import com.dordetro.app.core.ui.currentDayFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Posts one notification per goal and day when the goal's usage reaches its target, and only while
 * reminders are enabled in the settings.
 *
 * Each notified goal is remembered per day in SharedPreferences so it is not repeated. Keys of other days
 * are pruned on every check.
 */
@Singleton
class GoalNotifier @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settings: SettingsRepository,
    private val goals: GoalRepository,
    private val stats: StatsRepository,
    private val converter: DistanceConverter,
    private val clock: Clock,
) {
    /**
     * Lazy, so the preferences file is first opened on the first notifyDue call rather than at
     * injection.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Live loop. Watches the reminder switch, the enabled goals and today's stats, restarts the stats
     * stream when the day changes, and notifies goals as they become due.
     */
    fun start(scope: CoroutineScope) {
        scope.launch {
            // Reminders off maps to an empty list, so downstream treats it like having no enabled
            // goals. distinctUntilChanged drops repeated equal lists, so an unrelated settings
            // change does not restart the stats streams.
            val enabledGoals = combine(
                settings.settings.map { it.remindersEnabled }.distinctUntilChanged(),
                goals.observeGoals(),
            ) { remindersOn, allGoals -> if (remindersOn) allGoals.filter { it.enabled } else emptyList() }
                .distinctUntilChanged()
            // transformLatest cancels the previous inner flow whenever the enabled list changes.
            // An empty list emits nothing, so no checks run until a goal is enabled or reminders
            // are turned back on. conflate keeps only the newest progress while notifyDue is still
            // busy.
            enabledGoals.transformLatest { enabled ->
                if (enabled.isEmpty()) emitAll(emptyFlow<Pair<Long, List<GoalProgress>>>())
                else emitAll(
                    currentDayFlow(clock).transformLatest { today ->
                        // Day, feed and app stats of today are combined into one evaluation.
                        emitAll(
                            combine(stats.observeDays(today, today), stats.observeFeed(today, today),
                                stats.observeApps(today, today)) { days, feed, apps ->
                                today to GoalCalculator.progress(
                                    enabled, days.first(), feed, apps, converter,
                                )
                            },
                        )
                    },
                )
            }.conflate().collect { (today, progress) -> notifyDue(today, progress) }
        }
    }

    /** One evaluation on demand. No-op while reminders are off, same as the live loop. */
    suspend fun checkNow() {
        // These early returns mirror the live loop's filtering, so an on-demand check never posts
        // while reminders are off or no goal is enabled.
        if (!settings.current().remindersEnabled) return
        val enabled = goals.goals().filter { it.enabled }
        if (enabled.isEmpty()) return
        val today = Days.today(clock)
        // Each stream is read once for the single-day range today to today, and the first element
        // of the day list is taken as today's row.
        val days = stats.observeDays(today, today).first().first()
        val feed = stats.observeFeed(today, today).first()
        val apps = stats.observeApps(today, today).first()
        notifyDue(today, GoalCalculator.progress(enabled, days, feed, apps, converter))
    }

    /**
     * Posts notifications for due goals not yet notified today. A goal is only keyed once its
     * notification was posted, so a failed post is retried on the next check.
     */
    @Synchronized
    private fun notifyDue(today: Long, progress: List<GoalProgress>) {
        // Returning here also skips pruning, so keys stay as they are until a later check with
        // notifications allowed.
        if (!canNotify(context)) return
        val notified = prefs.all.keys
        // Drop keys of other days.
        val stale = notified.filterNot { it.startsWith("notified_${today}_") }
        // All stale removals go into one editor and are applied together. For example, a key for
        // yesterday no longer matches the prefix for today and is removed.
        if (stale.isNotEmpty()) prefs.edit().also { e -> stale.forEach(e::remove) }.apply()

        // The key is written only after show returns true. A post rejected with a
        // SecurityException therefore leaves the goal unkeyed, and it is offered again on the next
        // check.
        GoalAlerts.due(today, progress, notified).forEach { p ->
            if (show(p)) prefs.edit { putBoolean(GoalAlerts.key(today, p), true) }
        }
    }

    private fun show(p: GoalProgress): Boolean {
        // The when is exhaustive over GoalType, so a new goal type needs its own branch here.
        // p.current and the target are inserted as they are, without unit conversion.
        val (title, text) = when (p.goal.type) {
            GoalType.DAILY_DISTANCE ->
                "Daily distance limit reached" to
                    "You've scrolled ${p.current} m today, your limit is ${p.goal.target} m. Maybe a good moment for a break."
            GoalType.DAILY_SCROLL_TIME ->
                "Scrolling time limit reached" to
                    "You've spent ${p.current} minutes scrolling today, your limit is ${p.goal.target} minutes."
            GoalType.DAILY_REELS ->
                "Reels & Shorts limit reached" to
                    "You've watched about ${p.current} Reels and Shorts today, your limit is ${p.goal.target}."
            GoalType.DAILY_SOCIAL_TIME ->
                "Social media limit reached" to
                    "You've spent ${p.current} minutes in social apps today, your limit is ${p.goal.target} minutes."
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one PendingIntent.
        // SINGLE_TOP brings an open MainActivity forward instead of stacking another one.
        val launch = PendingIntent.getActivity(
            context, 0,
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(launch)
            .setAutoCancel(true)
            .build()
        // A SecurityException from notify is turned into false rather than propagating, so one
        // failed post does not stop the loop in start.
        return try {
            // Per-type id so alerts of different goal types do not replace each other.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_BASE_ID + p.goal.type.ordinal, notification)
            true
        } catch (_: SecurityException) { false }
    }

    companion object {
        const val CHANNEL_ID = "goal_alerts"
        private const val OLD_CHANNEL_ID = "goals" // deleted in createChannel
        private const val PREFS = "reminder_state"
        /**
         * For example, a type with ordinal 2 posts with id 102. Repeated alerts of the same type
         * replace each other.
         */
        private const val NOTIFICATION_BASE_ID = 100 // + goal type ordinal gives each goal type its own id

        /**
         * There are three gates in order: the Android 13+ runtime permission, the app-wide
         * notification switch, and this app's channel.
         */
        fun canNotify(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) return false
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
            // The user may have turned the channel off.
            val channel = context.getSystemService(NotificationManager::class.java)?.getNotificationChannel(CHANNEL_ID)
            // A channel that does not exist yet counts as allowed. Only a channel set to
            // IMPORTANCE_NONE blocks posting.
            return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
        }

        /**
         * NEW_TASK lets this intent be started from a non-activity context. The extra points the
         * system screen at this app.
         */
        fun settingsIntent(context: Context): Intent =
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        fun createChannel(context: Context) {
            // Without a NotificationManager the method returns before deleting or creating
            // anything.
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            manager.deleteNotificationChannel(OLD_CHANNEL_ID)
            // Creating a channel that already exists updates its name and description but keeps
            // the importance the user chose, so calling this on every start is harmless.
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    "Goal alerts",
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    description = "One notification when you reach a daily limit you set."
                    setShowBadge(false)
                },
            )
        }
    }
}
