package com.dordetro.app.core.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.dordetro.app.core.data.ThemeMode

/** App colours beyond the Material scheme: chart tones, change colours and faint text. */
@Immutable
data class ScrollColors(
    val accent: Color,
    /** Less scrolling than before. */
    val positive: Color,
    /** More scrolling than before. */
    val negative: Color,
    val textFaint: Color,
    val chartIdle: Color,
    val chartGrid: Color,
)

private val LightScheme = lightColorScheme(primary = Color(0xFFD9572E), secondary = Color(0xFF5B6BD6))
private val DarkScheme = darkColorScheme(primary = Color(0xFFFF8A5C), secondary = Color(0xFF7C8CFF))

/** The accent follows the scheme's primary, so wallpaper colours carry into charts. */
private fun scrollColors(scheme: ColorScheme, dark: Boolean) = ScrollColors(
    accent = scheme.primary,
    positive = if (dark) Color(0xFF4CC38A) else Color(0xFF2E9D68),
    negative = if (dark) Color(0xFFFF6B6B) else Color(0xFFD64545),
    textFaint = scheme.onSurfaceVariant.copy(alpha = 0.7f),
    chartIdle = scheme.onSurface.copy(alpha = if (dark) 0.22f else 0.16f),
    chartGrid = scheme.outlineVariant.copy(alpha = 0.5f),
)

private val LocalScrollColors = staticCompositionLocalOf { scrollColors(LightScheme, dark = false) }

object ScrollTheme {
    val colors: ScrollColors
        @Composable @ReadOnlyComposable get() = LocalScrollColors.current
}

/**
 * Material 3 theme. SYSTEM follows the device's dark setting; dynamicColor uses wallpaper colours
 * on Android 12+ and is ignored below. The system bars are styled by MainActivity.
 */
@Composable
fun DordetroTheme(
    themeMode: ThemeMode,
    dynamicColor: Boolean,
    content: @Composable () -> Unit,
) {
    val dark = when (themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val context = LocalContext.current
    val scheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> DarkScheme
        else -> LightScheme
    }
    CompositionLocalProvider(LocalScrollColors provides scrollColors(scheme, dark)) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
