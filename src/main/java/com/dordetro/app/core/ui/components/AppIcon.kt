package com.dordetro.app.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.ui.theme.ScrollTheme

/** The app's AppInfoProvider, provided by MainActivity above the nav host. */
val LocalAppInfoProvider = staticCompositionLocalOf<AppInfoProvider> {
    error("LocalAppInfoProvider not provided")
}

/** Launcher icon of a package: the cached one at once, else loaded off-thread behind a placeholder circle. */
@Composable
fun AppIcon(packageName: String, modifier: Modifier = Modifier, size: Dp = 40.dp) {
    val provider = LocalAppInfoProvider.current
    val sizePx = with(LocalDensity.current) { size.roundToPx() }
    val icon by produceState(provider.cachedIcon(packageName), packageName, sizePx) {
        value = provider.cachedIcon(packageName) ?: provider.icon(packageName, sizePx)
    }
    Box(modifier.size(size)) {
        val bitmap = icon
        if (bitmap != null) {
            Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxSize())
        } else {
            Box(Modifier.fillMaxSize().clip(CircleShape).background(ScrollTheme.colors.chartGrid))
        }
    }
}
