package com.dordetro.app.service.accessibility

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Erişilebilirlik izninin durumunu okur ve ilgili sistem ayar ekranlarına
 * giden intent'leri üretir.
 */
object AccessibilityPermission {

    fun component(context: Context): ComponentName =
        ComponentName(context, ScrollAccessibilityService::class.java)

    /**
     * Bu uygulamanın erişilebilirlik hizmeti sistem ayarlarında açık mı?
     * Genel erişilebilirlik anahtarı da açık olmalıdır.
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
     * Ayarlarda açık olma durumu ile hizmetin gerçekten bağlı olmasını birleştirir.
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
     * `Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES` değerinde bu hizmet var mı?
     *
     * Değer `:` ile ayrılmış bileşen kimlikleri içerir; sınıf kısmı
     * `"paket/.Sınıf"` ya da tam sınıf adıyla yazılabilir, ikisi de eşleşir.
     * null/boş değer `false` döner. Karşılaştırma büyük/küçük harfe duyarsızdır.
     */
    fun isListed(setting: String?, packageName: String, className: String): Boolean {
        if (setting.isNullOrBlank()) return false
        // Example: "a.b/.Svc:c.d/c.d.X" gives two entries. The first expands to package a.b, class
        // a.b.Svc.
        return setting.split(':').any { entry ->
            val slash = entry.indexOf('/')
            if (slash <= 0) return@any false // Paket adı olmadan eşleşmez
            // Trimming tolerates whitespace around the package and class parts.
            val pkg = entry.substring(0, slash).trim()
            var cls = entry.substring(slash + 1).trim()
            if (cls.startsWith('.')) cls = pkg + cls // Hem "paket/.Sınıf" hem "paket/com...Sınıf" eşleşir
            pkg.equals(packageName, ignoreCase = true) && cls.equals(className, ignoreCase = true)
        }
    }

    /** Sistem erişilebilirlik ayarları ekranı. */
    fun settingsIntent(): Intent =
        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Bu uygulamanın uygulama ayrıntıları ekranı. */
    fun appDetailsIntent(context: Context): Intent =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Pil optimizasyonu ayarları ekranı. */
    fun batterySettingsIntent(): Intent =
        Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
