/*
 * Prepares a WebView for web content. It turns on JavaScript and DOM storage, uses a wide viewport
 * fitted in overview mode with hardware layering, accepts third-party cookies for this view, and
 * then applies the app's user agent.
 */
package app.webview

import android.annotation.SuppressLint
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.extensions.applyUserAgent
import app.log2.PayTvLogger

@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureWebView() {
    isHorizontalScrollBarEnabled = false
    val webSettings = settings
    webSettings.javaScriptEnabled = true
    webSettings.domStorageEnabled = true
    webSettings.loadsImagesAutomatically = true
    webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    webSettings.loadWithOverviewMode = true
    webSettings.useWideViewPort = true
    webSettings.supportZoom()
    // A failure while getting or setting up CookieManager is only logged, so the rest of the
    // setup, including the user agent, still runs.
    try {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(this, true)
    } catch (e: Exception) {
        PayTvLogger.e(e.message)
    }
    applyUserAgent(this)
}
