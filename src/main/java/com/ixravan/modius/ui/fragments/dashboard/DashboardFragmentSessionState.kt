/*
 * Shows the Bluetooth connection status of a device session on the dashboard, driven by integer
 * state codes from the shared NVDeviceDriverNIBS instance. A host calls newInstance, may attach an
 * OnCompleteListener, and then pushes states into updateForState, which sends each code to a
 * helper that sets the status text, loader, icon and buttons. Helpers do nothing until the view
 * exists, so calls made before creation are dropped. A location warning dialog can be shown once
 * per fragment instance, and it is dismissed whenever a state other than 13 arrives or the
 * fragment resumes.
 */
package com.ixravan.modius.ui.fragments.dashboard

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.databinding.DashboardFragmentSessionStateBinding
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.fragments.tutorial.TutorialConnectionStepFragment
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import java.util.Locale

class DashboardFragmentSessionState : Fragment() {

    private lateinit var binding: DashboardFragmentSessionStateBinding
    /**
     * Fetched from the hosting activity in onCreateView and fetched again in each onResume, so it
     * is always set before any state update reaches the helpers.
     */
    private lateinit var driver: NVDeviceDriverNIBS
    /**
     * Called once at the end of onCreateView with the inflated root, before isViewCreated turns
     * true.
     */
    private var mListener: OnCompleteListener? = null
    /**
     * Set at the end of onCreateView; the private setters and scanningStarted check it so they
     * never touch an uninflated binding.
     */
    private var isViewCreated = false
    /**
     * Only newInstance sets this, and it is read when the view is created and again on each scan
     * start.
     */
    private var showBottomText = false
    /**
     * Set in onViewCreated, one step after isViewCreated; only updateForState checks it.
     */
    private var viewCreated = false
    private var locationDialog : SweetAlertDialog? = null
    /**
     * Becomes true when the user presses either dialog button, so the dialog is not offered again
     * for this fragment instance.
     */
    private var hasShownLocationDialog = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardFragmentSessionStateBinding.inflate(inflater, container, false)
        val root = binding.root

        // Applies the creation-time flag; scanningStarted applies it again because other states
        // can make the text visible.
        binding.txtConnectionStatus.visibility = if (showBottomText) View.VISIBLE else View.GONE

        binding.scanAgainBtn.setOnClickListener { scanAgain() }
        binding.enablePermissionBtn.setOnClickListener { onEnablePermissionClick() }
        // The host must be an NVBluetoothActivity: a different activity type makes the cast throw,
        // and a detached fragment makes the !! below throw.
        val activity = activity as NVBluetoothActivity?
        driver = NVDeviceDriverNIBS.getInstance(activity!!, null)
        mListener?.onComplete(this, root)
        isViewCreated = true

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewCreated = true
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as NVBluetoothActivity?
        driver = NVDeviceDriverNIBS.getInstance(activity!!, null)
        // Dismisses a stale location dialog if the state changed while the fragment was paused,
        // for example after the user returns from location settings.
        dismissDialogOnLocationEnabled(driver.connectionState)
    }

    fun attachOnCompleteListener(listener: OnCompleteListener) {
        mListener = listener
    }

    interface OnCompleteListener {
        fun onComplete(fragment: Fragment, view: View)
        fun startTimer()
    }


    /**
     * Example: with the view created and permissions present, CONNECTING shows the configuring
     * text with the loader visible, and CONNECTED on an OTA device replaces the connected text
     * with the OTA message.
     */
    fun updateForState(state: Int) {
        if (!viewCreated)
            return

        // In this build variant, a missing permission overrides every state: the permission button
        // is shown and the code is not processed.
        if (NVUtil.isChinaApp) {
            if (!driver.hasRequiredPermissions()) {
                onPermissionRequired()
                return
            }
        }
        binding.enablePermissionBtn.visibility = View.GONE

        // Runs before the switch, so a new state clears the location dialog first;
        // LOCATION_DISABLED may then reopen it.
        dismissDialogOnLocationEnabled(state)

        // state codes reported by NVDeviceDriverNIBS
        when (state) {
            ConnectionState.CONNECTED -> {
                binding.txtConnectionStatus.setText(R.string.device_connected)
                binding.imgConnectionStatus.visibility = View.INVISIBLE
                val conn = driver.getDevice()
                if (conn != null && conn.isOtaDevice) {
                    setOtaDeviceConnected()
                }
            }
            ConnectionState.CONNECTING,
            ConnectionState.CONFIGURING,
            ConnectionState.RESETTING -> {
                binding.txtConnectionStatus.setText(R.string.device_configuring)
                binding.imgConnectionStatus.visibility = View.VISIBLE
                binding.loaderConnectionStatus.visibility = View.VISIBLE
            }
            ConnectionState.BLUETOOTH_DISABLED -> setBluetoothDisabled()
            ConnectionState.BLUETOOTH_NOT_SUPPORTED -> setBluetoothNotSupported()
            ConnectionState.SCANNING -> scanningStarted()
            ConnectionState.DEVICE_FOUND -> binding.txtConnectionStatus.setText(R.string.device_found)
            ConnectionState.BOND_NONE -> binding.txtConnectionStatus.setText(
                R.string.establishing_connection_click_power_button
            )
            ConnectionState.BONDING -> binding.txtConnectionStatus.setText(
                R.string.establishing_connection
            )
            ConnectionState.LOG_SYNC -> {
                binding.txtConnectionStatus.setText(R.string.device_log_sync)
                binding.imgConnectionStatus.visibility = View.VISIBLE
                binding.loaderConnectionStatus.visibility = View.VISIBLE
            }
            // On Android 12 and newer this state updates nothing, because scanning there relies on
            // the nearby-devices permissions instead of location.
            ConnectionState.LOCATION_DISABLED -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    setLocationDisabled()
                }
            }
        }
    }

    /**
     * Stops scanning and hides every status view except the permission button, whose label names
     * the permission group the running OS version asks for.
     */
    fun onPermissionRequired() {
        driver.stopScanning()
        binding.scanAgainBtn.visibility = View.GONE
        binding.loaderConnectionStatus.visibility = View.INVISIBLE
        binding.imgConnectionStatus.visibility = View.INVISIBLE
        binding.txtConnectionStatus.visibility = View.INVISIBLE
        binding.enablePermissionBtn.setText(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) R.string.location_disabled_dialog_title else R.string.nearby_devices_disabled_dialog_title)
        binding.enablePermissionBtn.visibility = View.VISIBLE
    }

    fun scanningStarted() {
        if (!isViewCreated) {
            return
        }

        // Without permissions the UI is left as it is, so a permission prompt already on screen is
        // not covered by the scanning view.
        if (!driver.hasRequiredPermissions())
            return

        binding.enablePermissionBtn.visibility = View.GONE

        binding.connectionLayout.visibility = View.VISIBLE
        binding.scanAgainBtn.visibility = View.GONE
        binding.loaderConnectionStatus.visibility = View.VISIBLE
        binding.imgConnectionStatus.visibility = View.VISIBLE
        binding.txtConnectionStatus.setText(R.string.scanning_devices)
        binding.txtConnectionStatus.visibility = if (showBottomText) View.VISIBLE else View.GONE
        // Clears any click handler on the root, so tapping during a scan does nothing.
        binding.linearlayoutConnectionStateRoot.setOnClickListener(null)
        dismissDialogOnLocationEnabled(driver.connectionState)
    }

    private fun setBluetoothDisabled() {

        if (!isViewCreated) {
            return
        }

        binding.connectionLayout.visibility = View.VISIBLE
        binding.scanAgainBtn.visibility = View.GONE
        binding.loaderConnectionStatus.visibility = View.INVISIBLE
        binding.imgConnectionStatus.visibility= View.VISIBLE
        binding.txtConnectionStatus.setText(R.string.tutorial_bluetooth_not_enabled)
        // Called for its dismiss effect; the current driver state decides whether the location
        // dialog is closed.
        dismissDialogOnLocationEnabled(driver.connectionState)
    }

    private fun setOtaDeviceConnected() {
        if (!isViewCreated) {
            return
        }

        binding.connectionLayout.visibility = View.VISIBLE
        binding.scanAgainBtn.visibility = View.GONE
        binding.loaderConnectionStatus.visibility = View.INVISIBLE
        binding.imgConnectionStatus.visibility = View.VISIBLE
        binding.txtConnectionStatus.setText(R.string.ota_update_in_progress)
    }


    private fun setBluetoothNotSupported() {

        if (!isViewCreated) {
            return
        }

        binding.connectionLayout.visibility = View.VISIBLE
        binding.scanAgainBtn.visibility = View.GONE
        binding.loaderConnectionStatus.visibility = View.INVISIBLE
        binding.imgConnectionStatus.visibility = View.VISIBLE
        binding.txtConnectionStatus.setText(R.string.bluetooth_not_supported)

        dismissDialogOnLocationEnabled(driver.connectionState)
    }


    /**
     * Shows the timeout message and the scan-again button; automated tutorial runs skip this so
     * their UI stays unchanged.
     */
    fun onScanTimeout() {

        if (!isViewCreated) {
            return
        }

        if (TutorialConnectionStepFragment.isAutomation)
            return

        binding.loaderConnectionStatus.visibility = View.GONE
        binding.imgConnectionStatus.visibility = View.INVISIBLE
        binding.txtConnectionStatus.visibility = View.VISIBLE
        binding.txtConnectionStatus.text = getString(R.string.scan_timeout_message)
        binding.scanAgainBtn.visibility = View.VISIBLE
    }

    /**
     * Only restarts the driver; the UI changes once the driver reports SCANNING back through
     * updateForState.
     */
    private fun scanAgain() {
        driver.startScanning()
    }

    /**
     * Request code 1 is passed to the activity, so the activity's permission result callback
     * receives the outcome, not this fragment.
     */
    private fun onEnablePermissionClick() {
        val activity = activity ?: throw IllegalStateException("Activity should not be null")

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(
                    activity,
                    arrayOf<String?>(Manifest.permission.ACCESS_FINE_LOCATION),
                    1)
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
                    1)
        }
    }

    private fun setLocationDisabled() {
        // Does nothing while the device is connected or while the dialog is already on screen, so
        // repeated states do not stack dialogs.
        if (driver.connectionState == ConnectionState.CONNECTED) {
            return
        }

        if (!isViewCreated) {
            return
        }

        if(locationDialog != null && locationDialog!!.isShowing)
            return

        binding.loaderConnectionStatus.visibility = View.INVISIBLE
        binding.imgConnectionStatus.visibility = View.VISIBLE
        binding.scanAgainBtn.visibility = View.GONE
        binding.txtConnectionStatus.setText(R.string.location_disabled)

        // After the first answer, later calls still set the location text but open no new dialog.
        if (!hasShownLocationDialog) {
            locationDialog = NVUtil.showWarning(
                context,
                resources.getString(R.string.location_disabled_dialog_title),
                resources.getString(R.string.location_disabled_dialog_message),
                resources.getString(R.string.dialog_cancel),
                resources.getString(R.string.settings),
                SweetAlertDialog.WARNING_TYPE,
                { _ ->
                    startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    hasShownLocationDialog = true
                },
                { _ ->
                    locationDialog!!.dismissWithAnimation()
                    hasShownLocationDialog = true
                }
            )
        }
    }

    private fun dismissDialogOnLocationEnabled(state : Int) {
        // Any state code other than 13 closes an existing dialog; calling dismissWithAnimation
        // again on an already closed dialog is not guarded against here.
        if (state != 13) {
            if (locationDialog != null)
                locationDialog!!.dismissWithAnimation()
        }
    }

    /**
     * Fills the integer into the localized format string, for example 42 fills the percentage
     * placeholder in device_log_sync_percentage; unlike the other helpers this method does not
     * check whether the view exists.
     */
    fun onLogSyncProgressUpdate(percentage: Int) {
        binding.txtConnectionStatus.text =
            String.format(
                Locale.getDefault(),
                getString(R.string.device_log_sync_percentage),
                percentage
            )
        binding.imgConnectionStatus.visibility = View.VISIBLE
        binding.loaderConnectionStatus.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Stores the flag on the new instance directly instead of in arguments, so it is not
         * restored when the system recreates the fragment.
         */
        fun newInstance(showBottomText: Boolean): DashboardFragmentSessionState {
            val dashboardFragmentSessionState = DashboardFragmentSessionState()
            dashboardFragmentSessionState.showBottomText = showBottomText
            return dashboardFragmentSessionState
        }
    }
}
