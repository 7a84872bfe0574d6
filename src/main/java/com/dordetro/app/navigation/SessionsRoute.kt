/*
 * Serializable navigation route that carries an optional package name, null when none is given.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data class SessionsRoute(val packageName: String? = null)
