/*
 * Serializable navigation route as a single object with no arguments.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SettingsRoute
