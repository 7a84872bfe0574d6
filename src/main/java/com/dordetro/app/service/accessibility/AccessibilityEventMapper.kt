package com.dordetro.app.service.accessibility

import android.graphics.Rect
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.dordetro.app.core.tracking.model.RawScrollEvent

/**
 * Maps an [AccessibilityEvent] to a [RawScrollEvent].
 *
 * Platform objects are read inside the function and copied into `RawScrollEvent`
 * fields; no reference to the node or the event is kept.
 */
class AccessibilityEventMapper {

    /**
     * One Rect is reused on every call, so map must not run on several threads at once.
     */
    private val bounds = Rect()

    fun map(
        event: AccessibilityEvent,
        wallTimeMs: Long,
        windowClassName: String?,
        screenWidth: Int,
        screenHeight: Int,
    ): RawScrollEvent? {
        // Only scroll events are mapped. Any other type, or an event with no package name, yields
        // null.
        if (event.eventType != AccessibilityEvent.TYPE_VIEW_SCROLLED) return null
        val packageName = event.packageName?.toString() ?: return null

        var sourceHash = 0
        var className = event.className?.toString()
        var viewId: String? = null
        var viewportW = 0
        var viewportH = 0

        // If the source node cannot be read, the event is mapped without source details.
        val source = try {
            // Reading event.source can throw. It is then treated as absent, and the event is still
            // mapped.
            event.source
        } catch (_: RuntimeException) {
            null
        }
        if (source != null) {
            try {
                sourceHash = source.hashCode()
                className = source.className?.toString() ?: className
                viewId = source.viewIdResourceName
                source.getBoundsInScreen(bounds)
                // Clamping keeps an empty or inverted rect from giving a negative viewport size.
                viewportW = bounds.width().coerceAtLeast(0)
                viewportH = bounds.height().coerceAtLeast(0)
            } catch (_: RuntimeException) {
                // Goes on with the values read so far.
            } finally {
                // Runs even when a read above throws, so the node is always released before map
                // returns.
                recycle(source)
            }
        }

        val deltaX: Int
        val deltaY: Int
        // scrollDeltaX and scrollDeltaY exist only from API 28. Below that, both deltas are
        // RawScrollEvent.UNDEFINED, meaning unknown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val dx = event.scrollDeltaX
            val dy = event.scrollDeltaY
            // -1 in both deltas marks the delta as not reported. It is turned into the same
            // RawScrollEvent.UNDEFINED marker.
            val invalid = dx == -1 && dy == -1
            deltaX = if (invalid) RawScrollEvent.UNDEFINED else dx
            deltaY = if (invalid) RawScrollEvent.UNDEFINED else dy
        } else {
            deltaX = RawScrollEvent.UNDEFINED
            deltaY = RawScrollEvent.UNDEFINED
        }

        // Scroll positions and maxima are clamped to 0. The index and count fields are passed
        // through unchanged.
        return RawScrollEvent(
            packageName = packageName,
            wallTimeMs = wallTimeMs,
            eventTimeMs = event.eventTime,
            windowId = event.windowId,
            containerId = sourceHash,
            className = className,
            viewIdName = viewId,
            windowClassName = windowClassName,
            scrollX = event.scrollX.coerceAtLeast(0),
            scrollY = event.scrollY.coerceAtLeast(0),
            maxScrollX = event.maxScrollX.coerceAtLeast(0),
            maxScrollY = event.maxScrollY.coerceAtLeast(0),
            deltaX = deltaX,
            deltaY = deltaY,
            fromIndex = event.fromIndex,
            toIndex = event.toIndex,
            itemCount = event.itemCount,
            viewportWidth = viewportW,
            viewportHeight = viewportH,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
        )
    }

    private fun recycle(node: AccessibilityNodeInfo) {
        // recycle is deprecated from API 33 and does nothing there, so it is only called below
        // that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            try {
                node.recycle()
            } catch (_: IllegalStateException) {
                // The node may already have been recycled.
            }
        }
    }
}
