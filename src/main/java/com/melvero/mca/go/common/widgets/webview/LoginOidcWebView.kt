package com.melvero.mca.go.common.widgets.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.melvero.hybridge.HybridgeWebChromeClient
import com.melvero.hybridge.HybridgeWebViewClient
import com.melvero.hybridge.JsAction
import com.melvero.mca.go.login.activities.hybridge.actions.JsActionImplLogin
import org.json.JSONObject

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
        // The pages' bridge: their Hybridge.send(action, data) calls reach the login actions' tasks
        val actions: Array<JsAction> = arrayOf(*JsActionImplLogin.values())
        webChromeClient = HybridgeWebChromeClient(actions)
        webViewClient = object : HybridgeWebViewClient(actions, JSONObject()) {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                listener?.onWebViewLoaded()
            }
        }
    }

    fun setWebViewListener(listener: WebViewListener?) {
        this.listener = listener
    }
}
