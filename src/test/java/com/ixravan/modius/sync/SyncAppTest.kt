package com.ixravan.modius.sync

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.ixravan.modius.AppTest
import com.ixravan.modius.Launcher
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSessionLogDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.models.NVSessionLog
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.services.NVDataService
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import org.junit.After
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
    private val users = mutableListOf<NVUser>()
    private val KINDS = listOf("BM", "SESSION", "SLEEP_SCORE", "STRESS_SCORE")
    val email = "ann@example.com"

    /**
     * Signs in and empties the user's stores: the Realm stand-in keeps its stores for the whole
     * test run, and the portal stand-in gives the first user of every test the same pk.
     */
    fun signInWithEmptyStores(email: String = this.email): NVUser {
        user = signIn(email)
        users.add(user)
        emptyStores(user)
        return user
    }

    /** Leaves the stores of the signed-in users empty for the tests that come next with the same user pks. */
    @After
    fun emptyStores() {
        users.forEach { emptyStores(it) }
    }

    private fun emptyStores(user: NVUser) {
        val current = NVPreferenceManager.getLong("current_user_id", -1)
        NVPreferenceManager.setLong("current_user_id", user.id)
        NVBodyMeasurementDao().deleteAll()
        NIBSSessionLogDao().deleteAll()
        NVSleepScoreDao().deleteAll()
        NVStressScoreDao().deleteAll()
        NIBSDeviceInfoDao().deleteAll()
        val oldStore = NVSessionLogDao().realm
        oldStore.executeTransaction { oldStore.where(NVSessionLog::class.java).findAll().deleteAllFromRealm() }
        oldStore.close()
        NVPreferenceManager.setLong("current_user_id", current)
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
     * On a phone Retrofit calls the app back on the main thread; here it finds no Android platform
     * and calls back on OkHttp's threads, so answers could cut into the service while it is still
     * being started. The next start is therefore delivered once the four syncs of the previous one
     * (body measurements, sessions, sleep and stress scores) have broadcast their success or
     * failure. At the end the sync dialog's 500 ms close is let run.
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
