package com.dordetro.app.service.tracking

import com.dordetro.app.core.common.ApplicationScope
import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.DefaultDispatcher
import com.dordetro.app.core.data.SettingsRepository
import com.dordetro.app.core.data.UserSettings
import com.dordetro.app.core.database.RoomTrackingStore
import com.dordetro.app.core.tracking.TrackingEngine
import com.dordetro.app.core.tracking.model.RawScrollEvent
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The runtime/concurrency shell around the [TrackingEngine].
 *
 *  - every state change funnels through ONE command channel drained by ONE
 *    single-threaded consumer (`limitedParallelism(1)` on the injected
 *    dispatcher), so the engine is never touched concurrently and needs no
 *    locks of its own;
 *  - scroll events that don't fit into the full channel are dropped and
 *    counted; other commands the channel can't take synchronously spill to a
 *    sender coroutine;
 *  - settings are collected from [SettingsRepository] as a flow.
 *
 * Scheduling is two-level: a debounce flush ([FLUSH_DELAY_MS] after activity)
 * persists events while the user is scrolling, and an idle flush
 * ([IDLE_FLUSH_DELAY_MS]) makes a completed session reach the database even
 * when nothing else fires afterwards.
 */
@Singleton
class TrackingCoordinator @Inject constructor(
    private val store: RoomTrackingStore,
    private val settingsRepository: SettingsRepository,
    private val clock: Clock,
    @ApplicationScope private val scope: CoroutineScope,
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
) {
    /** Single-threaded view over the injected pool: natural mutual exclusion. */
    private val worker = dispatcher.limitedParallelism(1)

    private sealed interface Command {
        class Scroll(val event: RawScrollEvent) : Command
        class Foreground(val packageName: String, val wallMs: Long, val uptimeMs: Long) : Command
        class EndActivity(val wallMs: Long, val uptimeMs: Long) : Command
        class Flush(val done: CompletableDeferred<Unit>?) : Command
        class Reset(val done: CompletableDeferred<Unit>) : Command
    }

    /** Only ever mutated on [worker]. */
    private val engine = TrackingEngine(store, { clock.zone() }, ::isTracked)
    /**
     * trySend fails once 4096 commands are waiting.
     */
    private val commands = Channel<Command>(capacity = CHANNEL_CAPACITY)

    @Volatile
    private var settings: UserSettings = UserSettings()

    @Volatile
    private var ignoredPackages: Set<String> = emptySet()

    @Volatile
    private var lastEventWallMs: Long = 0L

    /**
     * Both timer jobs are read and written only on worker.
     */
    private var flushJob: Job? = null
    private var idleJob: Job? = null

    private val _status = MutableStateFlow(TrackingStatus())
    val status: StateFlow<TrackingStatus> = _status.asStateFlow()

    private val processed = AtomicLong()
    private val dropped = AtomicLong()

    init {
        scope.launch(worker) {
            // Commands are handled one at a time in channel order. The loop ends only if the
            // channel is closed.
            for (command in commands) handle(command)
        }
        scope.launch {
            settingsRepository.settings.collect { userSettings ->
                val wasPaused = settings.trackingPaused
                settings = userSettings
                // The paused flag in status changes right away, before the worker handles
                // EndActivity.
                _status.update { it.copy(paused = userSettings.trackingPaused) }
                // Only the switch into paused ends activity and flushes. send suspends this
                // collector while the channel is full.
                if (userSettings.trackingPaused && !wasPaused) {
                    commands.send(Command.EndActivity(clock.nowMs(), clock.uptimeMs()))
                    commands.send(Command.Flush(null))
                }
            }
        }
    }

    /** Safe to call from any thread; reads only volatile state. */
    fun isTracked(packageName: String): Boolean {
        val current = settings
        return !current.trackingPaused &&
            packageName !in current.disabledPackages &&
            packageName !in ignoredPackages
    }

    fun onServiceConnected(ignored: Set<String>) {
        ignoredPackages = ignored
        _status.update { it.copy(serviceConnected = true) }
    }

    fun onServiceDisconnected() {
        _status.update { it.copy(serviceConnected = false) }
        offer(Command.EndActivity(clock.nowMs(), clock.uptimeMs()))
        offer(Command.Flush(null))
    }

    fun updateIgnoredPackages(ignored: Set<String>) {
        ignoredPackages = ignored
    }

    /** Called off-worker. */
    fun onScroll(event: RawScrollEvent) {
        // Untracked events are rejected before they reach the channel, and they never update
        // lastEventWallMs.
        if (!isTracked(event.packageName)) return
        lastEventWallMs = event.wallTimeMs
        // trySend never suspends the caller. Drops are counted here and show up in status at the
        // next flush.
        if (!commands.trySend(Command.Scroll(event)).isSuccess) {
            dropped.incrementAndGet() // reported through [status]
        }
    }

    fun onForeground(packageName: String, wallMs: Long, uptimeMs: Long) =
        offer(Command.Foreground(packageName, wallMs, uptimeMs))

    fun onScreenOff() {
        offer(Command.EndActivity(clock.nowMs(), clock.uptimeMs()))
        offer(Command.Flush(null))
    }

    /** Flush pending data now and wait up to [FLUSH_TIMEOUT_MS] for it. */
    suspend fun flushNow() {
        val done = CompletableDeferred<Unit>()
        commands.send(Command.Flush(done))
        // On timeout this returns without error and the flush still runs later. done completes
        // even if the write failed.
        withTimeoutOrNull(FLUSH_TIMEOUT_MS) { done.await() }
    }

    /**
     * Delete every stored record and cancel pending writes. The reset is
     * processed in command order; this waits until it has completed.
     */
    suspend fun deleteAllData() {
        val done = CompletableDeferred<Unit>()
        commands.send(Command.Reset(done))
        // No timeout. A failure in deleteAll is rethrown here through completeExceptionally.
        done.await()
    }

    /**
     * Synchronous-caller path: try the cheap offer first and spill to an async
     * sender only when the channel is full.
     */
    private fun offer(command: Command) {
        if (commands.trySend(command).isSuccess) return
        // A spilled command can land behind commands offered after it, so order holds only while
        // the channel has room.
        scope.launch { commands.send(command) }
    }

    // --- consumer side (always runs on [worker]) ------------------------------

    private suspend fun handle(command: Command) {
        when (command) {
            is Command.Scroll -> {
                engine.onScroll(command.event)
                processed.incrementAndGet()
                // When the engine asks for an early flush, it writes now instead of waiting out
                // the debounce.
                if (engine.needsEarlyFlush) flush() else scheduleFlush()
            }
            is Command.Foreground -> {
                engine.onForeground(command.packageName, command.wallMs, command.uptimeMs)
                if (engine.hasPendingData) scheduleFlush()
            }
            is Command.EndActivity -> engine.endActivity(command.wallMs, command.uptimeMs)
            is Command.Flush -> {
                flush()
                command.done?.complete(Unit)
            }
            is Command.Reset -> {
                // Timers are cancelled and the engine cleared before deleteAll, so pending data is
                // not written back after deletion.
                cancelTimers()
                engine.reset()
                try {
                    store.deleteAll()
                    command.done.complete(Unit)
                } catch (e: Exception) {
                    command.done.completeExceptionally(e)
                }
            }
        }
    }

    private suspend fun flush() {
        // This flush covers whatever the debounce timer was waiting for, so the timer is dropped.
        flushJob?.cancel()
        flushJob = null
        engine.flush(clock.nowMs(), clock.uptimeMs())
        // Read after the write attempt; a failure arms the retry below instead of an idle flush.
        val failed = engine.lastWriteError != null
        _status.update {
            it.copy(
                lastEventWallMs = lastEventWallMs,
                processedEvents = processed.get(),
                droppedEvents = dropped.get(),
                lastWriteFailed = failed,
            )
        }
        when {
            // failure: back off and retry
            failed -> scheduleFlush(RETRY_DELAY_MS)

            // session is live: leave it open, keep batching
            engine.activeSessionPackage != null -> scheduleIdleFlush()

            // activity just ended: make sure the completed session gets persisted
            // even with no further input
            else -> {
                val foregroundPackage = engine.foregroundPackage
                // The idle flush is armed only while the foreground app is still tracked, since
                // other apps produce nothing to persist.
                if (foregroundPackage != null && isTracked(foregroundPackage)) scheduleIdleFlush()
            }
        }
    }

    private fun scheduleFlush(delayMs: Long = FLUSH_DELAY_MS) {
        // Returns while a timer is pending, so later activity does not push the deadline back. A
        // scroll at 0 s arms a flush for 5 s, and scrolls at 1 s and 3 s still flush at 5 s.
        if (flushJob?.isActive == true) return
        // A pending flush supersedes the idle timer; flush() re-arms it when a session is open or
        // just ended.
        idleJob?.cancel()
        flushJob = scope.launch(worker) {
            delay(delayMs)
            // Cleared before sending, so activity handled while this send waits can arm a fresh
            // timer instead of being absorbed.
            flushJob = null
            commands.send(Command.Flush(null))
        }
    }

    /**
     * Sends a flush after [IDLE_FLUSH_DELAY_MS] so a finished session reaches
     * the store even without further input. Re-arming replaces the previous timer.
     */
    private fun scheduleIdleFlush() {
        idleJob?.cancel()
        idleJob = scope.launch(worker) {
            delay(IDLE_FLUSH_DELAY_MS)
            commands.send(Command.Flush(null))
        }
    }

    private fun cancelTimers() {
        flushJob?.cancel()
        idleJob?.cancel()
        flushJob = null
        idleJob = null
    }

    companion object {
        private const val CHANNEL_CAPACITY = 4096
        private const val FLUSH_DELAY_MS = 5_000L
        private const val IDLE_FLUSH_DELAY_MS = 60_000L // a finished session shows up within a minute
        private const val RETRY_DELAY_MS = 30_000L      // failed write: retry backoff
        private const val FLUSH_TIMEOUT_MS = 3_000L
    }
}
