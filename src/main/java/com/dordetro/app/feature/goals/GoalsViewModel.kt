/*
 * Builds the goals screen state from today's stats, the stored goals and the settings, and writes
 * goal edits back to the repository. Each time currentDayFlow emits a day, flatMapLatest drops the
 * previous day's streams and combines fresh ones for that day. Every goal's current value comes
 * from GoalCalculator and is wrapped into a GoalUi with text and progress. Edits go through
 * update, which reads the stored goal under a mutex, applies a change and saves target and
 * enabled; step sets the size used by both increment and decrement.
 */
package com.dordetro.app.feature.goals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetro.app.core.analytics.GoalCalculator
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.common.DistanceConverter
import com.dordetro.app.core.data.Goal
import com.dordetro.app.core.data.GoalRepository
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.StatsRepository
import com.dordetro.app.core.database.entity.GoalType
import com.dordetro.app.core.ui.currentDayFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class GoalsViewModel @Inject constructor(
    stats: StatsRepository,
    private val goals: GoalRepository,
    private val settings: SettingsRepository,
    private val converter: DistanceConverter,
    clock: Clock,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Until the first combined emission, subscribers see the default GoalsUiState().
     * WhileSubscribed keeps the upstream running for 5 seconds after the last collector leaves, so
     * a quick resubscribe reuses it. days.first() relies on observeDays(day, day) yielding at
     * least one entry.
     */
    val state: StateFlow<GoalsUiState> =
        currentDayFlow(clock)
            .flatMapLatest { day ->
                combine(
                    stats.observeDays(day, day),
                    stats.observeFeed(day, day),
                    stats.observeApps(day, day),
                    goals.observeGoals(),
                    settings.settings,
                ) { days, feed, apps, goalList, currentSettings ->
                    GoalsUiState(
                        false,
                        goals =
                            goalList.map { goal ->
                                goal.toUi(GoalCalculator.currentValue(goal.type, days.first(), feed, apps, converter))
                            },
                        remindersEnabled = currentSettings.remindersEnabled,
                    )
                }
            }.flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STATE_STOP_TIMEOUT_MS), GoalsUiState())

    /**
     * Shared by every update call, so only one read-modify-write of a goal runs at a time.
     */
    private val updateLock = Mutex()

    fun setEnabled(
        type: GoalType,
        enabled: Boolean,
    ) = update(type) { it.copy(enabled = enabled) }

    /**
     * There is no upper bound, so a distance target of 100 becomes 150.
     */
    fun increment(type: GoalType) = update(type) { it.copy(target = it.target + step(type)) }

    /**
     * The floor is one step: a distance target of 80 drops to 30 and is raised to 50, and a target
     * of 50 stays at 50.
     */
    fun decrement(type: GoalType) = update(type) { it.copy(target = (it.target - step(type)).coerceAtLeast(step(type))) }

    fun setRemindersEnabled(enabled: Boolean) {
        // Launched in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { settings.setRemindersEnabled(enabled) }
    }

    // Serialised so concurrent updates can't interleave a read-modify-write and lose an edit.
    private fun update(
        type: GoalType,
        change: (Goal) -> Goal,
    ) {
        viewModelScope.launch {
            updateLock.withLock {
                // The change is applied to the stored goal, not to the UI state. Two quick
                // increments of a 100 m goal therefore give 150 and then 200. first throws if no
                // stored goal has this type.
                val current = goals.goals().first { it.type == type }
                val next = change(current)
                goals.setGoal(type, next.target, next.enabled)
            }
        }
    }

    companion object {
        private const val STATE_STOP_TIMEOUT_MS = 5_000L

        /**
         * The units match the ones in toUi: metres for distance, minutes for both times and videos
         * for reels. Because the when has no else branch, a new GoalType must be added here before
         * the code compiles.
         */
        fun step(type: GoalType): Long =
            when (type) {
                GoalType.DAILY_DISTANCE -> 50L
                GoalType.DAILY_SCROLL_TIME -> 5L
                GoalType.DAILY_REELS -> 5L
                GoalType.DAILY_SOCIAL_TIME -> 10L
            }

        private fun Goal.toUi(current: Long): GoalUi {
            val (title, description, unit) =
                when (type) {
                    GoalType.DAILY_DISTANCE ->
                        Triple(
                            "Daily distance",
                            "Total estimated scroll distance across tracked apps",
                            "m",
                        )

                    GoalType.DAILY_SCROLL_TIME ->
                        Triple(
                            "Scrolling time",
                            "Time spent actively scrolling",
                            "min",
                        )

                    GoalType.DAILY_REELS ->
                        Triple(
                            "Reels & Shorts",
                            "Estimated Instagram Reels and YouTube Shorts viewed",
                            "videos",
                        )

                    GoalType.DAILY_SOCIAL_TIME ->
                        Triple(
                            "Social apps",
                            "Time in Instagram, YouTube, X, Reddit and LinkedIn",
                            "min",
                        )
                }
            return GoalUi(
                type = type,
                title = title,
                description = description,
                unit = unit,
                target = target,
                current = current,
                enabled = enabled,
                fraction = if (target <= 0) 0f else current.toFloat() / target.toFloat(),
                reached = current >= target,
            )
        }
    }
}
