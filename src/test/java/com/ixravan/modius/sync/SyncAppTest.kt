package com.ixravan.modius.sync

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.ixravan.modius.AppTest
import com.ixravan.modius.Launcher
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.services.NVDataService
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.utils.NVPreferenceManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the sync tests: a signed-in user whose stores start empty, MainActivity reached through
 * the launcher, and the data service run as Android runs the services an app starts.
 */
abstract class SyncAppTest : AppTest() {
    lateinit var user: NVUser
    private val KINDS = listOf("BM", "SESSION", "SLEEP_SCORE", "STRESS_SCORE")
    val email = "ann@example.com"

    /** Signs in; each test's app starts with empty stores. */
    fun signInWithEmptyStores(email: String = this.email): NVUser {
        user = signIn(email)
        return user
    }

    /** Starts the app from the launcher; the signed-in user lands on MainActivity. */
    fun openMain(): ActivityController<MainActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS)
        val welcome = Launcher.launch().get()
        return startedActivity(welcome, MainActivity::class.java)
    }

    /**
     * Runs the NVDataService starts the app made since the last call, as Android runs an
     * IntentService, and returns the intents broadcast meanwhile. The starts are taken from the
     * shadow application (Robolectric records them and runs nothing). Each is delivered as Android
     * delivers a start that comes after the service stopped itself: a new instance is created and
     * gets onStartCommand (start id 1), IntentService's own worker thread calls onHandleIntent and
     * then stopSelf(1), and the instance is destroyed. Other services the app started (the
     * headset's NIBSService) are left unrun.
     *
     * The next start is delivered once the four syncs of the previous one (body measurements,
     * sessions, sleep and stress scores) have broadcast their success or failure. At the end the
     * sync dialog's 500 ms close is let run.
     */
    fun sync(): List<Intent> {
        val mark = shadowOf(app).broadcastIntents.size
        val starts = generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == NVDataService::class.java.name }.toList()
        check(starts.isNotEmpty()) { "the app started no sync" }
        fun sent() = shadowOf(app).broadcastIntents.drop(mark)
        fun ended(kind: String) = sent().count {
            it.action == "com.ixravan.data.sync.ACTION_${kind}_SYNC_SUCCESS" || it.action == "com.ixravan.data.sync.ACTION_${kind}_SYNC_FAILED"
        }
        starts.forEachIndexed { i, intent: Intent ->
            val service = Robolectric.buildService(NVDataService::class.java, intent).create().startCommand(0, 1)
            idleUntil { shadowOf(service.get()).stopSelfId == 1 && KINDS.all { ended(it) == i + 1 } }
            service.destroy()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return sent()
    }

    /** The percentages of the progress broadcasts of one kind ("BM", "SESSION", ...), to one decimal. */
    fun List<Intent>.progress(kind: String): List<Double> =
            filter { it.action == "com.ixravan.data.sync.ACTION_${kind}_SYNC_PROGRESS" }
                    .map { Math.round(it.getDoubleExtra(NVDataService.PROGRESS_PERCENTAGE, -1.0) * 10) / 10.0 }
}
