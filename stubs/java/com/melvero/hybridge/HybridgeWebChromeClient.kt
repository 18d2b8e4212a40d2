// Stand-in for the HyBridge JavaScript bridge library (not served by the registry): receives the page's
// calls (a prompt whose message is the action name and whose default value is the JSON data) and runs
// the matching action's task.
package com.melvero.hybridge

import android.app.Activity
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import org.json.JSONObject

open class HybridgeWebChromeClient(private val actions: Array<JsAction>) : WebChromeClient() {

    override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        val action = actions.firstOrNull { it.action == message } ?: return super.onJsPrompt(view, url, message, defaultValue, result)
        val data = if (defaultValue.isNullOrEmpty()) JSONObject() else JSONObject(defaultValue)
        data.put("action", action.action)
        val task = action.task.getConstructor(Activity::class.java).newInstance(view.context as? Activity)
        task.mHybridge = HybridgeBroadcaster.getInstance(view)
        task.execute(data)
        result.confirm()
        return true
    }
}
