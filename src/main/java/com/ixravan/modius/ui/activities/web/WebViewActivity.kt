/*
 * Shows a document in a WebView by loading its address, taken from the launching intent, through
 * the Google Drive embedded viewer, with a progress dialog shown while it loads. Each onResume
 * restarts the load, clears the error and loaded flags and arms a 15-second timeout. The WebClient
 * callbacks and the timeout all end in setPostLoadingState, which closes the dialog and shows the
 * failure screen unless a page was committed. A main-frame error sets mGotError, so a later commit
 * callback cannot mark the page loaded.
 */
package com.ixravan.modius.ui.activities.web

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityWebViewBinding
import com.ixravan.modius.utils.NVUtil

class WebViewActivity : AppCompatActivity() {
    private var mUrl: String? = null
    private var mProgressDialog: SweetAlertDialog? = null
    private var mGotError: Boolean = false
    private var mPageLoaded: Boolean = false
    /**
     * Bound to the main looper so the timeout runs on the UI thread, where setPostLoadingState
     * touches views.
     */
    private val mTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * If neither callback fires within the delay, mPageLoaded is still false here, so the failure
     * screen is shown.
     */
    private val mTimeoutRunnable = Runnable { setPostLoadingState() }

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retry reruns the whole onResume sequence: new timeout, reset flags, fresh dialog and
        // reload.
        binding.failureScreen.tryAgainButton.setOnClickListener { onResume() }

        intent.extras?.let {
            // Falls back to "Title" when the extras lack this key.
            this.title = it.getString(VIEW_TITLE_EXTRA,"Title")
            mUrl = it.getString(VIEW_URL_EXTRA)
        }

        binding.nvWebView.webViewClient = WebClient()
    }

    override fun onResume() {
        super.onResume()

        // Stop waiting for the page after 15 seconds
        mTimeoutHandler.removeCallbacks(mTimeoutRunnable)
        // The earlier removeCallbacks keeps repeated resumes or retries from stacking several
        // timeouts.
        mTimeoutHandler.postDelayed(mTimeoutRunnable, 15000)

        mGotError = false
        mPageLoaded = false

        // Any dialog left from a previous attempt is closed first, so only one dialog is tracked.
        mProgressDialog?.dismiss()
        mProgressDialog = NVUtil.showProgress(this, getString(R.string.working))
        val webSettings = binding.nvWebView.settings
        webSettings.javaScriptEnabled = true
        // The target address goes into the viewer's url query parameter, so Uri.encode escapes it;
        // a space becomes %20.
        binding.nvWebView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(mUrl))
    }

    /**
     * Can run more than once per load (callback, then timeout), so dismissal only happens while
     * the dialog is showing; a repeat call only reapplies the failure screen visibility.
     */
    private fun setPostLoadingState() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismissWithAnimation()
            }
        }
        binding.failureScreen.modiusLifeNoNetworkContainer.visibility = if (mPageLoaded) View.GONE else View.VISIBLE
    }

    private inner class WebClient : WebViewClient() {
        override fun onReceivedError(
            webView: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(webView, request, error)
            // Failures of subresources such as images or scripts are ignored; only the main
            // document failing counts as an error.
            if (!request.isForMainFrame) return
            mGotError = true
            setPostLoadingState()
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            // The timeout is still pending after success; when it fires, mPageLoaded is true, so
            // it only keeps the failure screen hidden.
            if (!mGotError) {
                mPageLoaded = true
                setPostLoadingState()
            }
        }
    }

    private inner class WebClientL : WebViewClient() {
        override fun onReceivedError(
            webView: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(webView, request, error)
            mGotError = true
            setPostLoadingState()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!mGotError) {
                mPageLoaded = true
                setPostLoadingState()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys that callers use to pass the title and the document address.
         */
        const val VIEW_TITLE_EXTRA = "com.ixravan.ui.webview.viewtitle"
        const val VIEW_URL_EXTRA = "com.ixravan.ui.webview.viewurl"
    }
}
