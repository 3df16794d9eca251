/*
 * Plays a video page in a WebView, requested with an Authorization header built from two intent
 * extras. The chrome client mirrors load progress onto a progress bar. It also swaps the player
 * container for a separate container while the page shows a fullscreen FrameLayout. The view
 * client reveals the WebView once the page finishes. On a main-frame error it shows the error view
 * instead, plus an error dialog that finishes the activity, but only between onStart and onStop.
 * If either extra is missing, nothing is loaded and neither client is installed.
 */
package com.ixravan.modius.ui.activities.modiuslife

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityVideoPlayerBinding
import com.ixravan.modius.utils.NVUtil

class VideoPlayerActivity : AppCompatActivity() {

    /**
     * Assigned in onShowCustomView, and only when the page's custom view is a FrameLayout.
     * onHideCustomView removes this same view.
     */
    lateinit var fullscreenView : View
    /**
     * Cleared in onStop and set again in onStart, so an error that arrives while the activity is
     * stopped updates the views without opening a dialog.
     */
    var isActivityRunning: Boolean = true

    // The views of activity_video_player, under the names the code uses for them.
    private lateinit var binding: ActivityVideoPlayerBinding
    private val fullscreenContainer get() = binding.fullscreenContainer
    private val pageLoadProgressBar get() = binding.pageLoadProgressBar
    private val videoErrorContainer get() = binding.videoErrorContainer
    private val videoPlayerContainer get() = binding.videoPlayerContainer
    private val webview get() = binding.webview
    private val webviewLoadingCover get() = binding.webviewLoadingCover

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val videoUrl = intent.getStringExtra(VIDEO_URL)
        val authToken = intent.getStringExtra(AUTH_TOKEN)

        // Both extras are required. With only the URL present, the page is not requested at all.
        if(videoUrl != null && authToken != null) {
            loadWebpage(videoUrl, authToken)
        }
    }

    override fun onStart() {
        super.onStart()
        isActivityRunning = true
    }

    override fun onStop() {
        super.onStop()
        isActivityRunning = false
    }

    private fun loadWebpage(address: String, authToken: String){
        webview.settings.javaScriptEnabled = true
        // Both clients are installed before loadUrl, so the first page's start, progress, finish
        // and error callbacks reach them.
        initWebChromeClient()
        initWebViewClient()
        // For a token abc, the request carries the header "Authorization: Token abc".
        webview.loadUrl(address, mapOf("Authorization" to "Token $authToken"))
    }

    private fun initWebChromeClient(){
        webview.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is copied straight into the bar.
                pageLoadProgressBar.progress = newProgress
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // Custom views that are not a FrameLayout are ignored, and the normal player stays
                // visible.
                if(view is FrameLayout){
                    fullscreenView = view
                    fullscreenContainer.addView(fullscreenView)
                    fullscreenContainer.visibility = View.VISIBLE
                    videoPlayerContainer.visibility = View.GONE
                }
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Reverses onShowCustomView: it detaches the stored view and brings the inline
                // player back.
                fullscreenContainer.removeView(fullscreenView)
                fullscreenContainer.visibility = View.GONE
                videoPlayerContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun initWebViewClient(){
        webview.webViewClient = object : WebViewClient () {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The bar and the loading cover both hide when a page finishes.
                pageLoadProgressBar.visibility = View.GONE
                webviewLoadingCover.visibility = View.GONE
                webview.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pageLoadProgressBar.visibility = View.VISIBLE
                // Resets the bar so a new page does not start from the previous page's progress.
                pageLoadProgressBar.progress = 0
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Errors for subresources such as images or scripts are ignored, and only a failed
                // main page switches to the error view.
                if (request?.isForMainFrame != true) return
                // A main-frame load error hides both player containers and shows the error view.
                videoErrorContainer.visibility = View.VISIBLE
                fullscreenContainer.visibility = View.GONE
                videoPlayerContainer.visibility = View.GONE

                // The dialog's callback finishes the activity, so the error view stays visible
                // only while the dialog is open or while the activity is stopped.
                if (isActivityRunning) {
                    NVUtil.showError(this@VideoPlayerActivity, getString(R.string.failed_to_load_video), getString(R.string.connection_offline)) { this@VideoPlayerActivity.finish() }
                }
            }
        }
    }

    /**
     * Keys under which callers put the video address and auth token into the launching intent.
     */
    companion object {
        const val VIDEO_URL = "com.ixravan.modius.ui.activities.VIDEO_URL"
        const val AUTH_TOKEN = "com.ixravan.modius.ui.activities.AUTH_TOKEN"
    }
}
