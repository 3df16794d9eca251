package com.ixravan.modius

import android.Manifest
import headset.Headset
import headset.HeadsetGattShadow
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import portal.PortalServer

/**
 * The start command of the README (surefire leaves it out of the test run): the app starts in
 * Robolectric from its launcher, with the portal and headset stand-ins running, prints what its
 * first screen shows and writes that screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeadsetGattShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val portal = PortalServer.start(BuildConfig.API_URL)
        try {
            // The permissions the app asks for, granted as a phone user grants them
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
            )
            Headset.install()
            val activity = Launcher.launch().get()
            println("== ${activity.javaClass.simpleName}")
            Launcher.texts(activity.window.decorView).forEach { println("  $it") }
            for (dialog in Launcher.shownDialogs()) {
                println("== dialog")
                Launcher.texts(dialog.window!!.decorView).forEach { println("  $it") }
            }
            val png = File("target/start-screen.png")
            Launcher.screenshot(activity, png)
            println("== screenshot: ${png.absolutePath}")
        } finally {
            portal.stop()
        }
    }
}
