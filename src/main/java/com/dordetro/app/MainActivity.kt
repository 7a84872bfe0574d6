/*
 * Hosts the app's whole Compose UI, which reads settings and the notification preference from
 * MainViewModel, resolves light or dark, restyles the system bars to match and, once settings have
 * loaded, shows AppNavHost with AppInfoProvider supplied through a composition local. On API 33
 * and above it requests notification permission at most once per launch. Each time the activity
 * starts it refreshes PermissionMonitor and flushes TrackingCoordinator on the lifecycle scope.
 */
package com.dordetro.app

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dordetro.app.core.data.AppInfoProvider
import com.dordetro.app.core.data.ThemeMode
import com.dordetro.app.core.ui.components.LocalAppInfoProvider
import com.dordetro.app.core.ui.theme.DordetroTheme
import com.dordetro.app.navigation.AppNavHost
import com.dordetro.app.service.accessibility.PermissionMonitor
import com.dordetro.app.service.notification.GoalNotifier
import com.dordetro.app.service.tracking.TrackingCoordinator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var appInfo: AppInfoProvider
    @Inject lateinit var permissionMonitor: PermissionMonitor
    @Inject lateinit var coordinator: TrackingCoordinator

    /**
     * The view model outlives configuration changes, so the onboarding decision stored on it stays
     * fixed across a rotation.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge from the very start.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            // Settings is null until loaded; meanwhile the theme falls back to SYSTEM mode without
            // dynamic color, and only the empty background box is drawn.
            val settings by viewModel.settings.collectAsStateWithLifecycle()
            val wantsNotifications by viewModel.wantsNotifications.collectAsStateWithLifecycle()

            // Ask once per launch for POST_NOTIFICATIONS on API 33+ when the user wants
            // notifications and they are not yet allowed.
            val permissionLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { }
            // Being saveable, the flag survives activity recreation, so a rotation during the
            // dialog does not trigger a second request.
            var askedThisLaunch by rememberSaveable { mutableStateOf(false) }
            // Keyed on the preference, so turning notifications on mid-session (false to true)
            // reruns this check.
            LaunchedEffect(wantsNotifications) {
                if (wantsNotifications && !askedThisLaunch && Build.VERSION.SDK_INT >= 33 &&
                    !GoalNotifier.canNotify(this@MainActivity)
                ) {
                    // Set before launching, so a recomposition while the dialog is up cannot
                    // request twice; the launcher's callback is empty, so a grant or denial
                    // changes no state here.
                    askedThisLaunch = true
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            val mode = settings?.themeMode ?: ThemeMode.SYSTEM
            val dark = when (mode) {
                // Reading the system setting in composition means SYSTEM mode follows device theme
                // changes live.
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
            }
            // Re-apply transparent status/nav bars with icon contrast matching the resolved
            // theme whenever it changes.
            DisposableEffect(dark) {
                val style = if (dark) SystemBarStyle.dark(Color.TRANSPARENT)
                            else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
                enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
                // Nothing to undo on dispose, since the next run with the new value simply
                // re-applies both bar styles.
                onDispose { }
            }
            DordetroTheme(
                themeMode = mode,
                dynamicColor = settings?.dynamicColor ?: false,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                ) {
                    // For example, on the first pass startOnboarding is null and
                    // onboardingComplete is false, so true is stored and used; if onboarding later
                    // completes, the stored true still wins.
                    settings?.let { loaded ->
                        // Capture the onboarding decision once and keep it in the view model,
                        // so flipping it mid-session never bounces the user into the onboarding flow.
                        val startOnboarding = viewModel.startOnboarding
                            ?: !loaded.onboardingComplete.also { viewModel.startOnboarding = !loaded.onboardingComplete }
                        CompositionLocalProvider(LocalAppInfoProvider provides appInfo) {
                            AppNavHost(startOnboarding = startOnboarding)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refresh the permission state and flush any open session when the app comes to the
        // foreground.
        permissionMonitor.refresh()
        // flushNow runs as a coroutine on the activity's lifecycle scope, so it is cancelled if
        // the activity is destroyed before it finishes.
        lifecycleScope.launch { coordinator.flushNow() }
    }
}
