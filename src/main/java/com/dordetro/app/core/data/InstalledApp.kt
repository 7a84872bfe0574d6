/*
 * Pairs an app's package name with its display label.
 */
package com.dordetro.app.core.data

data class InstalledApp(val packageName: String, val label: String)
