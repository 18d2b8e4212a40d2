// Stand-in for the HyBridge JavaScript bridge library (not served by the registry): gives each loaded
// page the window.Hybridge object (its configuration, the action names, and send(action, data), which
// reaches HybridgeWebChromeClient).
package com.melvero.hybridge

import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONArray
import org.json.JSONObject

open class HybridgeWebViewClient(private val actions: Array<JsAction>, private val configuration: JSONObject) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val names = JSONArray(actions.map { it.action })
        view.evaluateJavascript(
            "window.Hybridge = { config: $configuration, actions: $names, " +
                "send: function (action, data) { return prompt(action, JSON.stringify(data || {})); } };",
            null
        )
    }
}
