/*
 * Pairs an app row UI model with its frequency label text.
 */
package com.dordetro.app.feature.apps

import com.dordetro.app.feature.common.AppRowUi

data class AppActivityItem(
    val row: AppRowUi,
    val frequency: String,
)
