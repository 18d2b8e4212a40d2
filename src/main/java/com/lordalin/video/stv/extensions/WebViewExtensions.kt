/*
 * Runs a block with the WebView as receiver on its context's UI thread.
 */
package com.lordalin.video.stv.extensions

import android.webkit.WebView
import org.jetbrains.anko.runOnUiThread

fun WebView.runOnUiThread(f: WebView.() -> Unit) {
    context.runOnUiThread {
        f()
    }
}
