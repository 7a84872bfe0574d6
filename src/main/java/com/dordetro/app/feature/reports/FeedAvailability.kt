/*
 * Possible states of one app's line on the Feed screen.
 */
package com.dordetro.app.feature.reports

enum class FeedAvailability { ACTIVE, NO_ACTIVITY, DISABLED, NOT_INSTALLED }
