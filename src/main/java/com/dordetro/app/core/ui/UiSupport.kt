/*
 * A cold flow that sleeps until just past each local midnight, and distinctUntilChanged drops a
 * repeated day if it wakes early.
 */
package com.dordetro.app.core.ui

import com.dordetro.app.core.common.Clock
import com.dordetro.app.core.common.Days
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/** Emits the current epoch day, re-checking shortly after each local midnight. */
fun currentDayFlow(clock: Clock): Flow<Long> = flow {
    var lastDay = Days.today(clock)
    emit(lastDay)
    while (true) {
        val nextMidnight = Days.startOfDayMs(lastDay + 1, clock.zone())
        // The extra 500 ms lands the wake-up after midnight, and the 1 s floor prevents a busy
        // loop when midnight has already passed.
        delay((nextMidnight - clock.nowMs() + 500).coerceAtLeast(1_000))
        lastDay = Days.today(clock)
        emit(lastDay)
    }
}.distinctUntilChanged()
