package com.dordetro.app.core.data

/** How the app theme is chosen. */
enum class ThemeMode {
    /**
     * Follows the device's light or dark setting; UserSettings uses it by default.
     */
    SYSTEM,
    LIGHT,
    DARK,
}
