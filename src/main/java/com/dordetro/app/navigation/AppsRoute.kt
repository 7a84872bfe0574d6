/*
 * Serializable key with one Boolean, showTracking, that is false when not given.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable data class AppsRoute(val showTracking: Boolean = false)
