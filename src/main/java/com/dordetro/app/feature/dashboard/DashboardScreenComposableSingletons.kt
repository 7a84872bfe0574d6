/*
 * Holds fixed pieces of dashboard UI as composable lambdas in fields of one object, so each lambda
 * is built once and the same instance can be passed wherever it is needed. Each lambda renders
 * only constant text through ListRow, EmptyState, Panel or Text.
 */
package com.dordetro.app.feature.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dordetro.app.core.ui.components.EmptyState
import com.dordetro.app.core.ui.components.ListRow
import com.dordetro.app.core.ui.components.Panel

object DashboardScreenComposableSingletons {
  @JvmField
  internal val setLimitRowContent: @Composable ColumnScope.() -> Unit =
      {
        ListRow(
          title = "Set a daily limit",
          subtitle = "Distance, scrolling time, Reels or social apps. Optional.",
          showChevron = true
        )
      }

  @JvmField
  internal val emptyTodayContent: @Composable ColumnScope.() -> Unit =
      {
        EmptyState(
          title = "Nothing yet today",
          message = "Scroll in any app and it will show up here within a few seconds."
        )
      }

  /**
   * Wraps emptyTodayContent in a Panel so the empty message can be emitted as a lazy list item.
   */
  @JvmField
  internal val emptyTodayItem: @Composable LazyItemScope.() -> Unit =
      {
        Panel(
          content = emptyTodayContent
        )
      }

  /**
   * The primary theme color makes this text read as a link, though it has no click handling of its
   * own.
   */
  @JvmField
  internal val feedDetailsLinkContent: @Composable RowScope.() -> Unit =
      {
        Text(
          text = "Feed details and how counting works",
          color = MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.labelMedium
        )
      }

  @JvmField
  internal val sessionsRowContent: @Composable ColumnScope.() -> Unit =
      {
        ListRow(
          title = "Scroll sessions",
          subtitle = "Every stretch of continuous scrolling",
          showChevron = true
        )
      }
}
