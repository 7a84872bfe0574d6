package com.dordetro.app.core.tracking

import com.dordetro.app.core.tracking.model.Confidence
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.RawScrollEvent
import com.dordetro.app.core.tracking.model.ScrollMeasurement
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Turns raw scroll reports into vertical and horizontal pixel-distance
 * measurements.
 *
 * This class performs no Android IO; it is a deterministic transform over
 * [RawScrollEvent] values.
 *
 * ### Estimation order (strongest signal first)
 * 1. deltaX/deltaY reported by the event → [EstimationMethod.SCROLL_DELTA]
 * 2. change in scrollX/scrollY since the last event from the same container →
 *    [EstimationMethod.SCROLL_POSITION]
 * 3. change in from/to index → steps × item size (viewport / visible items)
 * 4. no reliable data → fallback of a fraction of the viewport
 *
 * ### Defended double counting
 * * **Duplicate suppression** – a ring of recent event fingerprints drops
 *   repeated events.
 * * **Mirror suppression** – an exact delta identical to the previously
 *   accepted one, from another container of the same window within a narrow
 *   time window, is treated as a mirror.
 * * **Event stream gaps are tolerated** – position/index states are absolute,
 *   so a missed intermediate event still yields the correct total distance.
 */
class ScrollDistanceEngine(private val config: Config = Config()) {

    data class Config(
        /** Fallback viewport size when neither the view nor the screen reports one. */
        val defaultViewportPx: Int = 1600,
        /** Fraction of the viewport counted by the generic fallback. */
        val fallbackViewportFraction: Float = 0.20f,
        /** Assumed visible items for lists that report no count. */
        val defaultVisibleItems: Float = 2.5f,
        /**
         * A single event is capped at this many viewports; larger values are
         * clamped and the estimate's confidence drops.
         */
        val maxViewportsPerEvent: Float = 2.0f,
        /**
         * Identical exact deltas from different containers of the same window
         * within this time window are treated as mirrors.
         */
        val mirrorWindowMs: Long = 16,
        /**
         * Steps beyond this prove that a container reports pixels rather than
         * item indices.
         */
        val maxItemStep: Int = 4,

        /** Number of scroll containers tracked before the least recently used is dropped. */
        val maxTrackedContainers: Int = 32,

        /** Exact duplicate buffer size for rapidly repeated event fingerprints. */
        val duplicateRingSize: Int = 16,
    )

    /**
     * Access order (the third argument) makes getOrPut refresh a container, so the eviction below
     * drops the least recently used one once more than maxTrackedContainers exist. An evicted
     * container loses its last position and indices, so its next event cannot use a position or
     * index difference.
     */
    private val containers =
        object : LinkedHashMap<Long, ContainerState>(
            16,
            0.75f,
            true,
        ) {
            override fun removeEldestEntry(
                eldest: MutableMap.MutableEntry<Long, ContainerState>,
            ): Boolean = size > config.maxTrackedContainers
        }

    /**
     * Ring of the last duplicateRingSize fingerprints. Only the first fingerprintCount slots are
     * scanned, so the zero fill of unused slots never matches.
     */
    private val recentFingerprints = LongArray(config.duplicateRingSize)
    private var fingerprintCursor = 0

    private var fingerprintCount = 0

    private var lastAccepted: LastAccepted? = null

    /**
     * Dropping the containers also clears every provenPixels flag.
     */
    fun reset() {
        containers.clear()

        recentFingerprints.fill(0)
        fingerprintCursor = 0
        fingerprintCount = 0
        lastAccepted = null
    }

    fun measure(event: RawScrollEvent): Result {
        val fp = fingerprint(event)
        // Runs before any state change, so a repeated delta event is never counted twice and never
        // moves the stored position.
        if (isDuplicate(fp)) return Result.Ignored(IgnoreReason.DUPLICATE)
        remember(fp)

        val key = event.containerKey
        val state = containers.getOrPut(key) { ContainerState() }
        val viewportH = viewport(event.viewportHeight, event.screenHeight)
        val viewportW = viewport(event.viewportWidth, event.screenWidth)

        val est = estimate(event, state, viewportW, viewportH)
        // State is updated before the early returns below, so later clamping or mirror suppression
        // never leaves a stale position behind.
        updateState(event, state)

        if (est == null) return Result.Ignored(IgnoreReason.NO_MOVEMENT)

        // Clamp obviously corrupted reports (see maxViewportsPerEvent).
        var v = est.vertical
        var h = est.horizontal
        var confidence = est.confidence
        var clamped = false
        // With the default 1600 px viewport and 2.0 viewports, maxV = 3200 px. Any larger step
        // keeps its sign but is cut to 3200.
        val maxV = (viewportH * config.maxViewportsPerEvent).roundToInt()
        val maxH = (viewportW * config.maxViewportsPerEvent).roundToInt()
        if (abs(v) > maxV) {
            v = maxV * v.sign
            clamped = true
        }
        if (abs(h) > maxH) {
            h = maxH * h.sign
            clamped = true
        }
        if (clamped) confidence = confidence.downgrade()

        // A fallback on a viewport of 2 px or less rounds to 0 (2 × 0.2 = 0.4).
        if (v == 0 && h == 0) return Result.Ignored(IgnoreReason.NO_MOVEMENT)

        // Mirror suppression applies only to exact scroll deltas.
        val exact = est.method == EstimationMethod.SCROLL_DELTA &&
            confidence == Confidence.HIGH
        val prev = lastAccepted
        // The same container repeating the same delta is a real continued scroll, so only another
        // container counts as a mirror. The time check uses abs, so either event may come first.
        if (exact && prev != null && prev.exact &&
            prev.windowId == event.windowId && prev.containerKey != key &&
            abs(prev.eventTimeMs - event.eventTimeMs) <= config.mirrorWindowMs &&
            prev.verticalPx == v && prev.horizontalPx == h
        ) {
            return Result.Ignored(IgnoreReason.NESTED_MIRROR)
        }
        // Stored for non-exact events too. An inexact event in between therefore prevents the next
        // exact one from being treated as a mirror.
        lastAccepted = LastAccepted(
            event.windowId, key, event.eventTimeMs, v, h, exact,
        )

        return Result.Measured(
            ScrollMeasurement(
                packageName = event.packageName,
                wallTimeMs = event.wallTimeMs,
                eventTimeMs = event.eventTimeMs,
                containerKey = key,
                verticalPx = v,
                horizontalPx = h,
                method = est.method,
                confidence = confidence,
                clamped = clamped,
            ),
        )
    }

    // region estimation

    private fun estimate(
        e: RawScrollEvent,
        state: ContainerState,
        viewportW: Int,
        viewportH: Int,
    ): Estimate? {
        val itemH = itemSize(viewportH, e.visibleItemCount)
        val itemW = itemSize(viewportW, e.visibleItemCount)

        // 1. Scroll delta reported by the event itself; an unknown axis counts as 0.
        if (e.hasDelta) {
            val dx = if (e.deltaX == RawScrollEvent.UNDEFINED) 0 else e.deltaX
            val dy = if (e.deltaY == RawScrollEvent.UNDEFINED) 0 else e.deltaY
            return fromSteps(
                e, state, dx, dy, viewportW, viewportH, itemW, itemH,
                EstimationMethod.SCROLL_DELTA,
            )
        }

        // 2. Compare the current scroll position with the one last seen
        //    for the same container.
        if (e.hasPosition && state.hadPosition) {
            // The first position event from a container, or the first after eviction, has no
            // baseline and falls through to indices or the fallback.
            val dx = e.scrollX - state.scrollX
            val dy = e.scrollY - state.scrollY
            return fromSteps(
                e, state, dx, dy, viewportW, viewportH, itemW, itemH,
                EstimationMethod.SCROLL_POSITION,
            )
        }

        // 3. index deltas (distance = Δindex × item size)
        if (e.hasIndices && state.hadIndices) {
            val dFrom = e.fromIndex - state.fromIndex
            // The first visible index is preferred. The last index is used only when the first did
            // not move.
            val indexStep = when {
                dFrom != 0 -> dFrom
                else -> e.toIndex - state.toIndex
            }
            // Indices move along one axis only; the event's shape decides which.
            val horizontal = isHorizontalOnly(e)
            if (indexStep != 0) {
                return if (horizontal) {
                    Estimate(0, indexStep * itemW, EstimationMethod.ITEM_INDEX, Confidence.MEDIUM)
                } else {
                    Estimate(indexStep * itemH, 0, EstimationMethod.ITEM_INDEX, Confidence.MEDIUM)
                }
            }
            return fallback(horizontal, viewportW, viewportH)
        }

        // 4. No reliable data: count a fraction of the viewport.
        return fallback(isHorizontalOnly(e), viewportW, viewportH)
    }

    /**
     * Converts steps to pixels. Some containers report item indices instead
     * of pixels in their scroll values; an axis counts in items while its
     * maximum scroll is small (see [unitFor]), unless the container has been
     * proven to report pixels by a step above [Config.maxItemStep] or by a
     * known pixel widget class.
     */
    private fun fromSteps(
        e: RawScrollEvent,
        state: ContainerState,
        dx: Int,
        dy: Int,
        viewportW: Int,
        viewportH: Int,
        itemW: Int,
        itemH: Int,
        method: EstimationMethod,
    ): Estimate? {
        val abruptItemSteps =
            abs(dx) > config.maxItemStep || abs(dy) > config.maxItemStep
        // Set before unitFor runs, so the event that proves pixels is itself measured in pixels.
        if (abruptItemSteps || isPixelWidget(e.className)) state.provenPixels = true
        val maxX = unitFor(e.maxScrollX, viewportW, state)
        val maxY = unitFor(e.maxScrollY, viewportH, state)
        if (dx == 0 && dy == 0) {
            // A zero step with an item-unit axis still yields a fraction of the viewport. It is
            // horizontal only when X counts in items and Y does not. With pixel axes on both
            // sides, a zero step means no movement.
            return if (maxX == ScrollUnit.ITEMS || maxY == ScrollUnit.ITEMS) {
                fallback(maxX == ScrollUnit.ITEMS && maxY != ScrollUnit.ITEMS, viewportW, viewportH)
            } else {
                null
            }
        }
        val vDistance = if (maxY == ScrollUnit.ITEMS) dy * itemH else dy
        val hDistance = if (maxX == ScrollUnit.ITEMS) dx * itemW else dx
        // An axis converted from items is reported as ITEM_INDEX with MEDIUM confidence, so it
        // never counts as exact for mirror suppression.
        val convertedFromItems = (dx != 0 && maxX == ScrollUnit.ITEMS) ||
            (dy != 0 && maxY == ScrollUnit.ITEMS)
        return Estimate(
            vDistance,
            hDistance,
            if (convertedFromItems) EstimationMethod.ITEM_INDEX else method,
            if (convertedFromItems) Confidence.MEDIUM else Confidence.HIGH,
        )
    }


    private fun fallback(horizontal: Boolean, viewportW: Int, viewportH: Int): Estimate =
        if (horizontal) {
            Estimate(
                0,
                (viewportW * config.fallbackViewportFraction).roundToInt(),
                EstimationMethod.EVENT_FALLBACK,
                Confidence.LOW,
            )
        } else {
            Estimate(
                (viewportH * config.fallbackViewportFraction).roundToInt(),
                0,
                EstimationMethod.EVENT_FALLBACK,
                Confidence.LOW,
            )
        }

    /**
     * The item threshold is a quarter of the viewport, at least 8. For 1600 px a maximum scroll of
     * 1..400 counts as items. For a 20 px viewport the limit is 8, not 5.
     */
    private fun unitFor(
        maxScroll: Int,
        viewport: Int,
        state: ContainerState,
    ): ScrollUnit = if (
        !state.provenPixels && maxScroll in 1..(viewport / 4).coerceAtLeast(8)
    ) {
        ScrollUnit.ITEMS
    } else {
        ScrollUnit.PIXELS
    }

    private fun isPixelWidget(className: String?): Boolean =
        className != null && PixelWidgets.any { className.endsWith(it) }

    /**
     * Horizontal when only X can scroll, or when the viewport is more than twice as wide as tall
     * (2000 × 900 qualifies, since 2000 > 1800).
     */
    private fun isHorizontalOnly(e: RawScrollEvent): Boolean =
        (e.maxScrollX > 0 && e.maxScrollY == 0) ||
            (e.viewportWidth > 0 && e.viewportHeight > 0 &&
                e.viewportWidth > e.viewportHeight * 2)

    // endregion estimation

    private fun itemSize(viewport: Int, visibleItems: Int): Int {
        // With no visible count, a 1600 px viewport gives 1600 / 2.5 = 640 px per item. The result
        // is never below 1.
        val visible = if (visibleItems > 0) visibleItems.toFloat() else config.defaultVisibleItems
        return (viewport / visible).roundToInt().coerceAtLeast(1)
    }

    /**
     * The reported view size wins, then the screen size, then defaultViewportPx. The result is
     * always positive.
     */
    private fun viewport(reported: Int, screen: Int): Int = when {
        reported > 0 -> reported
        screen > 0 -> screen

        else -> config.defaultViewportPx
    }

    private fun updateState(e: RawScrollEvent, state: ContainerState) {
        if (e.hasPosition) {
            state.scrollX = e.scrollX
            state.scrollY = e.scrollY
            state.hadPosition = true
        }
        if (e.hasIndices) {
            state.fromIndex = e.fromIndex
            state.toIndex = e.toIndex
            state.hadIndices = true
        }
    }

    private data class LastAccepted(
        val windowId: Int,
        val containerKey: Long,
        val eventTimeMs: Long,
        val verticalPx: Int,
        val horizontalPx: Int,
        val exact: Boolean,
    )

    sealed interface Result {
        data class Measured(val measurement: ScrollMeasurement) : Result
        data class Ignored(val reason: IgnoreReason) : Result
    }

    enum class IgnoreReason { DUPLICATE, NO_MOVEMENT, NESTED_MIRROR }

    private class ContainerState {
        var scrollX = 0
        var scrollY = 0
        var hadPosition = false
        var fromIndex = -1
        var toIndex = -1
        var hadIndices = false
        /** Once proven, stays proven until reset(); see unitFor(). */
        var provenPixels = false

    }

    private enum class ScrollUnit {
        PIXELS,
        ITEMS,
    }

    private data class Estimate(
        val vertical: Int,
        val horizontal: Int,
        val method: EstimationMethod,
        val confidence: Confidence,
    )

    /**
     * The event time is included, so identical movements at different times are distinct. The
     * window, class name and viewport are not part of the fingerprint. Long arithmetic wraps on
     * overflow.
     */
    private fun fingerprint(e: RawScrollEvent): Long {
        var h = 1125899906842597L
        fun mix(v: Long) {
            h = 31L * h + v
        }
        mix(e.containerKey)
        mix(e.eventTimeMs)
        mix(e.scrollX.toLong())
        mix(e.scrollY.toLong())
        mix(e.deltaX.toLong())
        mix(e.deltaY.toLong())
        mix(e.fromIndex.toLong())
        mix(e.toIndex.toLong())
        mix(e.itemCount.toLong())
        return h
    }

    private fun isDuplicate(fingerprint: Long): Boolean {
        for (i in 0 until fingerprintCount) {
            if (recentFingerprints[i] == fingerprint) return true
        }
        return false
    }

    private fun remember(fingerprint: Long) {
        recentFingerprints[fingerprintCursor] = fingerprint
        // Once the ring is full, the oldest fingerprint is overwritten.
        fingerprintCursor = (fingerprintCursor + 1) % recentFingerprints.size
        if (fingerprintCount < recentFingerprints.size) fingerprintCount++
    }

    companion object {
        /** Container classes known to report scroll values in pixels. */
        private val PixelWidgets = listOf(
            "ScrollView", "RecyclerView", "ListView", "GridView", "WebView", "ViewPager",
            "ViewPager2", "AbsListView",

        )
    }

}
