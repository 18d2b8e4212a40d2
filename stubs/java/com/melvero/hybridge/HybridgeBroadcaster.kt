// Stand-in for the HyBridge JavaScript bridge library (not served by the registry): one observable
// per WebView; the action tasks publish the page's messages (JSONObject with its "action") through it.
package com.melvero.hybridge

import android.webkit.WebView
import org.json.JSONObject
import java.util.Observable
import java.util.WeakHashMap

class HybridgeBroadcaster private constructor() : Observable() {

    fun updateState(state: JSONObject) {
        setChanged()
        notifyObservers(state)
    }

    companion object {
        private val instances = WeakHashMap<WebView, HybridgeBroadcaster>()

        @JvmStatic
        @Synchronized
        fun getInstance(webView: WebView): HybridgeBroadcaster =
            instances.getOrPut(webView) { HybridgeBroadcaster() }
    }
}
