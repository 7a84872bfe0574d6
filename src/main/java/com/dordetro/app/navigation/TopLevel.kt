package com.dordetro.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.reflect.KClass

/** Üst düzey bir hedef: rota, rota sınıfı, ad ve ikon. */
internal data class TopLevel(
    val route: Any,
    val routeClass: KClass<out Any>,
    val label: String,
    val icon: ImageVector,
)
