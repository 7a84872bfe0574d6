package com.dordetro.app.core.common

import javax.inject.Qualifier

/** Qualifies the application-wide coroutine scope. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
