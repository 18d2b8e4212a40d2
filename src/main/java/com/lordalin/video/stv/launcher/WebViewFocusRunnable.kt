package com.lordalin.video.stv.launcher

import com.lordalin.video.stv.common.bridge.WebViewController

/**
 * Requests focus for the app WebView, if there is one.
 */
object WebViewFocusRunnable : Runnable {

    override fun run() {
        val webView = WebViewController.webView
        // Does nothing while the controller holds no WebView.
        webView?.requestFocus()
    }
}
