/*
 * Owns the single WebView that hosts a local web app and carries messages both ways between that
 * page and native code. initWebView builds and configures the view, exposes HybridgeJsBridge to
 * the page's script and stores the view, while releaseWebView tears it down; every other method
 * works on whichever view is stored at the time. Incoming JSON goes through
 * processIncomingMessage, which parses the action and then posts player commands or state objects
 * on the EventBus, or starts another app. Outgoing calls go through callWebMethod, and its helpers
 * first turn a value into script literal text. App pause and resume are forwarded to the page, and
 * the page's route is read and set through the URL fragment.
 */
package com.lordalin.video.stv.common.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lordalin.video.stv.AppState
import com.lordalin.video.stv.BaseApplication
import com.lordalin.video.stv.PlayerCommand
import com.lordalin.video.stv.common.model.ActionData
import com.lordalin.video.stv.common.model.BridgeAction
import com.lordalin.video.stv.common.model.CoreDebugLogEvent
import com.lordalin.video.stv.common.model.HybridgeReady
import com.lordalin.video.stv.common.model.NativeBridgeData
import com.lordalin.video.stv.common.model.Video
import com.lordalin.video.stv.common.model.VodMedia
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.extensions.runOnUiThread
import com.lordalin.video.stv.helper.AmazonLauncher
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.NetflixHelper
import com.lordalin.video.stv.helper.OkHttpConfig
import com.lordalin.video.stv.helper.YouTubeLauncher
import com.lordalin.video.stv.json.GsonHelper
import com.lordalin.video.stv.network.ConnectivityMonitor
import com.lordalin.video.stv.haploid.CoreState
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.windowManager
import java.io.File

/**
 * The object keeps a WebView, and with it that view's Context, in a static field for the life of
 * the process.
 */
@SuppressLint("StaticFieldLeak")
object WebViewController : LifecycleObserver {
    private const val TAG = "WebViewController"
    /**
     * Only initWebView and releaseWebView change this, so callers may read it but never swap it.
     */
    var webView: WebView? = null
        private set

    /**
     * One client instance is shared by every WebView that initWebView creates, across repeated
     * inits.
     */
    private val chromeClient: WebChromeClient =
        ConsoleLogClient()
    private val webViewClient =
        WebPageClient()

    /**
     * Set once by initCacheDir and not cleared by release, so the first Context's choice of folder
     * lasts.
     */
    private var cacheDir: File? = null

    /**
     * Detaches the view from its parent before destroy() and drops both clients, so the destroyed
     * view is no longer in the layout and no longer calls back into them.
     */
    private fun releaseWebView() {
        Logger.log(TAG, "[releaseWebview]")
        val currentWebView = webView
        if (currentWebView != null) {
            val parent = currentWebView.parent as ViewGroup?
            parent?.removeView(currentWebView)

            currentWebView.webChromeClient = null
            currentWebView.webViewClient = null
            currentWebView.destroy()
            webView = null
        }
        // Runs even when no view exists, so every release leaves the app marked for a first-time
        // init.
        AppState.initState = AppState.InitState.FIRST_TIME
    }

    fun getPath(): String? {
        // Returns the text after the first "#/", so ".../index.html#/movies/12" gives "movies/12";
        // a URL without "#/" is returned whole, and there is no result without a view or URL.
        return webView?.url?.substringAfter("#/")
    }

    fun sendBackKey() {
        // The key name goes to the page as a quoted string literal, for example "Back".
        callWebMethodWithQuotedData(BridgeStateKey.KEY_PRESSED, "Back")
    }

    fun release() {
        releaseWebView()
    }

    /**
     * Empties the folder by deleting it and making it again; nothing happens if initCacheDir never
     * ran or the folder is missing.
     */
    fun clearCache() {
        cacheDir?.let { cacheDir ->
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
                cacheDir.mkdirs()
            }
        }
    }

    /**
     * Called on ON_PAUSE of whatever lifecycle this object is added to as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onMoveToBackground() {
        Logger.log(TAG, "[onMoveToBackground]")

        callWebMethodWithQuotedData(
            BridgeStateKey.HYBRIDGE_LIFECYCLE,
            "onBackground"
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        Logger.log(TAG, "[onMoveToForeground]")

        // The page is told about the return to foreground only after a 2000 ms delay, not at once.
        CoroutineExecutor.launchDelayed(2000L) { foregroundLifecycleAction() }
    }

    fun callWebMethodWithQuotedData(
        webMethod: BridgeStateKey,
        data: String
    ) {
        // Puts the text between double quotes as it stands, so the page gets a JS string; any
        // quote inside data is not escaped.
        callWebMethod(webMethod, "\"$data\"")
    }

    private fun initCacheDir(context: Context) {
        if (cacheDir == null) {
            // Compared with the literal "mounted" string; when external storage is not available,
            // the app's internal cache folder is used instead.
            cacheDir = if (Environment.getExternalStorageState() == "mounted") {
                File(context.getExternalFilesDir(null), ".atv/app-cache")
            } else {
                context.cacheDir
            }
        }
    }

    fun setPath(path: String = "") {
        // Skips the reload when the page already shows this route, so calling it again with the
        // same path does not restart the web app.
        if (path == getPath()) {
            return
        }
        Logger.log(TAG, "[setPath] updating to $path")
        // The default empty path loads the app's root route, "index.html#/".
        webView?.loadUrl("file:///android_asset/haploid/index.html#/$path")
    }

    /**
     * Turns a player action of the page into the command that the native player (PlayerFragment)
     * takes from the event bus.
     */
    private fun handleAction(action: ActionData) {
        // Only the listed action types become commands; any other ActionData gives null and
        // nothing is posted. A live channel whose gvpId is not numeric gets id 0, and a subtitle
        // action with no gvpId selects -1.
        val command: PlayerCommand? = when (action) {
            is ActionData.PlayLiveContent -> PlayerCommand.PlayVideo(
                Video(
                    id = action.media.gvpId?.toLongOrNull() ?: 0L, title = action.media.name,
                    description = action.media.description, licenseServerUrl = null,
                    customData = action.media.drmCustomData, duration = 0L,
                    position = action.position?.toLong() ?: 0L, subtitleId = -1L,
                    audioCode = action.media.audioLanguage, originalVideoUrl = action.url ?: action.media.url ?: "",
                    videoQuality = null, subtitles = emptyList(), movieId = action.media.gvpId,
                    subscriptionIds = action.media.subscriptionIds?.joinToString(","), mediaType = "LCH",
                    playerType = action.media.playerType, is4k = action.media.is4K == true
                ),
                action.rewindJump
            )
            is ActionData.PlayVodContent -> PlayerCommand.PlayVideo(
                action.media.toVideo(action.url, action.position, action.resumeAudioCode, action.resumeSubtitleId), null
            )
            is ActionData.PlayPVRContent -> PlayerCommand.PlayVideo(
                action.media.toVideo(null, action.position, null, null), null
            )
            is ActionData.SetSpeed -> PlayerCommand.SetSpeed(action.speed.toLong())
            is ActionData.SetPosition -> PlayerCommand.SetPosition(action.position.toLong())
            is ActionData.SetAudio -> PlayerCommand.SetAudioTrack(action.audioTrackId)
            is ActionData.SetSubtitle -> PlayerCommand.SetSubtitles(action.gvpId?.toLong() ?: -1L)
            else -> null
        }
        if (command is PlayerCommand.PlayVideo) {
            // The player takes only the last URL asked for, and a new request lifts the last stop.
            AppState.setVerimatrixToken(command.video.originalVideoUrl)
            AppState.setDebug(false)
        }
        command?.let { EventBus.getDefault().post(it) }
    }

    /**
     * The id comes from content.id if that is numeric, else from the media id, else 0. The
     * duration is multiplied by 1000, so 90 becomes 90000, and a missing one gives 0. The
     * playerType string is matched against PlayerType values, falling back to PLAYER_TYPE_VOD, and
     * resume info is saved unless the media says false.
     */
    private fun VodMedia.toVideo(url: String?, position: Int?, audioCode: String?, subtitleId: Int?) = Video(
        id = content.id?.toLongOrNull() ?: id.toLongOrNull() ?: 0L, title = name ?: content.name,
        description = shortDescription ?: content.description, licenseServerUrl = drmLicenseServerUrl,
        customData = drmCustomData, duration = (content.duration ?: 0) * 1000L,
        position = position?.toLong() ?: 0L, subtitleId = subtitleId?.toLong() ?: -1L,
        audioCode = audioCode ?: audioLanguage, originalVideoUrl = url ?: this.url ?: "", videoQuality = null,
        subtitles = externalSubtitles ?: listOfNotNull(externalSubtitle), movieId = id,
        subscriptionIds = content.subscriptionIds?.joinToString(","), mediaType = content.type,
        hasToSaveResumeInfo = hasToSaveResumeInfo ?: true,
        playerType = PlayerType.values().firstOrNull { it.value == playerType } ?: PlayerType.PLAYER_TYPE_VOD,
        is4k = content.is4K == true
    )

    // Parses a JSON message from the web app and dispatches its action
    suspend fun processIncomingMessage(message: String?) {
        // Any exception, from bad JSON or from a webView!! below while no view exists, is logged
        // and swallowed, so one bad message never reaches the caller.
        try {
            val bridgeAction = GsonHelper.fromJson(message, BridgeAction::class.java)
            // The data part is turned back into JSON text so that each branch can parse it into
            // its own typed class.
            val data = GsonHelper.serialize(bridgeAction.data)


            when (bridgeAction.action) {
                BridgeActionType.HYBRIDGE_READY -> {
                    EventBus.getDefault().post(HybridgeReady(true))
                    // Tells the page which layer type the view uses; initWebView sets it to
                    // hardware.
                    callWebMethodWithInt(BridgeStateKey.LAYER_TYPE, webView!!.layerType)
                }
                BridgeActionType.OPEN_AMAZON -> {
                    val openAmazon = GsonHelper.fromJson(data, ActionData.OpenAmazon::class.java)
                    AmazonLauncher.openAmazonUrl(webView!!.context, openAmazon.url)

                }
                BridgeActionType.PLAY_VIDEO -> {
                    // The class is chosen by searching the whole raw message text, not a field.
                    // The PVR value is checked first, so a message holding both the PVR and TV
                    // values is parsed as PVR; any message with neither PVR, TV nor start-over is
                    // parsed as VOD.
                    val actionData: ActionData =

                        if (message?.contains(PlayerType.PLAYER_TYPE_PVR.value) == true)
                            GsonHelper.fromJson(data, ActionData.PlayPVRContent::class.java)

                        else if (message?.contains(PlayerType.PLAYER_TYPE_TV.value) == true ||
                            message?.contains(PlayerType.PLAYER_TYPE_STARTOVER.value) == true
                        )
                            GsonHelper.fromJson(data, ActionData.PlayLiveContent::class.java)

                        else
                            GsonHelper.fromJson(data, ActionData.PlayVodContent::class.java)

                    handleAction(actionData)
                }
                BridgeActionType.STOP_VIDEO -> {
                    // Set before the stop command is posted; the next PlayVideo in handleAction
                    // sets it back to false.
                    AppState.setDebug(true)

                    val stopVideoData = GsonHelper.fromJson(data, ActionData.StopVideo::class.java)
                    EventBus.getDefault().post(PlayerCommand.StopPlayback(url = stopVideoData.url))
                }
                BridgeActionType.GO_TO_SEARCH -> {
                    // These navigation and exit actions only post a CoreState object; what each
                    // one leads to is up to its EventBus subscribers.
                    EventBus.getDefault().post(CoreState.Idle)
                }
                BridgeActionType.SET_SPEED -> {
                    val setSpeed = GsonHelper.fromJson(data, ActionData.SetSpeed::class.java)
                    handleAction(setSpeed)
                }
                BridgeActionType.SET_POSITION -> {
                    val setPosition = GsonHelper.fromJson(data, ActionData.SetPosition::class.java)
                    handleAction(setPosition)
                }
                BridgeActionType.JUMP_LIVE -> {
                    EventBus.getDefault().post(PlayerCommand.JumpLiveEvent)
                }
                BridgeActionType.SET_AUDIO -> {
                    val setAudio = GsonHelper.fromJson(data, ActionData.SetAudio::class.java)
                    handleAction(setAudio)
                }
                BridgeActionType.SET_SUBTITLE -> {
                    val setSubtitle = GsonHelper.fromJson(data, ActionData.SetSubtitle::class.java)
                    handleAction(setSubtitle)
                }
                BridgeActionType.OPEN_YOUTUBE -> {
                    webView?.context?.let {
                        YouTubeLauncher.launchYouTube(it)
                    }
                }
                BridgeActionType.OPEN_NETFLIX_DETAIL -> {
                    val openNetflixDetail =
                        GsonHelper.fromJson(data, ActionData.OpenNetflixDetail::class.java)

                    NetflixHelper.launchNetflixDetail(
                        webView!!.context,
                        openNetflixDetail.sourceType,
                        openNetflixDetail.url
                    )
                }
                BridgeActionType.OPEN_NETFLIX_HOME -> {
                    val openNetflixHome =
                        GsonHelper.fromJson(data, ActionData.OpenNetflixHome::class.java)
                    NetflixHelper.launchNetflix(webView!!.context, openNetflixHome.sourceType)
                }
                BridgeActionType.GO_TO_SETTINGS -> {
                    EventBus.getDefault().post(CoreState.Failed)
                }
                BridgeActionType.GO_TO_APPLICATIONS -> {
                    EventBus.getDefault().post(CoreState.Loading)
                }
                BridgeActionType.GO_TO_NOTIFICATIONS -> {
                    EventBus.getDefault().post(CoreState.Ready)
                }
                BridgeActionType.CORE_LOGGED_OUT -> {
                    EventBus.getDefault().post(CoreState.Stopped)
                }
                BridgeActionType.GVP_REQUEST_FAILED -> {
                    // The connection check runs only while a view exists.
                    if (webView != null) {
                        ConnectivityMonitor.checkConnection()
                    }
                }
                BridgeActionType.QUIT_APP -> {
                    EventBus.getDefault().post(CoreState.Paused)
                }
                BridgeActionType.DEBUG_LOG -> {
                    // Falls back to "Error on log" when the data has no "value" entry or it is
                    // null.
                    EventBus.getDefault().post(CoreDebugLogEvent(bridgeAction.data["value"]?.toString() ?: "Error on log"))
                }
                else -> Logger.log(TAG, "[processIncomingMessage] unknown action: $bridgeAction")
            }
        } catch (e: Exception) {
            Logger.logError(TAG, e.message, e)
        }
    }

    fun callWebMethodWithBridgeData(
        webMethod: BridgeStateKey,
        data: NativeBridgeData
    ) {

        // The data object is sent as JSON text, which the page reads as an object literal.
        callWebMethod(webMethod, GsonHelper.toJson(data))
    }

    /**
     * Number and boolean helpers send the bare literal, so 5 goes as 5 and true as true, with no
     * quotes.
     */
    fun callWebMethodWithInt(webMethod: BridgeStateKey, value: Int) {
        callWebMethod(webMethod, value.toString())
    }

    fun callWebMethodWithLong(webMethod: BridgeStateKey, value: Long) {
        callWebMethod(webMethod, value.toString())
    }

    fun callWebMethodWithBoolean(webMethod: BridgeStateKey, value: Boolean) {
        callWebMethod(webMethod, value.toString())
    }

    /**
     * data is placed in the page call as it is, so it must already be valid script literal text;
     * the helpers above make sure of that.
     */
    fun callWebMethod(webMethod: BridgeStateKey, data: String) {
        Logger.log(TAG, "[callWebMethod] ${webMethod.value} $data")

        // With no view the call is logged and then dropped; otherwise a WebMethodCall is handed to
        // runOnUiThread, since WebView calls belong on the UI thread.
        webView?.run {
            runOnUiThread(WebMethodCall(webMethod, data))
        }
    }

    fun initWebView(context: Context) {
        Logger.log(TAG, "[initWebview]")

        // Any earlier view is released first, so only one WebView is held at a time.
        releaseWebView()

        val webView = WebView(context).apply {
            setNetworkAvailable(true)
            background = null
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setBackgroundColor(
                context.resources.getColor(android.R.color.transparent, null)
            )
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Must run before the settings block below, which reads cacheDir for the app cache
            // path.
            initCacheDir(context)

            settings?.apply {
                mixedContentMode = 0
                javaScriptEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                domStorageEnabled = true
                allowFileAccess = false
                allowContentAccess = true
                allowUniversalAccessFromFileURLs = true
                setAppCacheEnabled(true)
                setAppCachePath(cacheDir?.absolutePath)

                // Adds the HTTP client's user agent in brackets after the WebView's own one.
                userAgentString = "$userAgentString [${OkHttpConfig.userAgent}]"
            }
            setWebViewScale(this, context)

            // Exposes the bridge object to the page's JavaScript
            addJavascriptInterface(HybridgeJsBridge, "HybridgeCommunication")
        }
        // The clients are set after the view is configured and before it is stored, and each init
        // reuses the same two instances.
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient

        ((context.applicationContext) as BaseApplication).setWebView(webView)


        // The field is set only once the view is fully set up and handed to the application.
        this.webView = webView

        val cookieManager =
            CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are turned on for this view only; the accept setting above holds for
        // the whole process.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        Logger.log(TAG, "[initWebview.end]")
    }

    //Hybridge works on a 1080px screen
    private fun setWebViewScale(webView: WebView?, context: Context) {
        // The page is laid out for a 1080 px wide screen, and the initial scale is a percentage
        // based on that width. A 1920 px display gives 1.777…, so the scale is 177 because toInt
        // cuts off the fraction; a 720 px display gives 66.
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        val DEFAULT_SCREEN_WIDTH = 1080.0
        val scaleValue = (metrics.widthPixels / DEFAULT_SCREEN_WIDTH)
        webView?.setInitialScale((scaleValue * 100).toInt())
        Logger.log(
            TAG,
            "[setWebViewScale] webview initial scale=$scaleValue metrics=$metrics DEFAULT_SCREEN_WIDTH=$DEFAULT_SCREEN_WIDTH"
        )


    }
}
