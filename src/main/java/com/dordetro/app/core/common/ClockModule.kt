/*
 * Hilt module that makes SystemClock the Clock binding for every singleton-scoped injection.
 */
package com.dordetro.app.core.common

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ClockModule {
    @Binds
    abstract fun bindClock(impl: SystemClock): Clock
}
