/*
 * Draws a line chart of body weight, BMI, sleep scores or stress scores, chosen by an integer
 * argument. onCreateView stores that argument in chartType and then calls one of two paths.
 * refreshWeightCharts handles weight and BMI, and refreshScores handles the scores; each loads
 * every record from its DAO and makes one Entry per record, with the timestamp in milliseconds as
 * X. Each path adds a copy one day earlier when there is only one record, sorts by X and sets a
 * white cubic line on the bound chart. Both paths call styleChart, whose Y minimum depends on
 * chartType, and XAxisFormatter prints each X value as a date. refreshChart redraws later but
 * needs binding, which is set only in onCreateView.
 */
package com.ixravan.modius.ui.fragments.slim

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.utils.EntryXComparator
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentMeasurementChartBinding
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class MeasurementChartFragment : Fragment() {

    private lateinit var binding: FragmentMeasurementChartBinding

    /**
     * Holds one of the CHART_TYPE_* codes; the default 0 is CHART_TYPE_WEIGHT, so a fragment
     * without arguments draws weight.
     */
    private var chartType: Int = 0

    companion object {
        public const val CHART_TYPE = "chart_type"
        const val CHART_TYPE_WEIGHT = 0
        const val CHART_TYPE_BMI = 1
        const val CHART_TYPE_SLEEP_SCORES = 2
        const val CHART_TYPE_STRESS_SCORES = 3

        /**
         * Fraction of the lowest weight left as room below the line: a lowest value of 80 gives an
         * axis minimum of 76.
         */
        private const val MIN_Y_AXIS_OFFSET = 0.05
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMeasurementChartBinding.inflate(inflater, container, false)

        // Bundle.getInt returns 0 for a missing key, so a bundle without CHART_TYPE also falls
        // back to the weight chart.
        arguments?.let { chartType = it.getInt(CHART_TYPE) }
        // Any other code matches no branch, so the chart gets no data and no content description.
        when (chartType) {
            CHART_TYPE_WEIGHT, CHART_TYPE_BMI -> {
                refreshChart()
                // BMI charts share the weight content description.
                binding.lineChart.contentDescription = "weight_graph"
            }
            CHART_TYPE_SLEEP_SCORES -> {
                refreshScores(LogFragment.LogScreenType.SLEEP)
                binding.lineChart.contentDescription = "sleep_graph"
            }
            CHART_TYPE_STRESS_SCORES -> {
                refreshScores(LogFragment.LogScreenType.STRESS)
                binding.lineChart.contentDescription = "stress_graph"
            }
        }
        return binding.root
    }

    /**
     * Re-reads the DAOs and replaces the chart data each time, so callers can invoke it after
     * records change; binding must already be inflated.
     */
    fun refreshChart() {
        when (chartType) {
            CHART_TYPE_WEIGHT, CHART_TYPE_BMI -> refreshWeightCharts()
            CHART_TYPE_SLEEP_SCORES -> refreshScores(LogFragment.LogScreenType.SLEEP)
            CHART_TYPE_STRESS_SCORES -> refreshScores(LogFragment.LogScreenType.STRESS)
        }
    }

    private fun refreshScores(screenType: LogFragment.LogScreenType) {
        val entries = ArrayList<Entry>()
        // Assigned only in the single-record branches below.
        var score: Float

        when(screenType) {
            LogFragment.LogScreenType.SLEEP -> {
                val scores = NVSleepScoreDao().getAll()
                scores.forEach {
                    entries.add(
                        Entry(it.getWhen()!!.millis.toFloat(), it.overallScore.toFloat())
                    )
                }

                // Entries were built from scores one to one, so scores[0] is the point already
                // added. The copy one day earlier gives the line a second point.
                if (entries.size == 1) {
                    // We need two entries. This one is today.
                    // A second one is added a day earlier.
                    score = scores[0].overallScore.toFloat()
                    // 1000 * 60 * 60 * 24 = 86,400,000 ms fits in Int and is widened when
                    // subtracted from the Long millis. getWhen()!! throws if a record has no
                    // timestamp.
                    val yesterday = scores[0].getWhen()!!.millis - (1000 * 60 * 60 * 24) // Subtract a day
                    entries.add(
                        Entry(yesterday.toFloat(), score)
                    )
                }
            }
            LogFragment.LogScreenType.STRESS -> {
                val scores = NVStressScoreDao().getAll()
                scores.forEach {
                    entries.add(
                        Entry(it.getWhen()!!.millis.toFloat(), it.overallScore.toFloat())
                    )
                }

                // Same one-to-one mapping as the sleep branch, so scores[0] is the single point
                // already added.
                if (entries.size == 1) {
                    // We need two entries. This one is today.
                    // A second one is added a day earlier.
                    score = scores[0].overallScore.toFloat()
                    val yesterday = scores[0].getWhen()!!.millis - (1000 * 60 * 60 * 24) // Subtract a day
                    entries.add(
                        Entry(yesterday.toFloat(), score)
                    )
                }
            }
            else -> {
                // Other screen types have no chart here, and the method leaves the chart
                // untouched.
                return
            }
        }

        // Reached with an empty DAO result; styleChart is skipped, so the chart keeps whatever
        // no-data text it already had.
        if (entries.size == 0) {
            return // No chart can be drawn
        }
        // Scores ignore the argument because styleChart pins their axis minimum at 0.
        styleChart(0.0f)

        // Ensure entries are in X axis order
        Collections.sort(entries, EntryXComparator())

        // Draw the chart line
        val scoreDataSet = LineDataSet(entries, "")
        // The same line styling is applied in refreshWeightCharts.
        scoreDataSet.disableDashedLine()
        scoreDataSet.setDrawValues(false)
        scoreDataSet.setCircleColor(Color.WHITE)
        scoreDataSet.color = Color.WHITE
        scoreDataSet.lineWidth = 2f
        scoreDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        // A low intensity keeps the bezier curve close to the straight segments between points.
        scoreDataSet.cubicIntensity = 0.05f

        // Use the data
        val lineData = LineData(scoreDataSet)
        binding.lineChart.data = lineData
        binding.lineChart.invalidate() // refresh
    }

    private fun refreshWeightCharts() {
        // Any stored value other than "metric" makes the chart use pounds.
        val units = NVPreferenceManager.getString("weight_unit", "metric")
        // Weights are stored in pounds and converted for metric display
        val metric = units == "metric"

        val measurements: List<NVBodyMeasurement> = NVBodyMeasurementDao().getAll()
        val entries = ArrayList<Entry>()
        var value: Float
        var minValue = 0.0f // Only used for the CHART_TYPE_WEIGHT case

        for (i in measurements.indices) {
            when (chartType) {
                CHART_TYPE_BMI -> {
                    // BMI is derived from each stored measurement and the current user's height,
                    // without the metric conversion.
                    value = measurements[i].bmiForHeight(NVUserDao().currentUser.height)
                }
                CHART_TYPE_WEIGHT -> {
                    value = measurements[i].getWeight()
                    if (metric) {
                        value = NVUtil.kilogramsValueFromPounds(value)
                    }

                    // Seeds the minimum with the first weight so the 0.0 start value cannot win;
                    // weights of 82, 79 and 85 kg leave minValue at 79.
                    if (i == 0) {
                        minValue = value
                    }
                    if (value < minValue) {
                        minValue = value
                    }
                }
                else -> {
                    // Unreachable through refreshChart, which sends only weight and BMI types
                    // here.
                    value = 0.0f
                }
            }
            entries.add(
                Entry(measurements[i].getWhen()!!.millis.toFloat(), value)
            )
        }

        // Styling runs before the empty check, so an empty list still gets a blank description and
        // no-data text. For BMI, minValue stays 0, so the axis starts at 0.
        styleChart(minValue)

        if (entries.size == 0) {
            return // No chart can be drawn
        }

        // With a single measurement there is only one point, so a second one is needed for a line.
        if (entries.size == 1) {
            // We need two entries. This one is today.
            // Yesterday ensures that the X axis covers at least the last 24 hours.
            val yesterday = measurements[0].getWhen()!!.millis - (1000 * 60 * 60 * 24) // Subtract a day
            // BMI copies the y value already computed. Weight recomputes it from measurements[0],
            // in kilograms or pounds to match the first entry.
            if (chartType == CHART_TYPE_BMI) {
                entries.add(
                    Entry(yesterday.toFloat(), entries[0].y)
                )
            } else if (metric) {
                val lastWeight = NVUtil.kilogramsValueFromPounds(measurements[0].getWeight())
                entries.add(
                    Entry(yesterday.toFloat(), lastWeight)
                )
            } else {
                entries.add(
                    Entry(yesterday.toFloat(), measurements[0].getWeight())
                )
            }
        }

        // Ensure entries are in X axis order
        Collections.sort(entries, EntryXComparator())

        // Draw the chart line
        val measurementDataSet = LineDataSet(entries, "")
        measurementDataSet.disableDashedLine()
        measurementDataSet.setDrawValues(false)
        measurementDataSet.setCircleColor(Color.WHITE)
        measurementDataSet.color = Color.WHITE
        measurementDataSet.lineWidth = 2f
        measurementDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        measurementDataSet.cubicIntensity = 0.05f

        // Use the data
        val lineData = LineData(measurementDataSet)
        binding.lineChart.data = lineData
        binding.lineChart.invalidate() // refresh
    }

    private fun styleChart(minimumYAxisValue: Float) {
        val description = Description()
        description.text = ""
        // An empty description text and no-data text keep the chart free of extra labels.
        binding.lineChart.description = description
        binding.lineChart.setNoDataText("")

        // Overall styling
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.setDrawBorders(false)
        binding.lineChart.setGridBackgroundColor(android.R.color.transparent)
        binding.lineChart.legend.isEnabled = false
        // Touch is off, so the chart cannot be panned or zoomed.
        binding.lineChart.setTouchEnabled(false)

        // X axis styling
        val xAxis = binding.lineChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = Color.WHITE
        xAxis.granularity = 86400.0f
        xAxis.valueFormatter = XAxisFormatter()

        // Y axis styling
        val yAxis = binding.lineChart.axisLeft
        yAxis.setDrawGridLines(false)
        yAxis.setDrawZeroLine(false)
        yAxis.setDrawAxisLine(false)
        yAxis.textColor = Color.WHITE

        when (chartType) {
            CHART_TYPE_SLEEP_SCORES,
            CHART_TYPE_STRESS_SCORES -> {
                // Scores start the axis at zero
                yAxis.axisMinimum = 0.0f
            }
            else -> {
                // Set the minimum so that the line is not too close to the bottom
                val viableMinimum = (minimumYAxisValue - minimumYAxisValue * MIN_Y_AXIS_OFFSET).toFloat()
                yAxis.axisMinimum = viableMinimum
            }
        }

        // Hide the right axis
        binding.lineChart.axisRight.isEnabled = false
    }

    /**
     * Formats axis values as day and abbreviated month in the device locale.
     */
    class XAxisFormatter : IAxisValueFormatter {
        private val mFormat: SimpleDateFormat = SimpleDateFormat(
            "d MMM", Locale.getDefault()
        )
        override fun getFormattedValue(
            value: Float,
            axis: AxisBase
        ): String {
            // DateFormat.format(Object) treats a Number as milliseconds since the epoch, so each X
            // value is printed as the date of its timestamp.
            return mFormat.format(value)
        }
    }
}
