/*
 * Publishes one PermissionState built from two inputs: whether the accessibility service is
 * switched on in system settings, and whether the tracking coordinator's status reports the
 * service as connected. The connection input follows the coordinator on its own, while the
 * settings input is a snapshot taken at construction.
 */
package com.dordetro.app.service.accessibility

import android.content.Context
import com.dordetro.app.core.common.ApplicationScope
import com.dordetro.app.service.tracking.TrackingCoordinator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Combines the Settings toggle with the coordinator's `serviceConnected`
 * signal into a single [PermissionState]. The Settings toggle is only
 * re-read when [refresh] is called.
 */
@Singleton
class PermissionMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
    coordinator: TrackingCoordinator,
    @ApplicationScope scope: CoroutineScope,
) {
    private val enabledInSettings = MutableStateFlow(AccessibilityPermission.isEnabled(context))

    /**
     * Eager sharing with an initial value computed right away means state.value is usable before
     * any collector starts. Because of distinctUntilChanged, coordinator status changes that leave
     * serviceConnected unchanged trigger no recomputation.
     */
    val state: StateFlow<PermissionState> = combine(
        enabledInSettings,
        coordinator.status.map { it.serviceConnected }.distinctUntilChanged(),
    ) { enabled, connected -> AccessibilityPermission.state(enabled, connected) }
        .stateIn(scope, SharingStarted.Eagerly, AccessibilityPermission.state(enabledInSettings.value, coordinator.status.value.serviceConnected))

    fun refresh() {
        // MutableStateFlow ignores a value equal to the current one, so calling this when nothing
        // changed emits nothing downstream.
        enabledInSettings.value = AccessibilityPermission.isEnabled(context)
    }
}
