package com.dordetro.app.core.common

import dagger.Binds
import dagger.Module

/**
 * Every injected Clock resolves to the SystemClock singleton.
 */
@Module
abstract class ClockModule {
    @Binds
    abstract fun bindClock(impl: SystemClock): Clock
}
