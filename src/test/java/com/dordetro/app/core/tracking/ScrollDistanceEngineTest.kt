package com.dordetro.app.core.tracking

import com.dordetro.app.core.tracking.ScrollDistanceEngine.IgnoreReason
import com.dordetro.app.core.tracking.ScrollDistanceEngine.Result
import com.dordetro.app.core.tracking.model.EstimationMethod
import com.dordetro.app.core.tracking.model.RawScrollEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class ScrollDistanceEngineTest {
    private val engine = ScrollDistanceEngine()

    private fun ev(t: Long, node: Int = 7, dy: Int = RawScrollEvent.UNDEFINED, y: Int = 0, maxY: Int = 0) = RawScrollEvent(
        "com.reddit.frontpage", 1_000 + t, t, 1, node, "androidx.recyclerview.widget.RecyclerView", null, null,
        scrollY = y, maxScrollY = maxY, deltaY = dy, viewportWidth = 1080, viewportHeight = 2000, screenWidth = 1080, screenHeight = 2400,
    )

    private fun measured(e: RawScrollEvent) = (engine.measure(e) as Result.Measured).measurement.let { it.verticalPx to it.method }

    @Test fun deltasPositionsAndFallbackBecomeDistance() {
        assertEquals(300 to EstimationMethod.SCROLL_DELTA, measured(ev(10, dy = 300)))
        assertEquals(-120 to EstimationMethod.SCROLL_DELTA, measured(ev(20, dy = -120)))
        // A corrupt delta is capped at two viewports.
        assertEquals(4000 to EstimationMethod.SCROLL_DELTA, measured(ev(30, dy = 90_000)))
        // The first position has no baseline: a fifth of the viewport; the next one counts the change.
        assertEquals(400 to EstimationMethod.EVENT_FALLBACK, measured(ev(40, node = 8, y = 1000, maxY = 9000)))
        assertEquals(650 to EstimationMethod.SCROLL_POSITION, measured(ev(50, node = 8, y = 1650, maxY = 9000)))
    }

    @Test fun duplicatesAndNestedMirrorsAreIgnored() {
        measured(ev(10, dy = 300))
        assertEquals(Result.Ignored(IgnoreReason.DUPLICATE), engine.measure(ev(10, dy = 300)))
        // The same delta from another container of the window within 16 ms is a mirror.
        assertEquals(Result.Ignored(IgnoreReason.NESTED_MIRROR), engine.measure(ev(12, node = 9, dy = 300)))
        assertEquals(300 to EstimationMethod.SCROLL_DELTA, measured(ev(40, node = 9, dy = 300)))
    }
}
