/*
 * Holds user preferences as one immutable value. Its defaults describe a fresh install: onboarding
 * unfinished, tracking running, metric units, system theme and reminders on.
 */
package com.dordetro.app.core.data

data class UserSettings(
    val onboardingComplete: Boolean = false,
    val trackingPaused: Boolean = false,
    val disabledPackages: Set<String> = emptySet(),
    val metricUnits: Boolean = true,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val dynamicColor: Boolean = false,
    val remindersEnabled: Boolean = true,
    val eventRetentionDays: Int = 14,
    val sessionRetentionDays: Int = 180,
)
