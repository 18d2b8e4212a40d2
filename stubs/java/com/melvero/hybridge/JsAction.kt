// Stand-in for the HyBridge JavaScript bridge library (not served by the registry): an action that a
// web page may call, by name, and the task that handles it.
package com.melvero.hybridge

import com.melvero.mca.go.webview.hybridge.asynctask.HybridgeAsyncTask

interface JsAction {
    /** The name that the page passes to Hybridge.send(name, data). */
    val action: String

    /** The task run with the page's data; it needs a constructor taking the Activity. */
    val task: Class<out HybridgeAsyncTask>
}
