package com.ixravan.modius.devoptions

import android.widget.ListView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.preferences.GenerateRealSessionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checks that replaying a recorded session from developer options sends the headset its commands
 * in order and leaves a session running. The warning has to be confirmed before the replay screen
 * opens. The replay itself is paced by the wall clock, so the test waits in real time for its
 * progress dialog to hide.
 */
@RunWith(RobolectricTestRunner::class)
class RealSessionsJobTest : DevOptionsTest() {

    @Test
    fun aRealSessionIsReplayedOnTheHeadsetInOrder() {
        connect()
        val dev = openDeveloperOptions()
        tapRow(dev.options, "generate_real_sessions")
        dialog("Warning").confirm()
        val replay = open(dev, GenerateRealSessionsActivity::class.java)
        val list = replay.get().findViewById<ListView>(R.id.real_sessions_list_view)
        assertEquals(listOf("Power steps", "Pause and resume"), (0 until list.childCount).map { Launcher.texts(list.getChildAt(it)).single() })

        // Writes before this index were sent before the replay and are dropped below.
        val before = headset.writes.size
        // Picks the second entry, "Pause and resume".
        list.performItemClick(list.getChildAt(1), 1, 0)
        val working = Launcher.shownDialogs().last() as SweetAlertDialog
        waitFor("the progress") { working.titleText.endsWith("%") }
        assertTrue(working.titleText.startsWith(replay.get().getString(R.string.working)))
        // The app hides the dialog (it stays attached) once the last command is sent.
        waitInRealTime("the replay") { !working.window!!.decorView.isShown }

        // Keeps only the writes whose first word is one of these three codes, leaving out all
        // other traffic to the headset.
        val commands = headset.writes.drop(before).filter { it.substringBefore(" ") in setOf("8009", "800A", "8011") }
        assertEquals(listOf("8009 01", "8009 01", "8011 01", "8011 00", "800A 01"), commands)
        assertTrue(headset.isInSession)
        assertFalse(headset.isPaused)
        assertEquals(1, headset.powerLevel)
    }
}
