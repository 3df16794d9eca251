package com.ixravan.modius

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Looper
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonObject
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.utils.AppLifecycleTracker
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.service.NIBSService
import headset.HeadsetGattShadow
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import portal.PortalServer

/**
 * Base of the tests that run the app: the portal stand-in on BuildConfig.API_URL, the main looper
 * idled until the app's answers arrive, and a user signed in as the app's own log-in leaves one.
 */
abstract class AppTest {
    lateinit var portal: PortalServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startPortal() {
        portal = PortalServer.start(BuildConfig.API_URL)
    }

    @After
    fun stopPortal() {
        portal.stop()
        newProcess()
    }

    /** The app's static state as a new process has it (Robolectric runs all tests in one). */
    fun newProcess() {
        AppLifecycleTracker.removeAllListeners()
        setStatic(AppLifecycleTracker::class.java, "mNumStarted", 0)
        setStatic(AppLifecycleTracker::class.java, "isInForeground", false)
        setStatic(NVDeviceDriverNIBS::class.java, "instance", NVDeviceDriverNIBS())
        setStatic(NVDeviceDriverNIBS::class.java, "appLifecycleListener", null)
        MainActivity.isConnected = false
        MainActivity.hasShownBatteryWarningThisConnection = false
        WizardActivity.isrunning = false
        HeadsetGattShadow.reset()
    }

    private fun setStatic(type: Class<*>, name: String, value: Any?) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }

    val services = mutableMapOf<Class<*>, ServiceController<out Service>>()

    /** The running NIBSService, once an intent has started it. */
    val nibsService: NIBSService? get() = services[NIBSService::class.java]?.get() as NIBSService?

    /** The services [runServices] runs; the intents for others are kept in [otherServiceIntents]. */
    open val runningServices: Set<Class<out Service>> = setOf(NIBSService::class.java)
    val otherServiceIntents = mutableListOf<Intent>()

    /** The host's part of startService: delivers the intents started for the app's services since the last call. */
    fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Service>
            if (type !in runningServices) {
                otherServiceIntents.add(intent)
                continue
            }
            var controller = services[type]
            if (controller != null && shadowOf(controller.get()).isStoppedBySelf) {
                controller.destroy()
                controller = null
            }
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create()
                services[type] = controller
            }
            controller!!.withIntent(intent).startCommand(0, 1)
        }
    }

    /** The top SweetAlert dialog on screen. */
    fun lastSweet() = Launcher.shownDialogs().filterIsInstance<SweetAlertDialog>().last()

    /** Idles the main looper, where Retrofit and the app post their work, until [done] holds. */
    fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting on the app")
            Thread.sleep(5)
        }
    }

    /**
     * Registers [email] on the portal with a complete profile, logs in through the app's
     * AuthApiService and stores the user and token as WelcomeLogInFragment does.
     */
    fun signIn(email: String = "ann@example.com", password: String = "secret1"): NVUser {
        val profile = JsonObject().apply {
            addProperty("name", "Ann")
            addProperty("gender", "FEMALE")
            addProperty("date_of_birth", "1990-04-12")
            addProperty("height", 170f)
            addProperty("weight", 70f)
            addProperty("hasCompletedSignUp", true)
        }
        portal.addUser(email, password, profile.toString())
        var user: NVUser? = null
        AuthApiService(app).login(AuthApiService.SignInBody(email, password), object : ApiResponseListener<NVUser?> {
            override fun onSuccess(response: NVUser?) {
                user = response
            }

            override fun onError(error: ApiErrorResponse) = fail("log in: ${error.message}")
        })
        idleUntil { user != null }
        NVPreferenceManager.setLong("current_user_id", user!!.id)
        NVPreferenceManager.setString("auth_token", user!!.authToken)
        NVUserDao().createOrUpdate(user!!)
        return user!!
    }

    /** Builds and starts the activity that [from] started last, as Android would. */
    fun <T : Activity> startedActivity(from: Activity, type: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup()
    }
}
