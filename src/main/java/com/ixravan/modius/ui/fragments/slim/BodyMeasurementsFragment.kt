/*
 * Shows the weight log screen: a month-grouped list of body measurements, a pager of charts with
 * tabs, an add button and a reminder banner that can be dismissed. onCreateView fills the list
 * once, and later reloads happen through reloadData on each onResume and each
 * RefreshPairedDevicesEvent. reloadData refills the adapter, switches the empty view and the
 * motivator/chart placeholders, and refreshes the pager's charts. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroy, and both subscribers run on the main
 * thread. The host must be a MainActivity, because the realm lookup and synchronizeData cast
 * requireActivity() to it.
 */
package com.ixravan.modius.ui.fragments.slim

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentBodyMeasurementsBinding
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.models.events.RefreshPairedDevicesEvent
import com.ixravan.modius.models.events.ScrollToTopEvent
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.ui.adapters.BodyMeasurementListRecyclerViewAdapter
import com.ixravan.modius.ui.adapters.ScreenSlidePagerAdapter
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BodyMeasurementsFragment : LogFragment() {

    private lateinit var adapter: BodyMeasurementListRecyclerViewAdapter
    private lateinit var mPagerAdapter: ScreenSlidePagerAdapter

    private lateinit var binding: FragmentBodyMeasurementsBinding

    /**
     * Every read queries again through the host MainActivity's sharedBodyMeasurementsRealm, so
     * each use gets fresh rows; reading it while the fragment is detached throws from
     * requireActivity.
     */
    private val allMeasurements: List<NVBodyMeasurement>
        get() {
            val realm = (requireActivity() as MainActivity).sharedBodyMeasurementsRealm
            return NVBodyMeasurementDao().getAll(realm)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBodyMeasurementsBinding.inflate(inflater, container, false)
        EventBus.getDefault().register(this)

        // The content description is applied only when arguments exist; if the WEIGHT_CONTENT_DESC
        // key is absent it is set to null.
        if (arguments != null) {
            val contentDescription = requireArguments().getString(WEIGHT_CONTENT_DESC)
            binding.weightContainer.contentDescription = contentDescription
        }

        binding.measurementsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // A grid with one span lays the rows out as a single column; the same manager is also
        // handed to the adapter.
        val mLayoutManager = GridLayoutManager(context, 1)
        // This first load calls getAll() without the activity's shared realm, unlike reloadData,
        // which replaces these rows on onResume.
        adapter = BodyMeasurementListRecyclerViewAdapter(
            NVBodyMeasurement.groupByMonthForUI(NVBodyMeasurementDao().getAll()),
            requireContext()
        )
        binding.measurementsRecyclerView.layoutManager = mLayoutManager
        adapter.setLayoutManager(mLayoutManager)
        binding.measurementsRecyclerView.adapter = adapter
        // Order matters: checkEmptyState reads adapter, and setupPager must assign mPagerAdapter
        // before onResume calls reloadData.
        checkEmptyState()
        setUpFab()
        setupPager()
        setUpReminderView()

        // The log-type spinner appears only when more than one device type is stored; with zero or
        // one, the plain title shows instead.
        if (NIBSDeviceInfoDao().getAllDeviceTypes().size > 1) {
            binding.logSelectionSpinner.visibility = View.VISIBLE
            initSpinner(binding.logSelectionSpinner)
            setSpinnerSelection(LogFragment.LogScreenType.WEIGHT)
        } else {
            binding.weightLogTitle.visibility = View.VISIBLE
        }

        return binding.root
    }

    private fun setUpFab() {
        binding.addMeasurementFab.setOnClickListener { addBodyMeasurement() }
        binding.measurementsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The button comes back only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.addMeasurementFab.show()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // && binds tighter than ||, so any downward scroll hides the button, while an
                // upward scroll hides it only if it is shown.
                if (dy > 0 || dy < 0 && binding.addMeasurementFab.isShown) {
                    binding.addMeasurementFab.hide()
                }
            }
        })
    }

    private fun setUpReminderView() {
        // Both preferences default to false, so the banner appears until a weight reminder is
        // enabled or the banner is dismissed.
        if (!NVPreferenceManager.isEnabled("reminder_weight", false) && !NVPreferenceManager.isEnabled(
                "weight_reminder_dismissed",
                false
            )
        ) {
            binding.reminderView.reminderBody.text =
                getString(R.string.measurement_list_reminder_message)
            binding.reminderView.sessionsWeightReminderFragment.visibility = View.VISIBLE
            binding.reminderView.sessionsWeightReminderFragment.setOnClickListener {
                // The banner is marked dismissed before the settings screen opens, so onResume
                // hides it when the user comes back.
                NVPreferenceManager.setBoolean(
                    "weight_reminder_dismissed",
                    true
                )
                startActivity(
                    Intent(
                        context,
                        ReminderSettingsActivity::class.java
                    )
                )
            }
            binding.reminderView.sessionsWeightReminderFragment.findViewById<Button>(R.id.btn_close)
                .setOnClickListener {
                    // The close button dismisses for good and hides the banner at once, without
                    // waiting for onResume.
                    NVPreferenceManager.setBoolean("weight_reminder_dismissed", true)
                    binding.reminderView.sessionsWeightReminderFragment.visibility = View.GONE
                }
        }
    }

    private fun setupPager() {
        mPagerAdapter = ScreenSlidePagerAdapter(childFragmentManager, LogFragment.LogScreenType.WEIGHT)
        binding.chartPager.adapter = mPagerAdapter
        binding.chartPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 is cast to BMIIndicatorFragment and every other page to
                // MeasurementChartFragment; a null registered fragment just skips the refresh.
                if (position == 0) {
                    // get bmi indicator fragment
                    (mPagerAdapter.getRegisteredFragment(position) as BMIIndicatorFragment?)?.refreshChart()
                } else {
                    // get measurement chart fragment
                    (mPagerAdapter.getRegisteredFragment(position) as MeasurementChartFragment?)?.refreshChart()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Passing true keeps the tabs in step when the pager adapter's data changes.
        binding.tabLayout.setupWithViewPager(binding.chartPager, true)
    }

    override fun onResume() {
        super.onResume()
        reloadData()
        // Re-hides the banner on return, for example after the banner tap opened the reminder
        // settings.
        if (NVPreferenceManager.isEnabled("weight_reminder_dismissed", false)) {
            binding.reminderView.sessionsWeightReminderFragment.visibility = View.GONE
        }

        (requireActivity() as MainActivity).synchronizeData()
    }

    /**
     * Clears and then refills the same adapter list. With no measurements, data ends up empty, so
     * the empty view shows, the motivator alpha is 1 and the chart alpha is 0.
     */
    fun reloadData() {
        adapter.data.clear()
        val weightUnit = NVPreferenceManager.getString("weight_unit", "metric")
        val measurements = allMeasurements
        adapter.refreshUserObject(NVUserDao().currentUser)
        adapter.data
            .addAll(NVBodyMeasurement.groupByMonthForUI(measurements))
        // Any stored unit other than "metric" is treated as non-metric.
        adapter.isMetric = weightUnit == "metric"
        adapter.notifyDataSetChanged()
        checkEmptyState()
        showMotivator(measurements.isEmpty())

        mPagerAdapter.refreshCharts()
    }

    fun addBodyMeasurement() {
        // Does nothing while the wizard is running.
        if (WizardActivity.isrunning) return
        val user = NVUserDao().currentUser
        var intent = Intent(activity, AddBodyMeasurementActivity::class.java)
        // A height of exactly 0f sends the user to WizardActivity with the IS_ADDING_SLIM extra
        // set, instead of the add screen.
        if (user.height == 0f) {
            intent = Intent(activity, WizardActivity::class.java)
            val b = Bundle()
            b.putBoolean("com.ixravan.modius.IS_ADDING_SLIM", true)
            intent.putExtras(b)
        }
        startActivity(intent)
    }

    private fun checkEmptyState() {
        // Works from the grouped adapter rows, not from the raw measurement count.
        binding.measurementsEmpty.visibility =
            if (adapter.data.size == 0) View.VISIBLE else View.GONE
    }

    /**
     * Only alpha changes, so both placeholders stay laid out and their visibility is untouched.
     */
    private fun showMotivator(show: Boolean) {
        val motivatorAlpha = if (show) 1.0f else 0.0f
        val chartAlpha = if (show) 0.0f else 1.0f
        binding.chartPlaceholder.alpha = chartAlpha
        binding.motivatorPlaceholder.alpha = motivatorAlpha
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, a ScrollToTopEvent posted earlier is delivered again
     * when the fragment registers, so a new view can open already expanded and at the first row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scrollToTop(event: ScrollToTopEvent) {
        binding.bodyMeasurementAppBarLayout.setExpanded(true, true)
        binding.measurementsRecyclerView.scrollToPosition(0)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshMeasurements(refreshPairedDevicesEvent: RefreshPairedDevicesEvent?) {
        reloadData()
    }

    companion object {
        val TAG: String = BodyMeasurementsFragment::class.java.simpleName

        // New Instance
        fun newInstance(): BodyMeasurementsFragment {
            return BodyMeasurementsFragment()
        }

        /**
         * Argument key whose string value becomes the weight container's content description in
         * onCreateView.
         */
        const val WEIGHT_CONTENT_DESC = "Weight contentDesc"
    }
}
