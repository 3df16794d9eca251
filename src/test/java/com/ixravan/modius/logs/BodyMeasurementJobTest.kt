package com.ixravan.modius.logs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.ixravan.modius.BuildConfig
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.Locale
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import portal.PortalServer

/**
 * Checks the weight log: adding, viewing and deleting a measurement, the units the user picks, and
 * the warnings that refuse a save. A form opens from the Logs tab's add button or from a stored
 * row; the test fills and saves it. It then reads both the local table and the records the portal
 * server received. Back returns to MainActivity, where the list, the BMI text and the chart are
 * checked. One test stops the portal server and restarts it in a finally block, so the field holds
 * a running server again afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BodyMeasurementJobTest : LogJobTest() {

    private val email = "ann@example.com"
    /**
     * Declared as a getter, so the date is formatted anew on each read, for example "5 MAR".
     */
    private val today get() = DateTime().toString("d MMM").uppercase(Locale.getDefault())

    @Test
    fun addOpenAndDeleteBodyMeasurement() {
        val m = startMain(NIBSDeviceType.SLIM)
        logsTab(m)
        assertTrue(m.findViewById<View>(R.id.measurements_empty).isShown)

        tap(m, R.id.add_measurement_fab)
        val add = open(main, AddBodyMeasurementActivity::class.java)
        val a = add.get()
        assertEquals("Weight (kg)", a.findViewById<EditText>(R.id.add_measurement_weight).hint)
        assertEquals("Today", a.findViewById<EditText>(R.id.add_measurement_date).text.toString())
        a.findViewById<EditText>(R.id.add_measurement_weight).setText("80")
        a.findViewById<EditText>(R.id.add_measurement_body_fat).setText("25")
        a.findViewById<EditText>(R.id.add_measurement_waist).setText("32")
        tap(a, R.id.save_changes)
        // The save is done once the form is finishing.
        settle { a.isFinishing }

        // Stored and sent in pounds, under the portal's pk.
        val stored = NVBodyMeasurementDao().getAll().single()
        // 80 kg divided by 0.45359237 kg per pound gives about 176.37, the value stored in pounds.
        assertEquals(80 / 0.45359237f, stored.getWeight(), 0.01f)
        assertEquals(25f, stored.getBodyFat())
        assertEquals(32f, stored.getWaist())
        val sent = portal.records(PortalServer.MEASUREMENTS, email).single()
        // The local row keeps the pk that the portal gave the record.
        assertEquals(stored.getServerID(), sent["pk"].asLong)
        assertEquals(stored.getWeight(), sent["weight"].asFloat, 0.01f)

        back(add, main)
        val list = m.findViewById<RecyclerView>(R.id.measurements_recycler_view)
        // The first row is the list header, and its text after " | " counts the entries.
        assertEquals("1 measurement", rows(list)[0].substringAfter(" | "))
        assertEquals("$today | 80 kg | BMI 27.7", rows(list)[1])
        assertEquals(
            "Your BMI is 27.7, which is in the overweight range.",
            m.findViewById<TextView>(R.id.txt_bmi_explanation).text.toString()
        )
        // A single measurement gives the chart two points with the same value.
        assertEquals(listOf(80f, 80f), chartValues(m.findViewById(R.id.line_chart)))
        assertFalse(m.findViewById<View>(R.id.measurements_empty).isShown)

        // A stored measurement opens read-only, with Delete in place of Save.
        list.getChildAt(1).performClick()
        val entry = open(main, AddBodyMeasurementActivity::class.java)
        val e = entry.get()
        // Read back in kilograms with units, although the value is stored in pounds.
        assertEquals("80 kg", e.findViewById<EditText>(R.id.add_measurement_weight).text.toString())
        assertEquals("25 %", e.findViewById<EditText>(R.id.add_measurement_body_fat).text.toString())
        assertEquals("32 in", e.findViewById<EditText>(R.id.add_measurement_waist).text.toString())
        assertFalse(e.findViewById<View>(R.id.add_measurement_weight).isEnabled)
        assertFalse(e.findViewById<View>(R.id.save_changes).isShown)
        tap(e, R.id.delete_entry)
        confirm(dialog("Delete"))
        settle { e.isFinishing }

        assertTrue(NVBodyMeasurementDao().getAll().isEmpty())
        // Delete removes the record from the portal as well as locally.
        assertTrue(portal.records(PortalServer.MEASUREMENTS, email).isEmpty())
        back(entry, main)
        assertTrue(rows(list).isEmpty())
        assertTrue(m.findViewById<View>(R.id.measurements_empty).isShown)
    }

    @Test
    fun imperialUserEntersPoundsAndSeesPounds() {
        val m = startMain(NIBSDeviceType.SLIM)
        // Set before the form opens, and the form's hint then reads pounds.
        NVPreferenceManager.setString("weight_unit", "imperial")
        logsTab(m)
        tap(m, R.id.add_measurement_fab)
        val add = open(main, AddBodyMeasurementActivity::class.java)
        val a = add.get()
        assertEquals("Weight (lbs)", a.findViewById<EditText>(R.id.add_measurement_weight).hint)
        // Pounds have their own range (40 to 900).
        a.findViewById<EditText>(R.id.add_measurement_weight).setText("901")
        refused(a, "Invalid weight", "Please enter a valid weight.")
        a.findViewById<EditText>(R.id.add_measurement_weight).setText("180")
        tap(a, R.id.save_changes)
        settle { a.isFinishing }

        // Pounds are stored and sent as entered, with no conversion.
        assertEquals(180f, NVBodyMeasurementDao().getAll().single().getWeight())
        assertEquals(180f, portal.records(PortalServer.MEASUREMENTS, email).single()["weight"].asFloat)
        back(add, main)
        val list = m.findViewById<RecyclerView>(R.id.measurements_recycler_view)
        assertEquals("$today | 180 lbs | BMI 28.3", rows(list)[1])
        assertEquals(listOf(180f, 180f), chartValues(m.findViewById(R.id.line_chart)))

        // The next entry starts from the last one, in the user's units.
        tap(m, R.id.add_measurement_fab)
        val next = open(main, AddBodyMeasurementActivity::class.java)
        assertEquals("180", next.get().findViewById<EditText>(R.id.add_measurement_weight).text.toString())
    }

    @Test
    fun saveIsRefusedWithTheAppsMessages() {
        val m = startMain(NIBSDeviceType.SLIM)
        logsTab(m)
        tap(m, R.id.add_measurement_fab)
        val a = open(main, AddBodyMeasurementActivity::class.java).get()
        val weight = a.findViewById<EditText>(R.id.add_measurement_weight)
        val fat = a.findViewById<EditText>(R.id.add_measurement_body_fat)
        val waist = a.findViewById<EditText>(R.id.add_measurement_waist)

        // Local shorthand that binds the shared helper to this form.
        fun refused(title: String, message: String) = refused(a, title, message)
        // The first save, with the weight field empty, is refused.
        refused("No weight entered", "Please enter your weight before saving.")
        weight.setText("0")
        refused("No weight entered", "Please enter your weight before saving.")
        // Both 19 and 401 kg are refused, while 80 is accepted below.
        weight.setText("19")
        refused("Invalid weight", "Please enter a valid weight.")
        weight.setText("401")
        refused("Invalid weight", "Please enter a valid weight.")
        weight.setText("80")
        fat.setText("101")
        refused("Invalid body fat", "Please enter a body fat percentage between 0 and 100.")
        fat.setText("20")
        waist.setText("14")
        refused("Invalid waist", "Please enter a valid waist measurement.")
        // An empty waist passes the checks: the saves that follow get past them, to the date check
        // and the portal.
        waist.setText("")

        val tomorrow = DateTime().plusDays(1)
        pickDate(a, tomorrow)
        // A picked day shows in the "d MMM, yyyy" form, unlike the default "Today".
        assertEquals(tomorrow.toString("d MMM, yyyy"), a.findViewById<EditText>(R.id.add_measurement_date).text.toString())
        refused("Invalid date", "The date cannot be in the future.")
        assertTrue(portal.records(PortalServer.MEASUREMENTS, email).isEmpty())

        // The portal is out of reach: the app's own error, and nothing is kept.
        pickDate(a, DateTime().minusDays(1))
        portal.stop()
        try {
            tap(a, R.id.save_changes)
            val error = dialog("Unable to save measurement")
            assertEquals("Please check your internet connection and try again", error.contentText)
        } finally {
            // Runs even when an assertion fails, so the field holds a running server again.
            portal = PortalServer.start(BuildConfig.API_URL)
        }
        // When the portal cannot be reached, the form stays open and nothing is stored.
        assertFalse(a.isFinishing)
        assertTrue(NVBodyMeasurementDao().getAll().isEmpty())
    }

    /**
     * Takes the y values of the chart's one data set, in entry order.
     */
    private fun chartValues(chart: LineChart) = chart.data.dataSets.single().entries.map { it.y }

    /** Save is refused with the warning [title] and [message], which the user closes. */
    private fun refused(a: Activity, title: String, message: String) {
        tap(a, R.id.save_changes)
        val warning = dialog(title)
        assertEquals(message, warning.contentText)
        confirm(warning)
    }

    /** The user picks [date] in the date picker of the form. */
    private fun pickDate(a: Activity, date: DateTime) {
        tap(a, R.id.add_measurement_date)
        val picker = Launcher.shownDialogs().filterIsInstance<AlertDialog>().last()
        // DatePicker counts months from 0 while Joda counts them from 1, so March (3) is passed as
        // 2.
        datePicker(picker.window!!.decorView)!!.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Searches the dialog's view tree depth first and returns the first DatePicker it finds, or
     * null if there is none.
     */
    private fun datePicker(root: View): DatePicker? {
        if (root is DatePicker) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) datePicker(root.getChildAt(i))?.let { return it }
        return null
    }
}
