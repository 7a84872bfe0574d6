/*
 * Values that PermissionMonitor publishes through its state flow.
 */
package com.dordetro.app.service.accessibility

enum class PermissionState {
    DISABLED,
    ENABLED_NOT_RUNNING,
    ACTIVE,
}
