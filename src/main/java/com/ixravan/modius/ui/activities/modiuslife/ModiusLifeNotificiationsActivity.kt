/*
 * Fetches the current user's notification preferences from the server, shows them on six switches,
 * and sends them back when the save button is tapped. The preferences object is the only state the
 * switches and save share. Each switch listener writes one flag into it, and save() sends the
 * whole object. A failed load shows an error with a callback that finishes the activity. A failed
 * save shows an error and leaves the screen open. Both requests carry the class-name tag, so
 * onDestroy can cancel them together.
 */
package com.ixravan.modius.ui.activities.modiuslife

import android.os.Bundle
import android.widget.Button
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.google.gson.JsonSyntaxException
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.models.modiuslife.NVNotificationPreferences
import com.ixravan.modius.models.serialization.GsonFactory
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.ModiusLifeApi
import com.ixravan.modius.utils.NVUtil
import org.json.JSONObject

class ModiusLifeNotificiationsActivity : AppCompatActivity() {
    /**
     * Groups this screen's requests so onDestroy can cancel them by one key.
     */
    private val tag = this::class.java.simpleName
    /**
     * Starts with the model's defaults and is replaced as a whole when the server response parses.
     * If parsing fails, these defaults are what the switches show and what save sends.
     */
    private var preferences: NVNotificationPreferences = NVNotificationPreferences()
    private val modiusLifeApi = ModiusLifeApi.getInstance(this )
    /**
     * Read once, when the activity is constructed. It is null when there is no current user, and
     * it is passed to both requests unchanged.
     */
    private var authToken : String? = NVUserDao().currentUser?.authToken

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        ButterKnife.bind(this)

        // The listeners are attached after this call. If the response arrives later, setting
        // isChecked fires them, which only writes the same values back into preferences.
        loadSwitchStates()
        findViewById<Switch>(R.id.switchNewFollowerNotification).setOnCheckedChangeListener { _, isChecked ->
            preferences.prefFollowsYou = isChecked
        }
        findViewById<Switch>(R.id.switchLikePostNotification).setOnCheckedChangeListener { _, isChecked ->
            preferences.prefLikeOnPost = isChecked
        }
        findViewById<Switch>(R.id.switchLikeCommentNotification).setOnCheckedChangeListener { _, isChecked ->
            preferences.prefLikeOnComment = isChecked
        }
        findViewById<Switch>(R.id.switchCommentNotification).setOnCheckedChangeListener { _, isChecked ->
            preferences.prefCommentOnPost = isChecked
        }
        findViewById<Switch>(R.id.switchNewCommentNotification).setOnCheckedChangeListener { _, isChecked ->
            preferences.prefNewThreadComment = isChecked
        }
        findViewById<Switch>(R.id.switchNewPostNotification).setOnCheckedChangeListener { _, isChecked ->
            preferences.prefNewPost = isChecked
        }

        findViewById<Button>(R.id.notificationSaveButton).setOnClickListener { save() }
    }

    private fun save(){
        // Sends every flag, including ones the user never touched. Those keep the loaded or
        // default values.
        modiusLifeApi.putNotificationPreferences(authToken, preferences, object : ApiResponseListener<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                // Closing happens only after the server accepts the save.
                finish()
            }

            override fun onError(error: ApiErrorResponse) {
                // Unlike a failed load, this passes no finish callback, so the user stays on the
                // screen and can press save again.
                NVUtil.showError(this@ModiusLifeNotificiationsActivity, getString(R.string.error_saving_prefs), getString(R.string.connection_offline))
            }
        }, tag)
    }

    private fun loadSwitchStates(){
        modiusLifeApi.getNotificationPreferences(authToken, object : ApiResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject) {
                val gson = GsonFactory.getGson()

                try {
                    // On JsonSyntaxException the previous object is kept and only the stack trace
                    // is printed.
                    preferences = gson.fromJson(result.toString(), NVNotificationPreferences::class.java)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }

                findViewById<Switch>(R.id.switchNewFollowerNotification).isChecked = preferences.prefFollowsYou
                findViewById<Switch>(R.id.switchLikePostNotification).isChecked = preferences.prefLikeOnPost
                findViewById<Switch>(R.id.switchLikeCommentNotification).isChecked = preferences.prefLikeOnComment
                findViewById<Switch>(R.id.switchCommentNotification).isChecked = preferences.prefCommentOnPost
                findViewById<Switch>(R.id.switchNewCommentNotification).isChecked = preferences.prefNewThreadComment
                findViewById<Switch>(R.id.switchNewPostNotification).isChecked = preferences.prefNewPost
            }

            override fun onError(error: ApiErrorResponse) {
                NVUtil.showError(this@ModiusLifeNotificiationsActivity, getString(R.string.error_retrieving_prefs), getString(R.string.connection_offline)) { this@ModiusLifeNotificiationsActivity.finish() }
            }
        }, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the requests sent under this tag, the same tag passed by loadSwitchStates and
        // save.
        modiusLifeApi.cancelCalls(tag)
    }
}
