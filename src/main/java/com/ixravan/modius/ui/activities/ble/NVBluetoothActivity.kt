/*
 * Provides a base for screens that talk to the BLE device through NVDeviceDriverNIBS, obtaining
 * the driver in instantiateDriver and releasing it on destroy. It implements the device listener
 * with empty defaults that subclasses override. requestPermissions asks for Bluetooth permissions
 * on S and above, plus notifications on T and above, or for fine location below S, optionally
 * after a consent dialog when NVUtil.isChinaApp is set. onRequestPermissionsResult then re-reads
 * device state, restarts scanning, asks again or shows a rationale that sends the user to app
 * settings. onResume re-enables or dismisses that rationale when the user comes back.
 */
package com.ixravan.modius.ui.activities.ble

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil

abstract class NVBluetoothActivity : AppCompatActivity(), NVDeviceDriverNIBS.NVDeviceListener {
    /**
     * Assigned by instantiateDriver; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceDriver: NVDeviceDriverNIBS

    /**
     * Kept so onResume can restore or dismiss the dialog and its settings handler can grey out the
     * confirm button.
     */
    protected var rationaleDialog: SweetAlertDialog? = null
    /**
     * Only the non-isChinaApp path of showRationale sets this flag. On Q and below it makes a
     * later location denial ask again instead of showing the rationale a second time.
     */
    private var permissionRationaleShown = false

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // A cancelled request delivers empty arrays, and nothing is handled then.
    if (grantResults.isEmpty()) return

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (NVPreferenceManager.isEnabled("ask_user_for_notification_permission", true) && permissions.contains(
                Manifest.permission.POST_NOTIFICATIONS)) {

            // A notification denial clears the ask flag so requestPermissions stops adding
            // POST_NOTIFICATIONS; the Bluetooth handling below still runs.
            if (grantResults[permissions.indexOf(Manifest.permission.POST_NOTIFICATIONS)] == PackageManager.PERMISSION_DENIED) {
                NVPreferenceManager.setBoolean("ask_user_for_notification_permission", false)

            }
        }
    }

    // For android 12, we need to request nearby devices permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // Make sure it's our BLE Connection request
      if ( // Bluetooth permission
        !hasRequiredPermissions()
      ) {
        // The rationale opens unless both BLUETOOTH_CONNECT and BLUETOOTH_SCAN are currently
        // granted.
        showRationale()
      } else {
        // With both Bluetooth permissions held, the driver re-reads the device state; the
        // notification result has no effect on this choice.
        NVDeviceDriverNIBS.readDeviceState(this)
      }
      // On S and above the location branch is never reached, whatever the result contained.
      return
    }

    // For Android 11 and below, we need ACCESS_FINE_LOCATION
    if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
      // The grant is looked up by name because grantResults follows the order of the permissions
      // array.
      val permissionResult = grantResults[permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)]
      if (permissionResult == PackageManager.PERMISSION_GRANTED) {
        // Restart scanning if location permission was granted
        deviceDriver.stopScanning()
        deviceDriver.startScanning()
      } else if (permissionResult == PackageManager.PERMISSION_DENIED) {
        // Because && binds tighter than ||, API 30 always shows the rationale. On Q and below the
        // rationale appears only when the system would not show its own and this activity has not
        // shown one yet; otherwise permission is requested again.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && !permissionRationaleShown || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
          // Explain why the permission is needed and point the user to the settings
          showRationale()
        } else {
          // Ask for the permission again
          requestPermissions()
        }
      }
    }
  }

    /**
     * deviceDriver is assigned here through instantiateDriver once base creation has run.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        instantiateDriver()
    }

    /**
     * Only missing permissions are requested, and every request uses code 1, which
     * onRequestPermissionsResult does not check.
     */
    @Suppress("DEPRECATION")
    fun requestPermissions() {
        val neededPermissions = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            neededPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            neededPermissions.add(Manifest.permission.BLUETOOTH_SCAN)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                if (NVPreferenceManager.isEnabled("ask_user_for_notification_permission", true)){
                    neededPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            val permissionsToRequest =
                neededPermissions.filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }

            // Returns without a dialog when everything is granted, for example both Bluetooth
            // permissions held and the notification ask flag cleared.
            if (permissionsToRequest.isEmpty()) return

            // With isChinaApp set, a consent dialog comes first: one handler requests the
            // permissions and the other calls the subclass's showPermissionRationale.
            if (NVUtil.isChinaApp) {
                NVUtil.showDialog(
                    this,
                    getString(R.string.permission_rationale_title),
                    getString(R.string.nearby_devices_rationale),
                    getString(R.string.china_terms_deny),
                    getString(R.string.china_terms_agree),
                    SweetAlertDialog.WARNING_TYPE,
                    {
                        it.dismiss()
                        requestPermissions(permissionsToRequest.toTypedArray(), 1)
                    },
                    {
                        it.dismiss()
                        showPermissionRationale()

                    })
                return
            }
            requestPermissions(permissionsToRequest.toTypedArray(), 1)
        } else {
            if (NVUtil.isChinaApp) {
                NVUtil.showDialog(
                    this,
                    getString(R.string.permission_rationale_title),
                    getString(R.string.location_rationale),
                    getString(R.string.china_terms_deny),
                    getString(R.string.china_terms_agree),
                    SweetAlertDialog.WARNING_TYPE,
                    {
                        it.dismiss()
                        // Below S, both handlers stop scanning before requesting location or
                        // handing over to showPermissionRationale.
                        deviceDriver.stopScanning()
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            1
                        )
                    },
                    {
                        it.dismiss()
                        deviceDriver.stopScanning()
                        showPermissionRationale()
                    })
                return
            }
            // Below S the request goes through ActivityCompat, while S and above use the
            // activity's own requestPermissions.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                1
            )
        }
    }


    /**
     * With isChinaApp set it opens app settings directly and leaves permissionRationaleShown
     * false. Otherwise it shows a warning whose text matches the permission set of the running
     * version.
     */
    protected fun showRationale() {
        if (NVUtil.isChinaApp){
            goToSettings()
            return
        }
        // Different circumstances depending on Android version
        val dialogMsgResource =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) R.string.location_rationale else R.string.nearby_devices_rationale
        rationaleDialog = NVUtil.showWarning(this,
            getString(R.string.permission_rationale_title),
            getString(dialogMsgResource),
            getString(R.string.settings),
            {
                // Greys out and disables the confirm button before leaving for settings; onResume
                // restores it if permissions are still missing on return.
                rationaleDialog!!.findViewById<Button>(R.id.confirm_button)?.apply {
                    isEnabled = false
                    setBackgroundResource(R.drawable.gray_button_background)
                }
                goToSettings()
            }
        )
        permissionRationaleShown = true
    }


    private fun goToSettings(){
        MainActivity.shouldIgnoreNextUpdateNotification = true
        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" URI with this app's name opens its details page in system settings.
        i.data = Uri.fromParts("package", packageName, null)
        startActivity(i)
    }
    /**
     * Checks Bluetooth access only: fine location below S, and both BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT from S on. Notifications are not considered here.
     */
    fun hasRequiredPermissions(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      return (ActivityCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED)
    }
    else return (ActivityCompat.checkSelfPermission(
        this,
        Manifest.permission.BLUETOOTH_SCAN
      ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
        this,
        Manifest.permission.BLUETOOTH_CONNECT
      ) == PackageManager.PERMISSION_GRANTED)
  }

    /**
     * Stricter than hasRequiredPermissions: on T and above POST_NOTIFICATIONS must also be
     * granted, even after the ask flag was cleared by a denial.
     */
    fun hasPermissions(): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
                hasRequiredPermissions()
            }else{
                false
            }

        }

        return hasRequiredPermissions()
    }


    fun instantiateDriver() {
        // Passes this activity as both context and listener, so the NVDeviceListener overrides
        // below are the callbacks the driver is given.
        deviceDriver = NVDeviceDriverNIBS.getInstance(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the getInstance call in instantiateDriver.
        NVDeviceDriverNIBS.release(this)
    }

    override fun onResume() {
        super.onResume()
        // A visible rationale is dismissed once hasRequiredPermissions passes. Otherwise its
        // confirm button is re-enabled in red so the user can go to settings again; notification
        // permission is not checked.
        rationaleDialog?.apply {
            if (isShowing())
                if (!hasRequiredPermissions()) {
                    findViewById<Button>(R.id.confirm_button)?.apply {
                        isEnabled = true
                        setTextColor(Color.WHITE)
                        setBackgroundResource(R.drawable.red_button_background)
                    }
                } else {
                    dismiss()
                }
        }
    }

    /**
     * Every listener callback defaults to a no-op, so subclasses override only the events they
     * use.
     */
    override fun onDeviceStatusChanged(status: Int) {}

    /**
     * Invoked from the second handler of the isChinaApp consent dialog in requestPermissions.
     */
    abstract fun showPermissionRationale()

    override fun onSessionTimeElapsed(secondsLeft: Int) {}

    override fun onTimeToNextSessionChanged(secondsLeft: Int) {}

    override fun onResistanceTooHigh() {}

    override fun onStimulationLast16HoursChanged(seconds: Int) {}

    override fun onPowerLevelChanged(newPowerLevel: Int) {}

    override fun onBatteryInfoChanged() {}

    override fun onScanStart() {}

    override fun onScanStop() {}

    override fun onConnectionStateChanged(newState: Int) {}

}
