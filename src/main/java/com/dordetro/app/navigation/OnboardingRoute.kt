/*
 * Serializable singleton with no fields, so it carries no arguments when serialized.
 */
package com.dordetro.app.navigation

import kotlinx.serialization.Serializable

@Serializable data object OnboardingRoute
