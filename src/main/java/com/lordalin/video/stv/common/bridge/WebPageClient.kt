/*
 * Reports WebView page loads and load errors. A finished load sends an analytics event built from
 * WebViewController's current path. Each error is logged and sent to analytics with its code,
 * description and URL. A listed error code also triggers a connectivity check, but only while
 * WebViewController still holds a web view.
 */
package com.lordalin.video.stv.common.bridge

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lordalin.video.stv.analytics.AnalyticsAction
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.network.ConnectivityMonitor

class WebPageClient : WebViewClient() {

  override fun onPageFinished(view: WebView?, url: String?) {
    Logger.info("WebViewController", "[onPageFinished] $url")
    // No event is sent when getPath returns null. The path fills both the event's second and third
    // arguments.
    WebViewController.getPath()?.let { path ->
      AnalyticsTracker.sendEvent(AnalyticsAction.DIPLOID_PAGE_LOADED, path, path, "diploid_page")
    }
  }

  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    Logger.error("WebViewController", "[onReceivedError] $error ${error?.errorCode} ${error?.description} ${request?.url}")

    // When the error or request is null, toString on the null gives the text "null", so the bundle
    // always has all three keys.
    val parameters = Bundle().apply {
      putString("ERROR_CODE", error?.errorCode.toString())
      putString("ERROR_DESCRIPTION", error?.description.toString())
      putString("ERROR_URL", request?.url.toString())
    }

    // Any WebView load error triggers a connectivity check while the web view exists
    if (error?.errorCode in listOf(
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_PROXY_AUTHENTICATION,
            WebViewClient.ERROR_AUTHENTICATION,
            WebViewClient.ERROR_FILE_NOT_FOUND,
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
            WebViewClient.ERROR_TIMEOUT,
            WebViewClient.ERROR_BAD_URL,
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME,
            WebViewClient.ERROR_TOO_MANY_REQUESTS,
            WebViewClient.ERROR_UNSAFE_RESOURCE,
            WebViewClient.ERROR_UNKNOWN,
            WebViewClient.ERROR_UNSUPPORTED_SCHEME,
            WebViewClient.ERROR_FILE,
            WebViewClient.ERROR_REDIRECT_LOOP
        ) && WebViewController.webView != null
    ) ConnectivityMonitor.checkConnection()

    // This event is sent for every error, whether or not the connectivity check ran.
    AnalyticsTracker.sendBundleEvent(AnalyticsAction.HAPLOID_ERROR, parameters)
  }
}
