package com.dordetro.app.core.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Today
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icon set, all from the rounded Material family. */
object AppIcons {
    val today: ImageVector get() = Icons.Rounded.Today
    val apps: ImageVector get() = Icons.Rounded.Apps
    val insights: ImageVector get() = Icons.Rounded.Insights
    val goals: ImageVector get() = Icons.Rounded.Flag
    val settings: ImageVector get() = Icons.Rounded.Settings
    val minus: ImageVector get() = Icons.Rounded.Remove
    val plus: ImageVector get() = Icons.Rounded.Add
    val chevronLeft: ImageVector get() = Icons.Rounded.ChevronLeft
    val chevronRight: ImageVector get() = Icons.Rounded.ChevronRight
    val Check: ImageVector get() = Icons.Rounded.Check
    val Shield: ImageVector get() = Icons.Rounded.Shield
}
