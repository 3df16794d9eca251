/*
 * Extension that lets callers run a RefreshStatsTask's updateUI.
 */
package com.ixravan.modius.ui.fragments.dashboard

internal fun DashboardFragment.RefreshStatsTask.refreshUi() {
    updateUI()
}
