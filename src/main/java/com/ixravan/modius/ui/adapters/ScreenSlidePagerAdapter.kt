/*
 * Supplies the two pages of a log screen's pager, chosen by the LogScreenType given at
 * construction. Page 0 is an indicator fragment and page 1 is a MeasurementChartFragment whose
 * "chart_type" argument picks the chart. instantiateItem and destroyItem keep a position-keyed
 * SparseArray of the fragments currently attached. getRegisteredFragment and refreshCharts read
 * it, so callers reach the live fragments instead of new ones from getItem.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package com.ixravan.modius.ui.adapters

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.ui.fragments.sleep.SleepScoreIndicatorFragment
import com.ixravan.modius.ui.fragments.slim.BMIIndicatorFragment
import com.ixravan.modius.ui.fragments.slim.MeasurementChartFragment
import com.ixravan.modius.ui.fragments.stress.StressScoreIndicatorFragment

class ScreenSlidePagerAdapter(fm: FragmentManager, private val logScreenAdapterType: LogFragment.LogScreenType) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Filled in instantiateItem and cleared in destroyItem, so it holds only positions with
     * attached fragments.
     */
    private val registeredFragments = SparseArray<Fragment>()

    /**
     * Called by FragmentPagerAdapter only when no fragment exists yet for the position; any
     * position other than 0 gets the chart.
     */
    override fun getItem(position: Int): Fragment {
        return when (logScreenAdapterType) {
            LogFragment.LogScreenType.SLEEP -> {
                if (position == 0) {
                    SleepScoreIndicatorFragment()
                } else {
                    val sleepChart = MeasurementChartFragment()
                    val args = Bundle()
                    // The screen types pass distinct chart_type values: weight 0, sleep 2, stress
                    // 3.
                    args.putInt("chart_type", 2)
                    sleepChart.arguments = args
                    sleepChart
                }
            }
            LogFragment.LogScreenType.WEIGHT -> {
                if (position == 0) {
                    BMIIndicatorFragment()
                } else {
                    val weightChart = MeasurementChartFragment()
                    val args = Bundle()
                    args.putInt("chart_type", 0)
                    weightChart.arguments = args
                    weightChart
                }
            }
            LogFragment.LogScreenType.STRESS -> {
                if (position == 0) {
                    StressScoreIndicatorFragment()
                } else {
                    val stressChart = MeasurementChartFragment()
                    val args = Bundle()
                    args.putInt("chart_type", 3)
                    stressChart.arguments = args
                    stressChart
                }
            }
        }
    }

    fun getRegisteredFragment(position: Int): Fragment? {
        return registeredFragments.get(position)
    }

    fun refreshCharts() {
        // Walks the array by index with keyAt because its keys are pager positions; only attached
        // fragments of the four listed types are refreshed.
        for (i in 0 until registeredFragments.size()) {
            val key = registeredFragments.keyAt(i)
            when (val f = registeredFragments.get(key)) {
                is MeasurementChartFragment -> f.refreshChart()
                is BMIIndicatorFragment -> f.refreshChart()
                is SleepScoreIndicatorFragment -> f.refreshChart()
                is StressScoreIndicatorFragment -> f.refreshChart()
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super returns either a restored fragment or a new one from getItem; recording it here
        // captures both cases.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removed before detaching so refreshCharts never reaches a fragment that is being
        // destroyed.
        registeredFragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun getCount(): Int {
        // Every screen type has exactly two pages: the indicator and the chart.
        return 2
    }
}
