package com.dordetro.app.service.accessibility

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Reads the state of the accessibility permission and builds the intents
 * that open the related system settings screens.
 */
object AccessibilityPermission {

    fun component(context: Context): ComponentName =
        ComponentName(context, ScrollAccessibilityService::class.java)

    /**
     * Whether this app's accessibility service is on in system settings.
     * The global accessibility switch must be on as well.
     */
    fun isEnabled(context: Context): Boolean {
        // Null when no service is enabled. isListed returns false for null or blank.
        val listed = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        )
        // A missing setting counts as 0, which is off.
        val globalOn = Settings.Secure.getInt(
            context.contentResolver,
            Settings.Secure.ACCESSIBILITY_ENABLED,
            0,
        ) == 1
        // Both must hold: the global switch is on and this service's entry is listed.
        return globalOn && isListed(listed, context.packageName, ScrollAccessibilityService::class.java.name)
    }

    /**
     * Combines being on in settings with the service actually being connected.
     */
    fun state(enabledInSettings: Boolean, serviceConnected: Boolean): PermissionState =
        when {
            enabledInSettings && serviceConnected -> PermissionState.ACTIVE
            enabledInSettings -> PermissionState.ENABLED_NOT_RUNNING
            // A connected service counts as active even when the settings entry was not matched.
            serviceConnected -> PermissionState.ACTIVE
            else -> PermissionState.DISABLED
        }

    /**
     * Whether this service is listed in `Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES`.
     *
     * The value holds `:`-separated component names; the class part may be written
     * as `"package/.Class"` or as the full class name, and both match.
     * A null or blank value gives `false`. The comparison ignores case.
     */
    fun isListed(setting: String?, packageName: String, className: String): Boolean {
        if (setting.isNullOrBlank()) return false
        // Example: "a.b/.Svc:c.d/c.d.X" gives two entries. The first expands to package a.b, class
        // a.b.Svc.
        return setting.split(':').any { entry ->
            val slash = entry.indexOf('/')
            if (slash <= 0) return@any false // No match without a package name
            // Trimming tolerates whitespace around the package and class parts.
            val pkg = entry.substring(0, slash).trim()
            var cls = entry.substring(slash + 1).trim()
            if (cls.startsWith('.')) cls = pkg + cls // Both "package/.Class" and "package/com...Class" match
            pkg.equals(packageName, ignoreCase = true) && cls.equals(className, ignoreCase = true)
        }
    }

    /** The system accessibility settings screen. */
    fun settingsIntent(): Intent =
        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** This app's app info screen. */
    fun appDetailsIntent(context: Context): Intent =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** The battery optimization settings screen. */
    fun batterySettingsIntent(): Intent =
        Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
