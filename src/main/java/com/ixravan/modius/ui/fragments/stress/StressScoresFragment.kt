/*
 * Hosts the stress log screen: a month-grouped list of stress scores, a chart pager, an add button
 * and a reminder banner. Scores are read from NVStressScoreDao when the fragment is constructed
 * and again in reloadData, which onResume calls after the host MainActivity's synchronizeData.
 * Each reload refills the list adapter in place, toggles the empty and motivator views and asks
 * the pager adapter to refresh its charts. onCreateView must run before reloadData, since the
 * adapters and binding are lateinit and set there.
 */
package com.ixravan.modius.ui.fragments.stress

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentStressScoresBinding
import com.ixravan.modius.models.NVStressScore
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.ui.adapters.ScreenSlidePagerAdapter
import com.ixravan.modius.ui.adapters.StressScoreListRecyclerViewAdapter
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.ui.fragments.slim.MeasurementChartFragment
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import java.util.Locale

class StressScoresFragment : LogFragment() {
  // data
  private var scores: List<NVStressScore> = NVStressScoreDao().getAll()
  private lateinit var adapter: StressScoreListRecyclerViewAdapter
  private lateinit var mPagerAdapter: ScreenSlidePagerAdapter
  private lateinit var binding: FragmentStressScoresBinding

  /**
   * The extras bundle is empty, so AddStressScoreActivity starts with no arguments; new entries
   * appear through the reload in onResume when this fragment resumes.
   */
  private val addStressScore = View.OnClickListener {
    val args = Bundle()
    val intent = Intent(activity, AddStressScoreActivity::class.java)
    intent.putExtras(args)
    startActivity(intent)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentStressScoresBinding.inflate(inflater, container, false)
    val view = binding.root
    binding.addStressScoreFab.setOnClickListener(addStressScore)

    // Only set when the caller supplies STRESS_CONTENT_DESC; newInstance passes no arguments, so
    // this branch is skipped for fragments made that way.
    val args = arguments
    if (args != null) {
      binding.stressContainer.contentDescription = args.getString(STRESS_CONTENT_DESC)
    }

    binding.stressScoresRecyclerView.addItemDecoration(
      DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
    )
    val layoutManager = GridLayoutManager(context, 1)
    adapter = StressScoreListRecyclerViewAdapter(
      NVStressScoreDao.groupByMonthForUI(scores), requireContext(), this
    )
    binding.stressScoresRecyclerView.layoutManager = layoutManager
    adapter.setLayoutManager(layoutManager)
    binding.stressScoresRecyclerView.adapter = adapter
    checkEmptyState()

    binding.stressScoresRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Because && binds tighter than ||, any downward scroll hides the button, while an upward
        // scroll hides it only if it is shown; it comes back once scrolling goes idle.
        if (dy > 0 || dy < 0 && binding.addStressScoreFab.isShown
        ) binding.addStressScoreFab.hide()
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) binding.addStressScoreFab.show()
        super.onScrollStateChanged(recyclerView, newState)
      }
    })
    setUpReminderView()
    setupPager()

    val devices = NIBSDeviceInfoDao().getAllDeviceTypes()

    // With zero or one device type the static title shows instead of the spinner; with two or
    // more, LogFragment's spinner is set up and preset to the stress screen.
    if (devices.size > 1) {
      binding.stressLogSelectionSpinner.visibility = View.VISIBLE
      super.initSpinner(binding.stressLogSelectionSpinner)
      super.setSpinnerSelection(LogScreenType.STRESS)
    } else {
      binding.stressLogTitle.visibility = View.VISIBLE
    }

    return view
  }

  private fun setupPager() {
    // Instantiate the PagerAdapter and attach it to the ViewPager.
    mPagerAdapter = ScreenSlidePagerAdapter(childFragmentManager, LogScreenType.STRESS)
    binding.stressChartPager.adapter = mPagerAdapter
    binding.stressChartPager.offscreenPageLimit = 1
    binding.stressChartPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        // Page 0 holds a StressScoreIndicatorFragment and every other page a
        // MeasurementChartFragment. A page whose fragment is not registered yet is skipped.
        if (position == 0) {
          (mPagerAdapter.getRegisteredFragment(position) as StressScoreIndicatorFragment?)?.refreshChart()
        } else {
          (mPagerAdapter.getRegisteredFragment(position) as MeasurementChartFragment?)?.refreshChart()
        }
      }

      override fun onPageScrollStateChanged(state: Int) {}
    })
    // The true flag makes the tabs rebuild when the pager adapter's content changes.
    binding.stressTabLayout.setupWithViewPager(binding.stressChartPager, true)
  }

  private fun checkEmptyState() {
    // With an empty list the pager is moved to page 0, the indicator page, and the empty view is
    // shown.
    if (adapter.data.size == 0) binding.stressChartPager.currentItem = 0
    binding.stressScoresEmpty.visibility = if (adapter.data.size == 0) View.VISIBLE else View.GONE
  }

  private fun setUpReminderView() {
    // The flag is per user, so current user id 7 gives "reminder_stress_score_7"; the dismissal
    // flag below is shared by all users.
    val reminderKey = String.format(Locale.getDefault(), "reminder_stress_score_%d", NVUserDao().currentUser.id)
    // The banner appears only while that reminder is off and the banner has never been dismissed;
    // opening the reminder settings also counts as a dismissal.
    if(!NVPreferenceManager.isEnabled(reminderKey, false) && !NVPreferenceManager.isEnabled("stress_score_reminder_dismissed", false))
    {
      binding.stressScoreReminderView.container.visibility = View.VISIBLE
      binding.stressScoreReminderView.container.setOnClickListener {
        NVPreferenceManager.setBoolean("stress_score_reminder_dismissed", true)
        val intent = Intent(context, ReminderSettingsActivity::class.java)
        startActivity(intent)
      }
      binding.stressScoreReminderView.btnClose.setOnClickListener {
        NVPreferenceManager.setBoolean("stress_score_reminder_dismissed", true)
        binding.stressScoreReminderView.container.visibility = View.GONE
      }
    }
  }

  private fun showMotivator(show: Boolean) {
    // Only alpha changes, so both placeholders keep their layout space; show=true hides the chart
    // and reveals the motivator.
    val stressChartAlpha = if (show) 0f else 1f
    val motivatorAlpha = if (show) 1f else 0f
    binding.stressChartPlaceholder.alpha = stressChartAlpha
    binding.stressMotivatorPlaceholder.alpha = motivatorAlpha
  }

  fun reloadData() {
    // adapter.data is cleared and refilled in place rather than replaced, then fully rebound with
    // notifyDataSetChanged.
    adapter.data.clear()
    scores = NVStressScoreDao().getAll()
    adapter.data.addAll(NVStressScoreDao.groupByMonthForUI(scores))
    adapter.notifyDataSetChanged()
    if(scores.isEmpty())
      showMotivator(true)
    else
      showMotivator(false)
    checkEmptyState()
    mPagerAdapter.refreshCharts()
  }

  override fun onResume() {
    super.onResume()

    // The cast throws ClassCastException if the host is not MainActivity; synchronizeData runs
    // before the reload.
    val activity = requireActivity() as MainActivity
    activity.synchronizeData()
    reloadData()

    // Hides the banner once it was dismissed or the settings were opened, since setUpReminderView
    // only runs in onCreateView.
    if (NVPreferenceManager.isEnabled("stress_score_reminder_dismissed", false)) {
      binding.stressScoreReminderView.container.visibility = View.GONE
    }
  }

  companion object {
    @JvmField
    val TAG = StressScoresFragment::class.java.simpleName
    /**
     * Argument key read in onCreateView to set the container's content description.
     */
    const val STRESS_CONTENT_DESC = "Stress contentDesc"

    @JvmStatic
    fun newInstance() = StressScoresFragment()
  }
}
