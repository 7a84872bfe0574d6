package com.dordetro.app.core.tracking.model

data class RawScrollEvent(

    val packageName: String,

    val wallTimeMs: Long,

    val eventTimeMs: Long,

    val windowId: Int,

    val containerId: Int,

    val className: String?,

    val viewIdName: String?,

    val windowClassName: String?,

    // ---- Content position ----

    val scrollX: Int = 0,
    val scrollY: Int = 0,
    val maxScrollX: Int = 0,
    val maxScrollY: Int = 0,

    // ---- Explicit delta ----

    val deltaX: Int = UNDEFINED,
    val deltaY: Int = UNDEFINED,

    // ---- Item index range ----

    val fromIndex: Int = -1,
    val toIndex: Int = -1,
    val itemCount: Int = -1,

    // ---- Viewport + screen size ----

    val viewportWidth: Int = 0,
    val viewportHeight: Int = 0,
    val screenWidth: Int = 0,
    val screenHeight: Int = 0
) {
    val hasDelta: Boolean get() = deltaX != UNDEFINED || deltaY != UNDEFINED
    /**
     * All zeros reads as no position, so content resting at offset 0 with no max reports none.
     */
    val hasPosition: Boolean get() = maxScrollX > 0 || maxScrollY > 0 || scrollX > 0 || scrollY > 0
    val hasIndices: Boolean get() = fromIndex >= 0 && toIndex >= fromIndex
    /**
     * The range is inclusive, so indices 3..7 give 5.
     */
    val visibleItemCount: Int
        get() = if (hasIndices) toIndex - fromIndex + 1 else -1

    /** Per-container key: window id in the high 32 bits, container id (or class name hash) in the low 32 bits. */
    val containerKey: Long
        get() {
            // An id of 0 falls back to the class-name hash, and then to 0.
            val node = if (containerId != 0) containerId else (className?.hashCode() ?: 0)
            // The mask stops a negative node from sign-extending into the window bits: window 2
            // with node -1 gives 0x2FFFFFFFF.
            return (windowId.toLong() shl 32) or (node.toLong() and 0xFFFFFFFFL)
        }

    companion object {
        /** Sentinel meaning "not reported" — real deltas can be 0 or negative. */
        const val UNDEFINED: Int = Int.MIN_VALUE
    }
}
