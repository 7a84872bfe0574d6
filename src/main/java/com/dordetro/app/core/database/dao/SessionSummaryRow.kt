/*
 * Holds the session count plus the longest duration and distance, which are null when there are no
 * sessions.
 */
package com.dordetro.app.core.database.dao

public data class SessionSummaryRow(
  public val count: Long,
  public val longestMs: Long?,
  public val longestDistancePx: Long?,
)
