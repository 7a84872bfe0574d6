/*
 * Qualifier annotation that tells one injected binding apart from same-typed ones.
 */
package com.dordetro.app.core.common

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
