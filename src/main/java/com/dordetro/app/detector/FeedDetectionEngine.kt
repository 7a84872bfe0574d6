package com.dordetro.app.detector

import com.dordetro.app.core.tracking.model.Axis
import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.ContentType
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.RawScrollEvent
import com.dordetro.app.core.tracking.model.ScrollMeasurement
import com.dordetro.app.detector.instagram.InstagramFeedDetector
import com.dordetro.app.detector.linkedin.LinkedInFeedDetector
import com.dordetro.app.detector.reddit.RedditFeedDetector
import com.dordetro.app.detector.twitter.XFeedDetector
import com.dordetro.app.detector.youtube.YouTubeFeedDetector
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * The turn-a-raw-event-into-items logic. One instance serves all supported apps; state is
 * kept separately per package so a user alternating between Instagram and YouTube doesn't
 * cross-contaminate.
 *
 * Given a [RawScrollEvent] and the already-computed [ScrollMeasurement] for it, [onScroll]
 * classifies the surface, decides how many items to count, and returns a [FeedUpdate]
 * describing exactly what changed.
 */
class FeedDetectionEngine(
    detectors: List<FeedDetector> = defaultDetectors(),
    private val config: Config = Config()
) {

    data class Config(
        /** Max gap between scroll events treated as one continuous watching session; beyond
         * this the user is assumed to have looked away. */
        val maxWatchGapMs: Long = 90_000L,
        /** Cap on the estimated tail credited at the end of a watching session. */
        val maxWatchTailMs: Long = 30_000L
    )

    data class FeedUpdate(
        val packageName: String,
        val contentType: ContentType,
        val surface: FeedSurface,
        val newItems: Int,
        val confidence: Confidence,
        /** Watch-time earned by this event (precise inter-event delta). Always 0 for
         * non-reel updates, and for the first reel event which starts a session. */
        val watchMsDelta: Long,
        val sessionStarted: Boolean
    )

    /**
     * If two detectors share a package name, the later one in the list wins.
     */
    private val detectorsByPackage: Map<String, FeedDetector> =
        detectors.associateBy { it.packageName }

    private val states = HashMap<String, FeedState>(4)

    fun isSupported(packageName: String) = packageName in detectorsByPackage

    fun detectorFor(packageName: String): FeedDetector? = detectorsByPackage[packageName]

    /**
     * Drops all per-package state without crediting the tails of open watching sessions.
     */
    fun reset() = states.clear()

    /**
     * @param measurement the already-computed measurement for [raw]. This engine only decides
     *   how many whole *items* that measurement means.
     */
    fun onScroll(raw: RawScrollEvent, measurement: ScrollMeasurement): FeedUpdate? {
        val detector = detectorsByPackage[raw.packageName] ?: return null

        val match = detector.classify(
            SurfaceContext(
                raw.packageName,
                raw.windowClassName,
                raw.viewIdName,
                raw.className,
                raw.viewportWidth,
                raw.viewportHeight,
                raw.screenWidth,
                raw.screenHeight,
                raw.visibleItemCount,
                measurement.dominantAxis == Axis.HORIZONTAL
            )
        )

        val state = states.getOrPut(raw.packageName) { FeedState() }

        // Off-surface events never count items; at most they close an open session and credit its
        // tail.
        if (match.surface != detector.countedSurface) {
            // Leaving the counted surface (profile, chat, search, etc.) ends the watching
            // session — the tail of the current item is credited. But an unsupported-context
            // swipe (carousel, photo swipe) must not: the user may be looking at a reel.
            if (match.surface == FeedSurface.OTHER &&
                measurement.dominantAxis == Axis.HORIZONTAL
            ) return null

            val watchMs = closeWatch(state, detector, raw.eventTimeMs)
            return if (watchMs > 0L) {
                FeedUpdate(raw.packageName, detector.contentType, match.surface,
                    newItems = 0, confidence = Confidence.MEDIUM,
                    watchMsDelta = watchMs, sessionStarted = false)
            } else {
                null
            }
        }

        // Watch-time: precise inter-event delta for reels. Gaps that look like the user
        // looking away don't count.
        val sessionStarted = !state.watchActive
        var watchMsDelta = 0L
        // The first counted event only opens the session, since there is no earlier event to
        // measure a gap from.
        if (!state.watchActive) {
            state.watchActive = true
        } else {
            val gap = raw.eventTimeMs - state.lastWatchEventMs
            // A gap of zero or less (same or out-of-order timestamps) or above maxWatchGapMs
            // credits nothing, yet the session stays open. E.g. events at 10_000 and 40_000 credit
            // 30_000; at 10_000 and 200_000 they credit 0.
            if (gap in 1..config.maxWatchGapMs) watchMsDelta = gap
        }
        state.lastWatchEventMs = raw.eventTimeMs

        // containerKey starts at Long.MIN_VALUE, so the first event for a package always counts as
        // a container change.
        val containerChanged = state.containerKey != measurement.containerKey
        if (containerChanged) {
            // A new container starts counting from scratch.
            state.resetContainer(measurement.containerKey)
        }

        val useIndices = raw.hasIndices
        val confidence: Confidence
        var newItems: Int

        if (useIndices) {
            // Indices give the position in real item space.
            newItems = advanceByIndex(state, raw, detector)
            confidence = if (match.identified) Confidence.HIGH else Confidence.MEDIUM
        } else {
            // Virtual list: items are derived from accumulated pixel displacement.
            newItems = advanceByDisplacement(state, raw, measurement, detector)
            // Displacement-based counts never reach HIGH.
            confidence = when {
                // Checked first, so even an identified reel drops to LOW when the measurement came
                // from the event fallback.
                measurement.method == EstimationMethod.EVENT_FALLBACK -> Confidence.LOW
                detector.contentType == ContentType.REEL && match.identified -> Confidence.MEDIUM
                else -> Confidence.LOW
            }
        }

        // Because of the initial container change, the first reel event of a package already
        // yields one item.
        if (detector.contentType == ContentType.REEL && containerChanged) {
            newItems += 1 // the reel we landed on is one being watched
        }

        return FeedUpdate(
            packageName = raw.packageName,
            contentType = detector.contentType,
            surface = match.surface,
            newItems = newItems,
            confidence = confidence,
            watchMsDelta = if (detector.contentType == ContentType.REEL) watchMsDelta else 0L,
            sessionStarted = sessionStarted
        )
    }

    /** The user left the foreground app: close the watching session and credit the tail. */
    fun onLeave(packageName: String, eventTimeMs: Long): FeedUpdate? {
        val detector = detectorsByPackage[packageName] ?: return null
        // A package that never produced a counted event has no state and yields nothing.
        val state = states[packageName] ?: return null
        val watchMs = closeWatch(state, detector, eventTimeMs)
        if (watchMs <= 0L) return null
        return FeedUpdate(packageName, detector.contentType, detector.countedSurface,
            newItems = 0, confidence = Confidence.MEDIUM,
            watchMsDelta = watchMs, sessionStarted = false)
    }

    /** Closes the watching sessions of all tracked apps. */
    fun onLeaveAll(eventTimeMs: Long): List<FeedUpdate> {
        val updates = ArrayList<FeedUpdate>()
        for (pkg in states.keys.toList()) {
            onLeave(pkg, eventTimeMs)?.let(updates::add)
        }
        return updates
    }

    /** Closes the watching session if active. Returns the tail ms to credit (already
     * capped), or 0 when there was nothing to close or the content is not reels. */
    private fun closeWatch(state: FeedState, detector: FeedDetector, eventTimeMs: Long): Long {
        if (!state.watchActive) return 0L
        // Cleared for every content type, so the next counted event starts a new session.
        state.watchActive = false
        if (detector.contentType != ContentType.REEL) return 0L
        // Credit only a capped tail for the item that was being watched.
        val tail = eventTimeMs - state.lastWatchEventMs
        // A negative tail gives 0. E.g. a 45_000 ms tail credits 30_000 with the default cap.
        return tail.coerceIn(0, config.maxWatchTailMs)
    }

    private fun advanceByIndex(state: FeedState, raw: RawScrollEvent, detector: FeedDetector): Int {
        val fromIndex = raw.fromIndex
        // Recorded even on the first event, so the next event can detect a shrinking list.
        val previousCount = state.lastItemCount
        state.lastItemCount = raw.itemCount

        // -1 means no position yet; resetContainer restores it.
        if (state.highWaterIndex < 0) {
            state.highWaterIndex = fromIndex
            return 0 // first event in this container only establishes position
        }
        // A shrinking item count with the window landing behind the high-water mark is a
        // content reload, not new scrolling: re-baseline instead of counting the re-tread
        // as fresh items.
        val isReload = raw.itemCount >= 0 && raw.itemCount < previousCount &&
            fromIndex < state.highWaterIndex
        // A negative item count never marks a reload. E.g. a count falling from 50 to 20 with
        // fromIndex 5 behind a mark of 30 re-baselines the mark to 5.
        if (isReload) {
            state.highWaterIndex = fromIndex
            return 0
        }
        if (fromIndex <= state.highWaterIndex) return 0 // scrolling back / same view

        val steps = fromIndex - state.highWaterIndex
        // The mark moves even when the jump is rejected, so those items are never credited later.
        // E.g. mark 10, fromIndex 14 and ceiling 5 credit 4; fromIndex 30 credits 0 and the mark
        // becomes 30.
        state.highWaterIndex = fromIndex
        // A single jump beyond the per-event ceiling is not trusted and credits nothing.
        return if (steps <= detector.maxItemsPerEvent) steps else 0
    }

    private fun advanceByDisplacement(
        state: FeedState,
        raw: RawScrollEvent,
        measurement: ScrollMeasurement,
        detector: FeedDetector
    ): Int {
        val viewportPx = when {
            raw.viewportHeight > 0 -> raw.viewportHeight
            raw.screenHeight > 0 -> raw.screenHeight
            else -> DEFAULT_VIEWPORT_PX
        }
        // At least 1 px so the division below cannot divide by zero. E.g. a 2000 px viewport at
        // fraction 0.8 gives 1600 px items, and 3300 accumulated px is item 2.
        val itemPx = max(1f, viewportPx * detector.itemViewportFraction)
        // Backward scrolls lower the total, so items are credited again only after passing the
        // previous high.
        state.virtualPx += measurement.verticalPx
        val virtualItem = floor(state.virtualPx / itemPx).toInt()
        if (virtualItem <= state.virtualHighItem) return 0
        val steps = virtualItem - state.virtualHighItem
        state.virtualHighItem = virtualItem
        // Clamped segments credit nothing; otherwise cap at the per-event ceiling.
        val ceiling = detector.maxItemsPerEvent
        // The high is advanced before this check, so items passed in a clamped segment are never
        // credited later.
        return if (measurement.clamped) 0 else min(steps, ceiling)
    }

    private class FeedState {
        var containerKey: Long = Long.MIN_VALUE
        /**
         * -1 means no index seen yet in this container.
         */
        var highWaterIndex: Int = -1
        var lastItemCount: Int = -1
        var virtualPx: Long = 0
        var virtualHighItem: Int = 0
        var watchActive: Boolean = false
        var lastWatchEventMs: Long = 0

        fun resetContainer(key: Long) {
            containerKey = key
            highWaterIndex = -1
            lastItemCount = -1
            virtualPx = 0
            virtualHighItem = 0
        }
    }

    companion object {
        /** Fallback height when neither viewport nor screen height is known. */
        private const val DEFAULT_VIEWPORT_PX = 1600

        fun defaultDetectors(): List<FeedDetector> = listOf(
            InstagramFeedDetector(),
            YouTubeFeedDetector(),
            XFeedDetector(),
            RedditFeedDetector(),
            LinkedInFeedDetector()
        )
    }
}
