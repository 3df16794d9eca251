package com.ixravan.modius.ui.activities.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieCompositionFactory
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.fragments.tutorial.TutorialConnectionStepFragment
import com.ixravan.modius.ui.fragments.tutorial.TutorialInitialFragment
import com.ixravan.modius.utils.NVPreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * An [NVBluetoothActivity] subclass which walks the user through the tutorial steps
 */
class TutorialActivity : NVBluetoothActivity() {
    /**
     * Read from the intent only on a fresh start; after recreation it keeps its default of false.
     */
    private var isLaunchedManually: Boolean = false

    // UI Containers
    private var connectionStepFragment: TutorialConnectionStepFragment? = null

    // Titles of the tutorial steps
    lateinit var stepTitles: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        // Initialize the step titles
        initializeStepTitles()
        // Start the initial Fragment unless the Activity is being recreated
        currentStep = 0
        // Built on every creation but inserted only on a fresh start; after recreation the
        // fragment manager restores the shown one.
        var fragment: Fragment = TutorialInitialFragment()
        if (null == savedInstanceState) {
            val bundle = Bundle()
            val intent: Intent = intent
            isLaunchedManually = intent.getBooleanExtra(EXTRA_TUTORIAL_LAUNCHED_MANUALLY, false)
            // Passed on under the same key so the initial fragment sees the same flag.
            bundle.putBoolean(EXTRA_TUTORIAL_LAUNCHED_MANUALLY, isLaunchedManually)
            changeToFragment(fragment, bundle)
        }
        // Set show tutorial to false
        NVPreferenceManager.setBoolean("show_tutorial", false)

        // Pre-load the Lottie animations
        GlobalScope.launch(Dispatchers.Default) {
            // fromRawResSync blocks while parsing, so the preloads run on Dispatchers.Default;
            // GlobalScope keeps them running even if the activity finishes first.
            LottieCompositionFactory.fromRawResSync(
                this@TutorialActivity,
                animations.get(0)
            )
            LottieCompositionFactory.fromRawResSync(
                this@TutorialActivity,
                animations.get(1)
            )
            LottieCompositionFactory.fromRawResSync(
                this@TutorialActivity,
                animations.get(2)
            )
            LottieCompositionFactory.fromRawResSync(
                this@TutorialActivity,
                animations.get(3)
            )
        }
    }

    private fun initializeStepTitles() {
        // Five titles against four entries in animations; the tune step has no animation.
        stepTitles = arrayOf(
            getString(R.string.tutorial_section_clean),
            getString(R.string.tutorial_section_apply),
            getString(R.string.tutorial_section_connect),
            getString(R.string.tutorial_section_turn_on),
            getString(R.string.tutorial_section_tune)
        )
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * Forwards the permission rationale to the connection step fragment, if one is set
     */
    override fun showPermissionRationale() {
        // No-op until a connection step fragment has registered itself.
        if (null != connectionStepFragment) {
            connectionStepFragment!!.onPermissionRequired()
        }
    }

    /**
     * Replaces the contents of the current [TutorialActivity] layout with the target [Fragment]
     * @param fragment The [Fragment] to be inserted into the `fragment_container` id of the activity layout
     */
    private fun changeToFragment(fragment: Fragment, bundle: Bundle?) {
        if (null != bundle) {
            // Arguments are attached before the transaction adds the fragment.
            fragment.setArguments(bundle)
        }
        // Without the container nothing is shown.
        if (findViewById<View?>(R.id.fragment_container) != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    /**
     * Back is only allowed if the tutorial was launched manually or a device is connected;
     * it then closes the tutorial
     */
    override fun onBackPressed() {
        // Otherwise Back does nothing and the tutorial stays open.
        if (isLaunchedManually || TutorialConnectionStepFragment.isConnected) {
            // currentStep is static, so it is reset before finishing so the next launch starts at
            // step 0.
            currentStep = 0
            finish()
        }
    }

    /**
     * Passing null unregisters the fragment, so permission rationales are then dropped.
     */
    fun setConnectionStepFragment(connectionStepFragment: TutorialConnectionStepFragment?) {
        this.connectionStepFragment = connectionStepFragment
    }

    companion object {
        @JvmField
        var currentStep: Int = 0

        /**
         * Same index order as animations.
         */
        val animationContentDescriptions: Array<String> = arrayOf<String>(
            "cleaning_ears_animation",
            "attaching_pads_animation",
            "putton_on_modius_animation",
            "turning_on_animation"
        )
        const val EXTRA_TUTORIAL_LAUNCHED_MANUALLY: String = "launched_manually"
        val animations: IntArray = intArrayOf(
            R.raw.cleaning_ears,
            R.raw.attaching_pads,
            R.raw.putton_on_modius,
            R.raw.turning_on
        )
    }
}
