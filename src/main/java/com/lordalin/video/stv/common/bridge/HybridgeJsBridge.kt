/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. One builds a JSON
 * configuration from the GVPClient configuration and session, stored preferences and device data,
 * and as a side effect records in AppState whether a token exists. The other hands each incoming
 * page message to ProcessMessageLambda on a coroutine. WebView calls these methods on its own
 * bridge thread, not the main thread.
 */
package com.lordalin.video.stv.common.bridge

import android.os.Build
import android.webkit.JavascriptInterface
import com.melvero.mca.gvpclient.GVPClient
import com.lordalin.video.stv.AppState
import com.lordalin.video.stv.BuildConfig
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.config.AppConfig
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.DeviceChecker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.json.GsonHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HybridgeJsBridge {

  @JavascriptInterface
  fun getHybridgeConfiguration(): String {
    // The !! throws if GVPClient has no configuration yet, so the page must not request
    // configuration before the client is set up.
    val configuration = GVPClient.getConfiguration()!!
    val session = GVPClient.getSession()

    // For bffUrl, an empty stored country falls back to "ar". If the ENV_CONFIG map has no entry
    // for that country, or the entry has no bffUrl, the fixed default URL is used instead. The
    // token and expiration values are null when there is no session.
    val bundle = mutableMapOf(
        "deviceId" to configuration.deviceId,
        "deviceType" to configuration.deviceType.toString(),
        "deviceManufacturer" to configuration.manufacturer,
        "deviceModel" to configuration.model,
        "apiUrl" to configuration.apiUrl,
        "consumerKey" to configuration.platform,
        "consumerSecret" to configuration.deviceVersion,
        "contentApiUrl" to configuration.baseUrl,
        "bffUrl" to (BuildConfig.ENV_CONFIG[AppPreferences.getCountry().ifEmpty { "ar" }]?.get("bffUrl") ?: "https://bff.example/service/"),
        "instanceId" to configuration.instanceId.toString(),
        "instanceLanguage" to configuration.instanceLanguage,
        "stvVersion" to AppConfig.version,
        "token" to session?.accessToken?.token,
        "expiration" to session?.accessToken?.expiration?.toString(),
        BridgeStateKey.NETWORK_STATUS.value to hasInternetConnection(),
        "showAdultContents" to (Build.MANUFACTURER != "Sony"),
        "resolutionHeight" to DeviceChecker.screenHeight,
        "resolutionWidth" to DeviceChecker.screenWidth
    )

    // A null session or a null token both give INIT_NO_TOKEN. Each call overwrites the state.
    AppState.initState =
        if (session?.accessToken?.token == null) AppState.InitState.INIT_NO_TOKEN else AppState.InitState.INITIALIZED

    val json = GsonHelper.serialize(bundle)
    // Credentials are left out of the log output
    Logger.info("BridgeConfiguration", "[getHaploidConfiguration] ${bundle - listOf("consumerSecret", "token")}")
    return json
  }

  @JavascriptInterface
  fun onWebMessage(message: String) {
    Logger.info("BridgeConfiguration", "[onWebMessage] message = [$message]")
    // GlobalScope ties the work to no lifecycle, so a message keeps being processed after its page
    // or screen is gone. The JavaScript call returns at once.
    GlobalScope.launch(CoroutineExecutor.getScheduler(), block = ProcessMessageLambda(message))
  }

}
