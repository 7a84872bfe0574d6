package com.dordetro.app.feature.apps

/** Which sub-section of the Apps page is showing. */
enum class AppsTab { ACTIVITY, TRACKING }
