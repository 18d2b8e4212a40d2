// Stand-in for the HyBridge JavaScript bridge library (not served by the registry): the base of the
// tasks that handle a page's action; HybridgeWebChromeClient sets mHybridge and runs it with the data.
package com.melvero.mca.go.webview.hybridge.asynctask

import android.app.Activity
import android.os.AsyncTask
import com.melvero.hybridge.HybridgeBroadcaster
import org.json.JSONObject

abstract class HybridgeAsyncTask(@JvmField protected val mContext: Activity?) : AsyncTask<Any, Void, JSONObject>() {

    @JvmField
    var mHybridge: HybridgeBroadcaster? = null

    /** The page's data: the first parameter, or an empty object. */
    protected fun prepareForBackgroundTask(params: Array<out Any?>): JSONObject =
        params.firstOrNull() as? JSONObject ?: JSONObject()
}
