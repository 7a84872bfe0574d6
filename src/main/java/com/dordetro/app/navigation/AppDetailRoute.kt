/*
 * Serializable key carrying one required string, packageName, with no default.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable data class AppDetailRoute(val packageName: String)
