/*
 * Loads a URL passed by intent into a WebView, injects a styling script once the page finishes,
 * and switches between the WebView and a failure screen. Each load starts in onResume, which
 * resets gotError and pageLoaded, shows a progress dialog, hides the WebView and arms a 15 s
 * timeout. The WebViewClient callbacks set those two flags, and setLoadingState reads them to
 * dismiss the dialog and show one of the two views. Links whose host or path differ from the base
 * URL are sent to an ACTION_VIEW intent.
 */
package com.ixravan.modius.ui.activities.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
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
import com.ixravan.modius.databinding.ActivityInjectedJsViewBinding
import com.ixravan.modius.utils.NVUtil
import java.net.MalformedURLException
import java.net.URL

class InjectedJSWebviewActivity : AppCompatActivity() {
    private var url: String? = null
    private var viewType: String? = null
    /**
     * Set only by a main-frame load error; while true, onPageFinished skips the script injection
     * and onPageCommitVisible cannot mark the page loaded.
     */
    private var gotError: Boolean = false
    private var pageLoaded: Boolean = false
    private var progressDialog: SweetAlertDialog? = null
    /**
     * Bound to the main looper, so loadTimeout runs on the UI thread alongside the WebView
     * callbacks.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private val loadTimeout = Runnable { setLoadingState() }
    private lateinit var binding: ActivityInjectedJsViewBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInjectedJsViewBinding.inflate(layoutInflater)
        val view = binding.root
        // Retrying reruns the whole onResume sequence: the flags are reset, a new dialog and
        // timeout are set up, and the page reloads.
        binding.failureScreen.tryAgainButton.setOnClickListener { _: View? ->
            this.onResume()
        }
        setContentView(view)
        val bundle = intent.extras
        if (bundle != null) {
            setTitle("")
            url = bundle.getString(VIEW_URL_EXTRA)
            viewType = bundle.getString(VIEW_TYPE_EXTRA)
        }
        // Captured once; link decisions and the content description below always use this intent
        // URL, not the page currently shown.
        val baseUrl = url
        binding.webview.setWebViewClient(object : WebViewClient() {
            public override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!gotError) {
                    var host = "There was an error with the url"
                    try {
                        val parsedUrl = URL(baseUrl)
                        host = parsedUrl.getHost()
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                    var INJECTABLE_JAVASCRIPT = ""
                    // Pages other than troubleshooting and getting started get the terms styles
                    if (viewType == "troubleshooting" || viewType == "getting_started") {
                        INJECTABLE_JAVASCRIPT =
                            INJECTABLE_JAVASCRIPT_FAQ
                    } else {
                        INJECTABLE_JAVASCRIPT =
                            INJECTABLE_JAVASCRIPT_TERMS
                    }
                    binding.injectedJsViewContainer.contentDescription = host
                    // The page counts as loaded only once the script has run: this callback sets
                    // pageLoaded and reveals the WebView.
                    binding.webview.evaluateJavascript(
                        INJECTABLE_JAVASCRIPT
                    ) { s: String? ->
                        pageLoaded = true
                        setLoadingState()
                    }
                }
            }

            public override fun onReceivedError(
                view: WebView, request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // An error for the main frame marks the page failed and shows the failure screen;
                // subresource errors are ignored.
                if (!request.isForMainFrame) return
                gotError = true
                pageLoaded = false
                setLoadingState()
            }

            // Sets the flag but leaves the WebView hidden; if the script callback never arrives,
            // the timeout reveals it.
            public override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
                if (!gotError) {
                    pageLoaded = true
                }
            }

            public override fun shouldOverrideUrlLoading(
                view: WebView,
                request: String
            ): Boolean {
                var InjectedJSWebview = false
                try {
                    val strippedBaseUrl = baseUrl!!
                        .replace("www.", "")
                    val url = URL(strippedBaseUrl)
                    val newUrl = request.replace("www.", "")
                    val newURLObject = URL(newUrl)
                    // Links leaving the current page are opened externally
                    if (!(url.getPath().equals(newURLObject.getPath(), true) && url.getHost()
                            .equals(
                                newURLObject.getHost(),
                                true
                            ))
                    ) {
                        view.getContext().startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(request)
                            )
                        )
                        InjectedJSWebview = true
                    }
                } catch (e: MalformedURLException) {
                    // An unparsable link returns false, so the WebView tries to load it itself.
                    InjectedJSWebview = false
                } catch (e: ActivityNotFoundException) {
                    // If no app can handle the intent, returning true drops the link instead of
                    // loading it here.
                    InjectedJSWebview = true
                }
                return InjectedJSWebview
            }
        })
        // Enable WebView debugging in debuggable builds
        if (0 != (getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Fallback after 15 s: if nothing loaded by then, setLoadingState shows the failure
        // screen. Each resume replaces the earlier timer.
        timeoutHandler.removeCallbacks(loadTimeout)
        timeoutHandler.postDelayed(loadTimeout, 15 * 1000L)
        gotError = false
        pageLoaded = false
        progressDialog?.dismiss()
        progressDialog = NVUtil.showProgress(this, getString(R.string.working))
        // Stays hidden until setLoadingState runs, whether from the script callback, an error or
        // the timeout.
        binding.webview.setVisibility(View.GONE)
        binding.webview.getSettings().setJavaScriptEnabled(true)
        binding.webview.loadUrl(url!!)
    }

    private fun setLoadingState() {
        // Dismisses the dialog only if it is still showing, since setLoadingState can run several
        // times per load.
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismissWithAnimation()
        }
        // pageLoaded picks which one of the failure screen and the WebView is visible; if the
        // timeout fires after a successful load, the WebView stays shown.
        binding.failureScreen.modiusLifeNoNetworkContainer.setVisibility(if (pageLoaded) View.GONE else View.VISIBLE)
        binding.webview.setVisibility(if (pageLoaded) View.VISIBLE else View.GONE)
    }

    companion object {
        const val VIEW_URL_EXTRA: String = "com.ixravan.ui.faqwebview.viewurl"
        /**
         * "troubleshooting" and "getting_started" select the FAQ script; any other value, or none,
         * selects the terms script.
         */
        const val VIEW_TYPE_EXTRA: String = "com.ixravan.ui.faqwebview.viewtype"
        /**
         * Appends a style element that hides header, banner and footer elements and forces full
         * height, then adds the active class to every site-box element.
         */
        private const val INJECTABLE_JAVASCRIPT_TERMS = "var node = document.createElement('style');node.type = 'text/css';node.innerHTML =  'header, .af_banner, #shopify-section-footer, #shopify-section-affirmation_bar, .csh-article-rate, .crisp-client, #geoip-banner, .klaviyo-form { display:none !important; } html, body, div#body { height: 100% !important; }';document.body.appendChild(node);var elements = document.getElementsByClassName('site-box');for (var i = 0; i < elements.length; i++) { elements[i].classList.add('active'); }"
        private const val INJECTABLE_JAVASCRIPT_FAQ = "var node = document.createElement('style');node.type = 'text/css';node.innerHTML = 'header, footer, .csh-article-rate, .crisp-client { display:none !important; }html, body, div#body { height: 100% !important; }';document.body.appendChild(node);"
    }
}
