/*
 * Builds the app's settings screen from an XML preference resource and routes taps on its entries
 * to activities, dialogs, web links, a diagnostics email and a log-out flow. onCreatePreferences
 * looks up each PreferenceType key, stores the found preference in the shared preferences map and
 * attaches this fragment as click listener, after which onPreferenceClick maps the tapped key back
 * to a PreferenceType and dispatches on it. Sleep and stress score entries are shown only when a
 * matching device is stored, and are re-evaluated when a RefreshPairedDevicesEvent arrives over
 * EventBus. A hidden developer category is shown at once in staging builds and otherwise only
 * after repeated taps on the version entry, tracked by HiddenCategoryHelper.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.ixravan.modius.BuildConfig
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.models.events.RefreshPairedDevicesEvent
import com.ixravan.modius.models.events.ScrollToTopEvent
import com.ixravan.modius.network.services.SessionApiService
import com.ixravan.modius.ui.activities.BasicListViewActivity
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.PDFViewerActivity
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.modius.ui.activities.ota.OTAUpdateActivity
import com.ixravan.modius.ui.activities.preferences.UserDetailActivity
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity
import com.ixravan.modius.ui.views.AccessiblePreference
import com.ixravan.modius.ui.views.OTAScreenSelectDialog
import com.ixravan.modius.utils.FileLoggerTree
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.devices.NIBSDeviceType

import java.io.File
import java.util.EnumMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class PreferenceFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
	/**
	 * Stays null in staging builds, so taps on the version entry do nothing there; created in
	 * onCreatePreferences otherwise.
	 */
	private var devOptionsHandler: HiddenCategoryHelper? = null

	/**
	 * Cached results of the device lookups, recomputed on each RefreshPairedDevicesEvent.
	 */
	private var shouldShowSleepScorePref = false
	private var shouldShowStressScorePref = false
	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		// Registered while preferences are created and unregistered in onDestroy, so the two
		// @Subscribe handlers receive events between these two points.
		EventBus.getDefault().register(this)
		addPreferencesFromResource(R.xml.app_preferences)

		shouldShowSleepScorePref = NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLEEP)
		shouldShowStressScorePref = NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.STRESS)
		// Keys missing from the XML are skipped and leave no map entry; entries listed in
		// nonClickListenerPreferences are stored but get no listener.
		PreferenceType.values().forEach { preferenceType ->
			findPreference<AccessiblePreference>(preferenceType.value)?.also { preference ->
				preferences[preferenceType] = preference
				if (preferenceType.shouldSetOnClickListener()) {
					preference.onPreferenceClickListener = this
				}
			}
		}
		// The !! requires app_preferences to define both score keys; a missing one throws a
		// NullPointerException here.
		preferences[PreferenceType.SLEEP_SCORE]!!.isVisible = shouldShowSleepScorePref
		preferences[PreferenceType.STRESS_SCORE]!!.isVisible = shouldShowStressScorePref
		// Exactly one of the two entries is removed per app: isChinaApp drops ORDER_PADS from the
		// get-in-touch category, other apps drop ICP_NUMBER from the about category. The removed
		// preference stays in the map.
		if (NVUtil.isChinaApp) {
			findPreference<PreferenceCategory>(GET_IN_TOUCH_CATEGORY)?.removePreference(preferences[PreferenceType.ORDER_PADS]!!)
		} else {
			findPreference<PreferenceCategory>(ABOUT_CATEGORY)?.removePreference(preferences[PreferenceType.ICP_NUMBER]!!)
		}

		//Dev/staging builds should always have developer settings enabled,
		//so just show them always
		if (NVUtil.isStagingApp) {
			val dev = findPreference<Preference>("settings_hidden")
			preferenceScreen.addPreference(dev!!)

			// Uses the same dev_enabled key that HiddenCategoryHelper checks, so both paths agree
			// that developer options are on.
			NVPreferenceManager.setBoolean("dev_enabled", true)
		} else {
			// With 10 here, the tenth quick tap on the version entry reveals the category; see
			// HiddenCategoryHelper.
			devOptionsHandler = HiddenCategoryHelper("settings_hidden", 10)
		}

		setStagingContentDescriptions()

		preferences[PreferenceType.VERSION_DISPLAY]!!.summary = "2.9.6"
		preferences[PreferenceType.USER_INFO]!!.summary = NVUserDao().currentUser.email
	}

	private fun setStagingContentDescriptions() {
		// Content descriptions come from accessibilityId and are applied only in staging builds;
		// other builds leave them untouched.
		if (!NVUtil.isStagingApp) {
			return
		}
		preferences.forEach {
			// The map's value type is nullable, hence the safe call.
			it.value?.setContentDescription(it.key.accessibilityId())
		}
	}

	override fun onPreferenceClick(preference: Preference): Boolean {
		// Built up front for the BasicListViewActivity branches; the other branches build their
		// own intents and ignore this one.
		val i = Intent(activity, BasicListViewActivity::class.java)
		val args = Bundle()

		// Unknown keys give null, which skips the dispatch; the click is still reported as
		// handled.
		val prefType = PreferenceType.fromKey(preference.key)

		// Local copy of the host activity so the null check below holds for the whole when block.
		val activity = activity

		if (prefType != null && activity != null) {
			when (prefType) {
				PreferenceType.USER_INFO -> startActivity(Intent(activity, UserDetailActivity::class.java))
				PreferenceType.LOG_OUT -> showLogOutPrompt(getActivity())
				// Each tap counts toward revealing the hidden developer category; a no-op when
				// devOptionsHandler is null.
				PreferenceType.VERSION_DISPLAY -> devOptionsHandler?.touch()
				PreferenceType.USER_GUIDE -> {
					args.putString("com.ixravan.ui.listview.view_type", "user_guide")
					args.putString("com.ixravan.ui.listview.view_title", getString(R.string.pref_select_lang))
					i.putExtras(args)
					startActivity(i)
				}
				PreferenceType.ISPIG -> {
					args.putString("com.ixravan.ui.listview.view_type", "ispig")
					args.putString("com.ixravan.ui.listview.view_title", getString(R.string.pref_ispig))
					i.putExtras(args)
					startActivity(i)
				}
				PreferenceType.FAQS_AND_TROUBLESHOOTING -> {
					// Web links open only when MainActivity reports a connection; offline, an
					// error dialog is shown instead and nothing is launched.
					if (MainActivity.isConnected) {
						MainActivity.shouldIgnoreNextUpdateNotification = true
						val faqIntent = Intent(Intent.ACTION_VIEW)
						faqIntent.data = Uri.parse(FAQS_AND_TROUBLESHOOTING_URL)
						startActivity(faqIntent)
					} else {
						NVUtil.showError(requireContext(), getString(R.string.unable_to_open_title), getString(R.string.connection_offline))
					}
				}
				PreferenceType.ORDER_PADS -> {
					if (MainActivity.isConnected) {
						MainActivity.shouldIgnoreNextUpdateNotification = true
						val ordersIntent = Intent(Intent.ACTION_VIEW)
						ordersIntent.data = Uri.parse(ORDER_PADS_URL)
						startActivity(ordersIntent)
					} else {
						NVUtil.showError(requireContext(), getString(R.string.unable_to_open_title), getString(R.string.connection_offline))
					}
				}
				PreferenceType.COU -> {
					// isChinaApp builds show the terms through PDFViewerActivity with a document
					// type extra; other builds use the list view with view_type conditions_of_use.
					if (NVUtil.isChinaApp) {
						val chinaTermsIntent = Intent(activity, PDFViewerActivity::class.java)
						chinaTermsIntent.putExtra("com.ixravan.modius.ui.activities.PDFViewerActivity.DOCUMENT_TYPE", PDFViewerActivity.PDFDocumentType.TERMS_OF_USE)
						startActivity(chinaTermsIntent)
					} else {
						args.putString("com.ixravan.ui.listview.view_type", "conditions_of_use")
						args.putString("com.ixravan.ui.listview.view_title", getString(R.string.conditions_of_use))
						i.putExtras(args)
						startActivity(i)
					}
				}
				PreferenceType.PRIVACY_POLICY -> {
					if (NVUtil.isChinaApp) {
						val chinaPrivacyPolicyIntent = Intent(activity, PDFViewerActivity::class.java)
						chinaPrivacyPolicyIntent.putExtra("com.ixravan.modius.ui.activities.PDFViewerActivity.DOCUMENT_TYPE", PDFViewerActivity.PDFDocumentType.PRIVACY_POLICY)
						startActivity(chinaPrivacyPolicyIntent)
					} else {
						args.putString("com.ixravan.ui.listview.view_type", "privacy_policy")
						args.putString("com.ixravan.ui.listview.view_title", getString(R.string.privacy_policy))
						i.putExtras(args)
						startActivity(i)
					}
				}
				PreferenceType.TUTORIAL -> {
					val tutorialIntent = Intent(activity, TutorialActivity::class.java)
					args.putBoolean("launched_manually", true)
					tutorialIntent.putExtras(args)
					startActivity(tutorialIntent)
				}
				PreferenceType.SLEEP_SCORE -> {
					val sleepScoreIntent = Intent(activity, AddSleepScoreActivity::class.java)
					args.putBoolean("launched_from_Settings", true)
					sleepScoreIntent.putExtras(args)
					startActivity(sleepScoreIntent)
				}
				PreferenceType.STRESS_SCORE -> {
					val stressScoreIntent = Intent(activity, AddStressScoreActivity::class.java)
					args.putBoolean("launched_from_Settings", true)
					stressScoreIntent.putExtras(args)
					startActivity(stressScoreIntent)
				}
				PreferenceType.FIRMWARE_UPDATE -> {
					val otaIntent = Intent(activity, OTAUpdateActivity::class.java)
					args.putBoolean("launched_from_preferences", true)
					otaIntent.putExtras(args)
					startActivity(otaIntent)
				}
				PreferenceType.FIRMWARE_SCREENS -> OTAScreenSelectDialog(requireContext()).show()
				PreferenceType.SEND_DIAGNOSTICS -> {
					if (MainActivity.isConnected) {
						sendDiagnostics()
					} else {
						NVUtil.showError(requireContext(), getString(R.string.unable_to_send_diagnotics), getString(R.string.connection_offline))
					}
				}

				else -> {}
			}
		}

		// Returning true marks every click as consumed, including unknown keys and the branches
		// that do nothing.
		return true
	}

	/**
	 * Asks for confirmation, then emails the combined log file from the FileLoggerTree planted in
	 * Timber as an attachment. If no FileLoggerTree is planted, or it yields no file, the dialog
	 * just closes and nothing is sent.
	 */
	private fun sendDiagnostics() {
		val context = requireContext()
		NVUtil.showConfirmationDialog(context,
				requireContext().getString(R.string.send_diagnostic_title),
				requireContext().getString(R.string.send_diagnostic_message),
				requireContext().getString(R.string.send_diagnostic_confirm))
		{ sDialog ->
			sDialog.dismiss()
			var combinedLogFile: File? = null

			// If several FileLoggerTrees are planted, the last one in the forest supplies the
			// file.
			Timber.forest().forEach { tree ->
				if (tree is FileLoggerTree) {
					combinedLogFile = tree.getCombinedFiles()
				}
			}
			// The file is shared as a FileProvider content URI, so the authority string must match
			// a provider the app declares or getUriForFile throws.
			combinedLogFile?.also { diagnosticFile ->
				val uri = FileProvider.getUriForFile(context, "com.ixravan.modius.china.provider", diagnosticFile)

				val intent = Intent(Intent.ACTION_SEND)
						.putExtra(Intent.EXTRA_EMAIL, arrayOf("diagnostics@support.example"))
						.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_diagnostic_email_subject))
						.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.send_diagnostic_email_body), NVUserDao().currentUser.email))
						.putExtra(Intent.EXTRA_STREAM, uri)

				// From API 33 the intent is typed message/rfc822; below that, a mailto
				// ACTION_SENDTO selector limits the choice to apps that handle mailto while the
				// ACTION_SEND intent keeps its attachment.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					intent.type = "message/rfc822"
				} else {
					intent.selector = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
				}

				startActivity(intent)
			}
		}
	}

	/**
	 * Pairs with the registration in onCreatePreferences; leaving it out would keep this fragment
	 * reachable from EventBus after destruction.
	 */
	override fun onDestroy() {
		super.onDestroy()

		EventBus.getDefault().unregister(this)
	}

	/**
	 * Shows a cancelable warning dialog; on confirm it stops the device driver, calls
	 * closeAllOpenSessions, uploads unsynchronised sessions and calls MainActivity.performLogOut
	 * only from the upload's onComplete callback, so log-out waits for the upload. Returns without
	 * a dialog when the host is not a MainActivity.
	 */
	private fun showLogOutPrompt(c: Context?) {
		val main = getActivity() as MainActivity? ?: return

		val deviceDriver = NVDeviceDriverNIBS.getInstance(main, null)

		val logoutText = requireContext().getString(R.string.logout_confirm)

		val dialog = SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE)
		dialog.window!!.decorView.contentDescription = "Sweet Alert"
		dialog.setTitleText(requireContext().getString(R.string.logout))
		dialog.setCancelText(requireContext().getString(R.string.dialog_cancel))
		dialog.setConfirmText(requireContext().getString(R.string.logout))
		dialog.setContentText(logoutText)
		dialog.setCancelable(true)
		dialog.setConfirmClickListener { _ ->
			deviceDriver.stopEverything()
			dialog.dismiss()
			NIBSSessionLogDao().closeAllOpenSessions()
			SessionApiService(requireContext()).uploadUnsynchronisedSessions(object : SessionApiService.SessionUploadListener {
				override fun onComplete() {
					main.performLogOut()
				}
			})
		}.show()
	}

	/**
	 * As a sticky subscriber it also receives the latest ScrollToTopEvent posted before
	 * registration; it runs on the main thread because it touches the list view.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun scrollToTop(event: ScrollToTopEvent?) {
		listView.scrollToPosition(0)
	}

	/**
	 * Repeats the device lookups from onCreatePreferences so the score entries appear or hide
	 * after pairing changes; the !! requires both entries to be in the map.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun refreshPreferencesForPairedDevices(event: RefreshPairedDevicesEvent?) {
		shouldShowSleepScorePref = NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLEEP)
		shouldShowStressScorePref = NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.STRESS)
		preferences[PreferenceType.SLEEP_SCORE]!!.isVisible = shouldShowSleepScorePref
		preferences[PreferenceType.STRESS_SCORE]!!.isVisible = shouldShowStressScorePref
	}

	/**
	 * Ties each XML preference key, held in value, to a typed entry used for lookups, click
	 * dispatch and staging accessibility ids.
	 */
	private enum class PreferenceType(val value: String) {
		USER_INFO("user_info"),
		REMINDERS("reminders"),
		USER_GUIDE("user_guide"),
		TUTORIAL("getting_started_tutorial"),
		SLEEP_SCORE("recording_a_sleep_score"),
		STRESS_SCORE("recording_a_stress_score"),
		FAQS_AND_TROUBLESHOOTING("faqs_and_troubleshooting"),
		CONTACT_US("contact_us"),
		SEND_APP_FEEDBACK("send_app_feedback"),
		ORDER_PADS("order_pads"),
		ISPIG("ispig"),
		COU("conditions_of_use"),
		PRIVACY_POLICY("privacy_policy"),
		VERSION_DISPLAY("version_display"),
		ICP_NUMBER("icp_number"),
		SEND_DIAGNOSTICS("send_diagnostics"),
		TEST_DATA_GENERATION("test_data_generation"),
		FIRMWARE_UPDATE("firmware_update"),
		FIRMWARE_SCREENS("firmware_screens"),
		LOG_OUT("log_out");

		companion object {
			/**
			 * Linear search over all entries; returns null when no key matches.
			 */
			fun fromKey(key: String) = values().firstOrNull { it.value == key }

			/**
			 * These four entries get no click listener from this fragment, so their taps never
			 * reach onPreferenceClick.
			 */
			private val nonClickListenerPreferences = listOf(REMINDERS, CONTACT_US, SEND_APP_FEEDBACK, TEST_DATA_GENERATION)
		}

		fun shouldSetOnClickListener() = !nonClickListenerPreferences.contains(this)

		/**
		 * The when covers every entry, so adding an enum entry without an id fails to compile.
		 */
		fun accessibilityId() = when (this) {
			USER_INFO -> "My Details Cell"
			REMINDERS -> "Reminders Cell"
			USER_GUIDE -> "User Guide Cell"
			TUTORIAL -> "Start Up Tutorial Cell"
			SLEEP_SCORE -> "How To Record A Sleep Score Cell"
			STRESS_SCORE -> "How To Record A Stress Score Cell"
			FAQS_AND_TROUBLESHOOTING -> "FAQs & Troubleshooting Cell"
			CONTACT_US -> "Contact Us Cell"
			SEND_APP_FEEDBACK -> "Send App Feedback Cell"
			ORDER_PADS -> "Order Pads & Wipes Cell"
			ISPIG -> "Safety Information Cell"
			COU -> "Conditions of Use Cell"
			PRIVACY_POLICY -> "Privacy Policy Cell"
			VERSION_DISPLAY -> "Version Number Cell"
			ICP_NUMBER -> "ICP Number Cell"
			SEND_DIAGNOSTICS -> "Send Diagnostics Cell"
			TEST_DATA_GENERATION -> "Test Data Generation Cell"
			FIRMWARE_UPDATE -> "Firmware Update Cell"
			FIRMWARE_SCREENS -> "Firmware Screens Cell"
			LOG_OUT -> "Log Out Cell"
		}
	}

	//Reveals the hidden developer category once touch() is called triggerAmount
	//times with less than three seconds between calls
	private inner class HiddenCategoryHelper(id: String, triggerAmount: Int) {
		/**
		 * Looked up before init removes it, so the reference survives for the later addPreference;
		 * findPreference would not find it once it is removed.
		 */
		private val hiddenCategory: PreferenceCategory? = findPreference(id)
		private var timesTouched = 0
		private val unHideOptionsHandler = Handler(Looper.getMainLooper())
		/**
		 * Posted three seconds after every touch and cancelled at the start of the next one, so
		 * the count only builds while taps come less than three seconds apart; a four-second pause
		 * after the fifth tap puts it back to 0.
		 */
		private val resetRunnable = Runnable { timesTouched = 0 }
		private val triggerAmount: Int

		fun touch() {
			unHideOptionsHandler.removeCallbacks(resetRunnable)

			// With the stored value 9, touches one to nine raise the count to 9 and the tenth
			// matches, shows the toast and re-adds the category; later quick taps keep matching
			// because the count no longer rises.
			if (timesTouched == triggerAmount) {
				Toast.makeText(context, resources.getString(R.string.dev_opts_enabled), Toast.LENGTH_SHORT).show()
				preferenceScreen.addPreference(hiddenCategory!!)

				NVPreferenceManager.setBoolean("dev_enabled", true)
			} else {
				timesTouched++
			}

			unHideOptionsHandler.postDelayed(resetRunnable, TimeUnit.SECONDS.toMillis(3))
		}

		init {
			// Stored one lower because the comparison in touch runs before the increment.
			this.triggerAmount = triggerAmount - 1
			// The category stays on screen only if dev_enabled was already saved by an earlier
			// reveal or a staging build.
			if (!NVPreferenceManager.isEnabled("dev_enabled", false)) {
				preferenceScreen.removePreference(hiddenCategory!!)
			}
		}
	}

	companion object {
		val TAG: String = PreferenceFragment::class.java.simpleName
		/**
		 * Attaches an empty arguments bundle.
		 */
		fun newInstance() = PreferenceFragment().apply {
			arguments = Bundle()
		}

		private const val ABOUT_CATEGORY = "about"
		private const val GET_IN_TOUCH_CATEGORY = "get_in_touch"
		/**
		 * Removes every "/api" from the API base and appends a redirect path, so a base ending in
		 * /api turns into that base plus /redirects/faq.
		 */
		private val FAQS_AND_TROUBLESHOOTING_URL = BuildConfig.API_URL.replace("/api", "") + "/redirects/faq"
		private val ORDER_PADS_URL = BuildConfig.API_URL.replace("/api", "") + "/redirects/pads_and_wipes"
	}

	/**
	 * Filled in onCreatePreferences; although declared last, this property initializer runs during
	 * construction, before onCreatePreferences.
	 */
	private val preferences = EnumMap<PreferenceType, AccessiblePreference?>(PreferenceType::class.java)
}
