/*
 * Builds platform AccessibilityEvents under Robolectric and checks how AccessibilityEventMapper
 * copies them into a RawScrollEvent. Wall time, window class and screen size come from the caller,
 * and the scroll fields come from the event. A click event maps to null.
 */
package com.dordetro.app.service.accessibility

import android.view.accessibility.AccessibilityEvent
import com.dordetro.app.core.tracking.model.RawScrollEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessibilityEventMapperTest {
    private val mapper = AccessibilityEventMapper()

    /**
     * A scrolled event from com.twitter.android's RecyclerView with a negative scrollY, given
     * deltas, and items 4 to 7 visible of 50.
     */
    private fun event(type: Int = AccessibilityEvent.TYPE_VIEW_SCROLLED, dx: Int = 0, dy: Int = 240) =
        AccessibilityEvent.obtain(type).apply {
            packageName = "com.twitter.android"
            className = "androidx.recyclerview.widget.RecyclerView"
            eventTime = 5_000
            scrollY = -3
            maxScrollY = 9_000
            scrollDeltaX = dx
            scrollDeltaY = dy
            fromIndex = 4
            toIndex = 7
            itemCount = 50
        }

    @Test fun scrollEventBecomesRawScrollEvent() {
        val raw = mapper.map(event(), 1_700_000_000_000, "HomeActivity", 1080, 2400)
        // Expected values: scrollY −3 becomes 0, windowId is read back from the result, the node
        // slot is 0, the view id is null and the viewport keeps its defaults.
        assertEquals(
            RawScrollEvent(
                "com.twitter.android", 1_700_000_000_000, 5_000, raw!!.windowId, 0,
                "androidx.recyclerview.widget.RecyclerView", null, "HomeActivity",
                scrollY = 0, maxScrollY = 9_000, deltaX = 0, deltaY = 240,
                fromIndex = 4, toIndex = 7, itemCount = 50, screenWidth = 1080, screenHeight = 2400,
            ),
            raw,
        )
        // (-1, -1) means the platform reported no delta.
        val unreported = mapper.map(event(dx = -1, dy = -1), 0, null, 1080, 2400)!!
        assertEquals(RawScrollEvent.UNDEFINED to RawScrollEvent.UNDEFINED, unreported.deltaX to unreported.deltaY)
        // A non-scroll event maps to null.
        assertNull(mapper.map(event(type = AccessibilityEvent.TYPE_VIEW_CLICKED), 0, null, 1080, 2400))
    }
}
