/*
 * Shows the user's sleep scores as a month-grouped list under a pager of charts, with a reminder
 * banner and an add button. onCreateView builds the list from scores loaded when the fragment was
 * constructed. It also sets up the add button to hide while scrolling, the reminder banner, the
 * chart pager, and either a log-type spinner or a plain title. onResume calls
 * MainActivity.synchronizeData and then reloadData, which queries the DAO again, refills the
 * adapter's list in place, and refreshes the empty view, the motivator and the charts. reloadData
 * uses adapter and mPagerAdapter with !!, so it needs onCreateView to have run first.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentSleepScoresBinding
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.ui.adapters.ScreenSlidePagerAdapter
import com.ixravan.modius.ui.adapters.SleepScoreListRecyclerViewAdapter
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.ui.fragments.slim.MeasurementChartFragment
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import java.util.Locale

class SleepScoresFragment : LogFragment() {

    private lateinit var binding: FragmentSleepScoresBinding

    /**
     * Queried when the fragment object is constructed, before any view exists; reloadData replaces
     * it with a fresh query.
     */
    private var scores = NVSleepScoreDao().getAll()
    private var adapter: SleepScoreListRecyclerViewAdapter? = null
    private var mPagerAdapter: ScreenSlidePagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSleepScoresBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.addSleepScoreFab.setOnClickListener(addSleepScore)

        if (arguments != null) {
            binding.sleepContainer.contentDescription = requireArguments().getString(SLEEP_CONTENT_DESC)
        }

        binding.sleepScoresRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // A one-column grid; the adapter receives the same manager through setLayoutManager.
        val gridLayoutManager = GridLayoutManager(context, 1)
        // The adapter gets a mutable list because reloadData later clears and refills adapter.data
        // instead of building a new adapter.
        val groupedList = NVSleepScoreDao.groupByMonthForUI(scores).toMutableList()
        adapter = SleepScoreListRecyclerViewAdapter(groupedList, requireContext(), this)
        binding.sleepScoresRecyclerView.layoutManager = gridLayoutManager
        adapter!!.setLayoutManager(gridLayoutManager)
        binding.sleepScoresRecyclerView.adapter = adapter

        checkEmptyState()
        // Hide the add button while scrolling and show it again once scrolling stops
        binding.sleepScoresRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Since && binds tighter than ||, any downward scroll hides the button, and an
                // upward scroll hides it only if it is shown. For example, dy = -5 with the button
                // already hidden does nothing.
                if ((dy > 0 || dy < 0 && binding.addSleepScoreFab.isShown)) {
                    binding.addSleepScoreFab.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Whichever way the list scrolled, the button comes back once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.addSleepScoreFab.show()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        setUpReminderView()
        setupPager()

        val nibsDeviceInfoDao = NIBSDeviceInfoDao()
        // The spinner appears only with two or more device types; a single type gives size 1 and
        // the plain title is shown instead.
        if (nibsDeviceInfoDao.getAllDeviceTypes().size > 1) {
            binding.sleepLogSelectionSpinner.visibility = View.VISIBLE
            initSpinner(binding.sleepLogSelectionSpinner!!)
            setSpinnerSelection(LogScreenType.SLEEP)
        } else {
            binding.sleepLogTitle.visibility = View.VISIBLE
        }

        return root
    }

    private fun setupPager() {
        mPagerAdapter = ScreenSlidePagerAdapter(childFragmentManager, LogScreenType.SLEEP)
        binding.sleepChartPager.adapter = mPagerAdapter
        // Keeps one page on each side of the current one alive, so neighbouring chart fragments
        // stay registered.
        binding.sleepChartPager.offscreenPageLimit = 1
        binding.sleepChartPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 holds a SleepScoreIndicatorFragment and every other page a
                // MeasurementChartFragment. A page whose fragment is not registered yet is skipped.
                if (position == 0) {
                    (mPagerAdapter?.getRegisteredFragment(position) as SleepScoreIndicatorFragment?)?.refreshChart()
                } else {
                    (mPagerAdapter?.getRegisteredFragment(position) as MeasurementChartFragment?)?.refreshChart()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The second argument lets the tabs follow later changes to the pager adapter.
        binding.sleepTabLayout.setupWithViewPager(binding.sleepChartPager, true)
    }

    private val addSleepScore = View.OnClickListener {
        val bundle = Bundle()
        // The bundle is empty, so AddSleepScoreActivity starts with no extras.
        val intent = Intent(activity, AddSleepScoreActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun checkEmptyState() {
        // An empty list also moves the pager back to page 0, the indicator page, before the empty
        // view is shown.
        binding.sleepScoresEmpty.visibility = if (adapter!!.data.size == 0) {
            binding.sleepChartPager.setCurrentItem(0)
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setUpReminderView() {
        val os: MutableList<Any> = mutableListOf()
        os.add("reminder_sleep_score")
        os.add(NVUserDao().currentUser.id)
        // A per-user key: a user id of 42 gives "reminder_sleep_score_42".
        val key = String.format(Locale.getDefault(), "%s_%d", *os.toTypedArray())

        // The banner appears only if this user's reminder is not enabled and the banner was never
        // dismissed; both reads default to false.
        if (!NVPreferenceManager.isEnabled(
                key,
                false
            ) && !NVPreferenceManager.isEnabled("sleep_score_reminder_dismissed", false)
        ) {
            binding.sleepScoreReminderView.container.visibility = View.VISIBLE
            binding.sleepScoreReminderView.container.setOnClickListener {
                // Tapping the banner counts as a dismissal before settings open, so onResume hides
                // it on return.
                NVPreferenceManager.setBoolean(
                    "sleep_score_reminder_dismissed",
                    true
                )
                startActivity(
                    Intent(
                        context,
                        ReminderSettingsActivity::class.java
                    )
                )
            }

            binding.sleepScoreReminderView.btnClose.setOnClickListener {
                NVPreferenceManager.setBoolean(
                    "sleep_score_reminder_dismissed",
                    true
                )
                // Hides the banner now; on later resumes the stored flag hides it again in
                // onResume.
                binding.sleepScoreReminderView.container.visibility = View.GONE
            }
        }
    }

    // Show motivation view instead of the chart
    private fun showMotivator(show: Boolean) {
        // Switches by alpha rather than visibility, so both placeholders keep their place in the
        // layout and only one can be seen.
        binding.sleepChartPlaceholder.alpha = if(show) 0f else 1f
        binding.sleepMotivatorPlaceholder.alpha = if(show) 1f else 0f
    }
    fun reloadData() {
        // The list is cleared and refilled in place, then notifyDataSetChanged redraws every row.
        adapter!!.data.clear()
        scores = NVSleepScoreDao().getAll()
        adapter!!.data.addAll(NVSleepScoreDao.groupByMonthForUI(scores))
        adapter!!.notifyDataSetChanged()
        checkEmptyState()
        showMotivator(scores.isEmpty())
        // Throws if called before setupPager has created the pager adapter.
        mPagerAdapter!!.refreshCharts()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).synchronizeData()
        reloadData()

        // The banner's listeners are set only in onCreateView; this hides it once the dismissed
        // flag is stored.
        if (NVPreferenceManager.isEnabled("sleep_score_reminder_dismissed", false)) {
            binding.sleepScoreReminderView.container.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        val TAG: String = SleepScoresFragment::class.java.simpleName
        const val SLEEP_CONTENT_DESC = "Sleep contentDesc"
        /**
         * Sets no arguments, so onCreateView leaves the container's contentDescription unchanged
         * for instances made here.
         */
        fun newInstance(): SleepScoresFragment {
            return SleepScoresFragment()
        }
    }
}
