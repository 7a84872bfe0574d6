package com.dordetro.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.reflect.KClass

/** A top-level destination: its route, route class, label and icon. */
internal data class TopLevel(
    val route: Any,
    val routeClass: KClass<out Any>,
    val label: String,
    val icon: ImageVector,
)
