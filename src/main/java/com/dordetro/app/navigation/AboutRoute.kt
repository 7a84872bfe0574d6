/*
 * Serializable singleton with no fields, so every use of it serializes identically.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable data object AboutRoute
