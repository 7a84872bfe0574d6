/*
 * Hosts the app's screen graph inside a scaffold and shows a bottom tab bar beside it. AppNavHost
 * watches the current back stack entry and shows BottomBar only while that entry is one of the
 * four topLevel destinations. It builds a single padding value that is passed to every screen.
 * Each screen gets callbacks that call navigate, popBackStack or navigateTopLevel on the one
 * shared controller. Tab changes, from the bar or from the dashboard, go through navigateTopLevel,
 * while detail screens are pushed on top and closed by popping.
 */
package com.dordetro.app.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dordetro.app.core.ui.components.Hairline
import com.dordetro.app.core.ui.icons.AppIcons
import com.dordetro.app.feature.apps.AppDetailScreen
import com.dordetro.app.feature.apps.AppsScreen
import com.dordetro.app.feature.dashboard.DashboardScreen
import com.dordetro.app.feature.goals.GoalsScreen
import com.dordetro.app.feature.onboarding.OnboardingScreen
import com.dordetro.app.feature.onboarding.PermissionScreen
import com.dordetro.app.feature.reports.FeedScreen
import com.dordetro.app.feature.reports.ReportsScreen
import com.dordetro.app.feature.sessions.SessionsScreen
import com.dordetro.app.feature.settings.AboutScreen
import com.dordetro.app.feature.settings.PrivacyScreen
import com.dordetro.app.feature.settings.SettingsScreen

/**
 * Used for the forward fade and slide and for the pop fade-in. The fade-outs use 110 ms, so the
 * outgoing screen is gone at half the incoming time.
 */
private const val NAV_MS = 220

/**
 * List order is the bar's item order. Each entry holds a route instance to navigate to and its
 * class for matching, because hasRoute compares by class. A tab tap opens AppsRoute() with default
 * arguments. Any AppsRoute, including AppsRoute(true) from settings, still matches the Apps tab.
 */
private val topLevel = listOf(
    TopLevel(DashboardRoute, DashboardRoute::class, "Today", AppIcons.today),
    TopLevel(AppsRoute(), AppsRoute::class, "Apps", AppIcons.apps),
    TopLevel(InsightsRoute, InsightsRoute::class, "Insights", AppIcons.insights),
    TopLevel(GoalsRoute, GoalsRoute::class, "Goals", AppIcons.goals),
)

@Composable
fun AppNavHost(
    startOnboarding: Boolean,
    navController: NavHostController = rememberNavController(),
) {
    // Delegated state, so every navigation recomposes this function and recomputes showBar and the
    // bar's selection.
    val backStack by navController.currentBackStackEntryAsState()
    // Null before the graph has produced its first entry; showBar is then false.
    val dest = backStack?.destination
    // Checks only the destination itself, not its parents. AppDetailRoute, SettingsRoute and the
    // other pushed screens therefore hide the bar. A settings-opened AppsRoute(true) shows it.
    val showBar = dest != null && topLevel.any { dest.hasRoute(it.routeClass) }

    // Zero content insets stop the scaffold from adding system insets. The padding is assembled by
    // hand below and applied by each screen through contentPadding, not by the NavHost.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        bottomBar = { if (showBar) BottomBar(dest, navController) },
    ) { scaffoldPadding ->
        // Top inset from the status bar; bottom from the bar when shown, else the system navigation bar.
        val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val navBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        // Only top and bottom are set; start and end stay zero. With the bar visible, the bottom
        // value is the one the scaffold reserves for its bottomBar slot.
        val padding = PaddingValues(
            top = statusTop,
            bottom = if (showBar) scaffoldPadding.calculateBottomPadding() else navBottom,
        )
        // startDestination is read from startOnboarding when the graph is built. Forward entry
        // slides in from a twelfth of the width, e.g. 90 px on a 1080 px screen. Pop exit slides
        // the same distance out.
        NavHost(
            navController = navController,
            startDestination = if (startOnboarding) OnboardingRoute else DashboardRoute,
            modifier = Modifier.fillMaxSize(),
            enterTransition = {
                fadeIn(tween(NAV_MS)) +
                    slideInHorizontally(tween(NAV_MS, easing = FastOutSlowInEasing)) { it / 12 }
            },
            exitTransition = { fadeOut(tween(110)) },
            popEnterTransition = { fadeIn(tween(NAV_MS)) },
            popExitTransition = {
                fadeOut(tween(110)) +
                    slideOutHorizontally(tween(NAV_MS)) { it / 12 }
            },
        ) {
            // onDone pushes the permission screen and leaves onboarding beneath it, which is what
            // the check in the permission destination looks for.
            composable<OnboardingRoute> {
                OnboardingScreen(
                    contentPadding = padding,
                    onDone = { navController.navigate(PermissionRoute) },
                )
            }
            composable<PermissionRoute> {
                // True when there is no previous entry or it isn't onboarding, e.g. when opened
                // from the dashboard or settings. The != true comparison counts a null chain as
                // outside onboarding.
                val openedOutsideOnboarding =
                    navController.previousBackStackEntry?.destination
                        ?.hasRoute(OnboardingRoute::class) != true
                // Inside onboarding, onBack is null, so the screen gets no back callback.
                PermissionScreen(
                    contentPadding = padding,
                    onDone = {
                        if (openedOutsideOnboarding) {
                            // Returns to whichever screen opened it.
                            navController.popBackStack()
                        } else {
                            navController.navigate(DashboardRoute) {
                                // Removes onboarding and the permission entry above it. The
                                // dashboard then sits at the bottom of the stack, which
                                // navigateTopLevel's popUpTo depends on.
                                popUpTo<OnboardingRoute> { inclusive = true }
                            }
                        }
                    },
                    onBack = if (openedOutsideOnboarding) { { navController.popBackStack() } } else null,
                )
            }
            // Apps and Goals go through navigateTopLevel, so they act like tab taps. Every other
            // target is pushed on top of the dashboard.
            composable<DashboardRoute> {
                DashboardScreen(
                    contentPadding = padding,
                    onOpenSettings = { navController.navigate(SettingsRoute) },
                    onOpenPermission = { navController.navigate(PermissionRoute) },
                    onOpenApps = { navController.navigateTopLevel(AppsRoute()) },
                    onOpenApp = { navController.navigate(AppDetailRoute(it)) },
                    onOpenFeed = { navController.navigate(FeedRoute) },
                    onOpenSessions = { navController.navigate(SessionsRoute()) },
                    onOpenGoals = { navController.navigateTopLevel(GoalsRoute) },
                )
            }
            // Reached both as a tab with default arguments and from settings as AppsRoute(true);
            // one composable serves both.
            composable<AppsRoute> {
                AppsScreen(
                    contentPadding = padding,
                    onOpenApp = { navController.navigate(AppDetailRoute(it)) },
                )
            }
            composable<InsightsRoute> {
                ReportsScreen(
                    contentPadding = padding,
                    onOpenApp = { navController.navigate(AppDetailRoute(it)) },
                    onOpenFeed = { navController.navigate(FeedRoute) },
                    onOpenSessions = { navController.navigate(SessionsRoute()) },
                )
            }
            composable<GoalsRoute> {
                GoalsScreen(contentPadding = padding)
            }
            // onOpenSessions passes the value it receives into SessionsRoute. The dashboard and
            // insights open SessionsRoute() with its defaults instead.
            composable<AppDetailRoute> {
                AppDetailScreen(
                    contentPadding = padding,
                    onBack = { navController.popBackStack() },
                    onOpenSessions = { navController.navigate(SessionsRoute(it)) },
                )
            }
            composable<SessionsRoute> {
                SessionsScreen(
                    contentPadding = padding,
                    onBack = { navController.popBackStack() },
                )
            }
            composable<FeedRoute> {
                FeedScreen(
                    contentPadding = padding,
                    onBack = { navController.popBackStack() },
                )
            }
            composable<SettingsRoute> {
                SettingsScreen(
                    contentPadding = padding,
                    onBack = { navController.popBackStack() },
                    onOpenPermission = { navController.navigate(PermissionRoute) },
                    onOpenTrackedApps = { navController.navigate(AppsRoute(true)) },
                    onOpenPrivacy = { navController.navigate(PrivacyRoute) },
                    onOpenAbout = { navController.navigate(AboutRoute) },
                )
            }
            composable<PrivacyRoute> {
                PrivacyScreen(
                    contentPadding = padding,
                    onBack = { navController.popBackStack() },
                )
            }
            composable<AboutRoute> {
                AboutScreen(
                    contentPadding = padding,
                    onBack = { navController.popBackStack() },
                )
            }
        }
    }
}

/**
 * Reads topLevel for its items and sends each tap through navigateTopLevel. The caller passes the
 * same destination it used to decide showBar.
 */
@Composable
private fun BottomBar(
    dest: NavDestination?,
    navController: NavHostController,
) {
    Column {
        // Thin rule drawn above the bar, inside the same column.
        Hairline()
        // Zero tonal elevation plus the page background keep the bar from taking a tinted surface
        // colour.
        NavigationBar(
            containerColor = MaterialTheme.colorScheme.background,
            tonalElevation = 0.dp,
        ) {
            // Unlike showBar, selection checks the destination's hierarchy. An entry whose parent
            // graph matches a tab's class would also mark that tab selected.
            topLevel.forEach { item ->
                val selected =
                    dest?.hierarchy?.any { it.hasRoute(item.routeClass) } == true
                // The icon has no content description because the label text beside it names the
                // item.
                NavigationBarItem(
                    selected = selected,
                    onClick = { navController.navigateTopLevel(item.route) },
                    icon = { Icon(item.icon, contentDescription = null) },
                    label = {
                        Text(
                            item.label,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = MaterialTheme.colorScheme.onSurface,
                        selectedTextColor = MaterialTheme.colorScheme.onSurface,
                        indicatorColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                        unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
        }
    }
}

/**
 * Tab switch. It pops to the dashboard, which is the bottom of the stack also after onboarding, and
 * saves the popped stack, then restores any saved stack for the target tab. launchSingleTop stops a
 * repeat tap from stacking a second copy of the current tab.
 */
private fun NavHostController.navigateTopLevel(route: Any) {
    // Example: Today, then Apps, then an app's detail, then a tap on Goals. The stack pops to
    // Today, saving Apps and the detail screen, and Goals is pushed. A later tap on Apps restores
    // both saved entries.
    navigate(route) {
        // Not inclusive, so the dashboard always stays as the bottom entry.
        popUpTo<DashboardRoute> { saveState = true }
        launchSingleTop = true
        // Without this, a tab would always open fresh at its root instead of the stack saved when
        // leaving it.
        restoreState = true
    }
}
