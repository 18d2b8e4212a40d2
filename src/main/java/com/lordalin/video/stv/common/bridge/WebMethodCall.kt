/*
 * Wraps a call to webMethods.<key> as a function of a WebView. The script checks that webMethods
 * and the method exist, so a missing method does nothing.
 */
package com.lordalin.video.stv.common.bridge

import android.webkit.WebView

internal class WebMethodCall(
    private val key: BridgeStateKey,
    private val args: String
) : (WebView) -> Unit {
  fun evaluate(webView: WebView) {
    // args goes into the script verbatim, so it must already be valid JavaScript, with strings
    // quoted by the caller.
    webView.evaluateJavascript(
        "!!webMethods && !!webMethods.${key.value} && webMethods.${key.value}($args);",
        null
    )
  }

  override fun invoke(webView: WebView) = evaluate(webView)
}
