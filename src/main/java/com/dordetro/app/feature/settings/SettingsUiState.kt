package com.dordetro.app.feature.settings

import com.dordetro.app.core.data.UserSettings
import com.dordetro.app.service.accessibility.PermissionState

/** Screen state for Settings; diagnostics is the operational status line, empty to hide it. */
data class SettingsUiState(
    val settings: UserSettings = UserSettings(),
    val permission: PermissionState = PermissionState.ACTIVE,
    val diagnostics: String = "",
    val deleteState: DeleteState = DeleteState.IDLE,
)
