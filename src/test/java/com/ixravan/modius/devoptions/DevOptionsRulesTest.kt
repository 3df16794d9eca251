/*
 * Checks that with the headset out of reach, the developer options' session replay ends at a
 * refusal dialog asking for a connected device and starts no screen. The device erase shows no
 * dialog and sends the headset no write.
 */
package com.ixravan.modius.devoptions

import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevOptionsRulesTest : DevOptionsTest() {

    @Test
    fun withoutAConnectedHeadsetTheReplayIsRefusedAndTheEraseDropped() {
        // Once unreachable, the headset stops advertising, so the app cannot link to it.
        headset.setReachable(false)
        openMain()
        val dev = openDeveloperOptions()
        tapRow(dev.options, "generate_real_sessions")
        dialog("Warning").confirm()
        val refusal = Launcher.shownDialogs().single() as SweetAlertDialog
        assertTrue(Launcher.texts(refusal.window!!.decorView).contains("Connect a V2 log sync device"))
        assertNull(shadowOf(dev.get()).peekNextStartedActivity())
        refusal.confirm()

        tapRow(dev.options, "erase_device")
        assertEquals(emptyList<Any>(), Launcher.shownDialogs())
        assertTrue(headset.writes.isEmpty())
    }
}
