/*
 * Serializable singleton with no fields; being a data object, equality and toString are generated.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable data object FeedRoute
