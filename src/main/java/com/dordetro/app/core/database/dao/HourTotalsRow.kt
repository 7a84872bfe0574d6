/*
 * Holds one hour of the day's summed distance, gesture count and active scroll time.
 */
package com.dordetro.app.core.database.dao

public data class HourTotalsRow(
  public val hour: Int,
  public val distancePx: Long,
  public val gestures: Long,
  public val activeScrollMs: Long,
)
