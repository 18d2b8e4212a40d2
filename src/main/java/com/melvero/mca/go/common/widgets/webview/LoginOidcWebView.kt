package com.melvero.mca.go.common.widgets.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of the sign-in and sign-out pages: JavaScript on (the pages answer through the bridge),
 * links open inside it, and the listener hears when a page has loaded.
 */
@SuppressLint("SetJavaScriptEnabled")
class LoginOidcWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface WebViewListener {
        fun onWebViewLoaded()
    }

    private var listener: WebViewListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onWebViewLoaded()
            }
        }
    }

    fun setWebViewListener(listener: WebViewListener?) {
        this.listener = listener
    }
}
