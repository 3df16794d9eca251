/*
 * Collects free-text feedback and sends it through FeedbackApiService. The send button checks the
 * text and shows a warning if it is empty. Otherwise it opens a progress dialog, and the request
 * callback later turns that dialog into a success or failure message, so one dialog carries the
 * whole exchange.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityFeedbackBinding
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.FeedbackApiService
import com.ixravan.modius.utils.NVUtil
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class FeedbackActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        val view = binding.root
        binding.sendFeedback.setOnClickListener {
            sendFeedback()
        }
        setContentView(view)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    private fun sendFeedback(){
        val content = binding.feedbackContent.text.toString()
        // Only a zero-length string counts as blank; text made only of spaces is still sent.
        if(content.isEmpty()) {
            NVUtil.showWarning(this,getString(R.string.blank_feedback_title), getString(R.string.blank_feedback_msg) )
        }else{
            performSendFeedback(content)
        }
    }

    private fun performSendFeedback(feedback: String){
        // Both callbacks reuse this dialog instead of opening a new one; if showProgress returns
        // null, neither callback shows anything.
        var alertDialog = NVUtil.showProgress(this,getString(R.string.working))
        FeedbackApiService(this).sendFeedback(feedback, object : ApiResponseListener<Boolean> {
            override fun onSuccess(result: Boolean) {
                alertDialog?.let {
                    it.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                    it.window!!.decorView.contentDescription = "Sweet Alert"
                    it.setTitleText(getString(R.string.done))
                    it.setContentText(getString(R.string.feedback_success))
                    // The screen closes only once the user confirms the success message.
                    it.setConfirmClickListener {
                        finish()
                    }
                }
            }

            override fun onError(error: ApiErrorResponse) {
                alertDialog?.let {
                    // A network_error code shows an error with the offline message; any other code
                    // shows a warning with the message from the error response.
                    it.changeAlertType(
                        if(error.errorCode == "network_error") SweetAlertDialog.ERROR_TYPE else SweetAlertDialog.WARNING_TYPE
                    )
                    it.setTitleText(getString(R.string.unable_to_send))
                    it.setContentText(if(error.errorCode == "network_error")  getString(R.string.connection_offline) else error.message)
                }
            }
        })
    }
}
