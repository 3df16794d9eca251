/*
 * Runnable that shows the dashboard's OTA update notification, but only while the connected-device
 * fragment has a view that is currently visible.
 */
package com.ixravan.modius.ui.fragments.dashboard

import android.view.View

internal class OtaUpdateRunnable(
    private val fragment: DashboardFragment,
) : Runnable {
    override fun run() {

        val deviceConnectedFragmentView = fragment.deviceConnectedFragment.view

        if (deviceConnectedFragmentView != null && deviceConnectedFragmentView.visibility == View.VISIBLE) {
            fragment.binding.otaUpdateNotification.root.visibility = View.VISIBLE
        }
    }
}
