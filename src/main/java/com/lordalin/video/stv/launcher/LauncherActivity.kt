/*
 * Hosts the launcher screen. On create it inflates the layout, hides the core debug scroll view,
 * registers a default-network callback, handles the starting intent, and observes the view model's
 * init data, its notification count and system settings changes. Between onStart and onStop it is
 * registered on EventBus, where network, bridge-ready, debug-log and CoreState events arrive on
 * the main thread and drive the splash, UI refresh, search, settings, apps, notifications, logout
 * or finishing. Home, main and global-search intents become WebViewController calls or a detail
 * launch. The companion object keeps a process-wide launched flag and forwards to private members,
 * so other classes given the activity can reach them.
 */
package com.lordalin.video.stv.launcher

import android.content.ComponentCallbacks2
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import ar.onvideo.R
import com.scottyab.rootbeer.RootBeer
import com.lordalin.video.stv.AppState
import com.lordalin.video.stv.StvViewIds
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.executor.SessionManager
import com.lordalin.video.stv.assets.AssetResourceLoader
import com.lordalin.video.stv.base.BaseActivity
import com.lordalin.video.stv.common.bridge.BridgeStateKey
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.extensions.isMultiFlavor
import com.lordalin.video.stv.extensions.launchLogin
import com.lordalin.video.stv.extensions.launchNotificationsPanel
import com.lordalin.video.stv.extensions.registerOnEventBus
import com.lordalin.video.stv.extensions.startSearch
import com.lordalin.video.stv.extensions.unregisterOnEventBus
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.NetflixHelper
import com.lordalin.video.stv.helper.isShowed
import com.lordalin.video.stv.helper.show
import com.lordalin.video.stv.common.model.CoreDebugLogEvent
import com.lordalin.video.stv.common.model.HybridgeReady
import com.lordalin.video.stv.network.ConnectivityMonitor
import com.lordalin.video.stv.network.NetworkChangedEvent
import com.lordalin.video.stv.globalsearch.VideoDatabaseHandler
import com.lordalin.video.stv.haploid.CoreState
import com.lordalin.video.stv.haploid.HaploidFragment
import com.lordalin.video.stv.playback.PlayerFragment
import com.lordalin.video.stv.apps.AppsActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.ScheduledFuture

/**
 * Entry point of the application.
 */
class LauncherActivity : BaseActivity() {
    /**
     * Fragment that holds the Haploid view.
     */
    private var haploidFragment: HaploidFragment? = null

    /**
     * Fragment that holds the player view.
     */
    private var playerFragment: PlayerFragment? = null

    /**
     * Timer of the view displaying version information.
     */
    private var toastTimer: ScheduledFuture<*>? = null

    /**
     * Content observer registered in onCreate on Settings.System, including descendant URIs; the
     * instance is kept so onDestroy can unregister the same object and then clear the field.
     */
    private var volumeKeyObserver: VolumeKeyObserver? = null

    /**
     * Resolved lazily through Koin on first access; it supplies the initData and notifications
     * LiveData observed in onCreate, and runs initApplication.
     */
    private val viewModel: LauncherViewModel by viewModel()
    /**
     * Injected by Koin; used to log out on CoreState.Stopped and exposed to other classes by
     * getHybridge.
     */
    private val logoutUtils: SessionManager by inject()

    /**
     * Receives this activity and is attached to initData with the activity as lifecycle owner, so
     * LiveData detaches it when the activity is destroyed.
     */
    private val coreStateObserver = AppInitDataObserver(this)
    /**
     * Refers to an object declaration rather than a new instance, so every instance of this
     * activity shares it; it is observed with this activity as owner and is also removed
     * explicitly in onDestroy.
     */
    private val notificationObserver = NotificationsObserver

    /**
     * Overrides the dispatchKeyEvent() method.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
        }

        // Every key event, whatever its action, goes on to the default dispatch, and its result is
        // returned unchanged.
        return super.dispatchKeyEvent(event)
    }

    /**
     * Action to do when user clicks the back button.
     */
    override fun onBackPressed() {
        // super.onBackPressed is never called, so back never finishes this activity through the
        // default path.
        Logger.info("LauncherActivity", "[onBackPressed] avoid exiting the activity...")

        val toast = findViewById<View>(StvViewIds.version_toast)

        // A visible version toast takes priority and is hidden with its out animation. Otherwise
        // the press goes to the haploid fragment, and nothing happens if that fragment is still
        // null because onStart has not run.
        if (toast != null && toast.isShowed()) {
            hideVersionToast()
        } else {
            haploidFragment?.handleBackPressed()
        }
    }

    /**
     * Initializes the initial view, registers the network callback and subscribes to the view model data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info("LauncherActivity", "[onCreate] $savedInstanceState")

        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById below, including the debug scroll view
        // that is hidden next.
        setContentView(R.layout.activity_launcher)

        val coreDebugScroll = findViewById<ScrollView>(StvViewIds.coreDebugScroll)
        coreDebugScroll.show(false)

        // Registered before the intent is processed. It is released in onDestroy, so the two calls
        // stay paired per activity instance.
        registerNetworkCallback()

        processIntent(intent)

        checkRootStatus()

        // Resets the companion flag on every create. Because the flag lives in the companion, it
        // is shared across instances for the life of the process.
        setLaunched(false)

        // Subscribe to the core state
        viewModel.initData.observe(this, coreStateObserver)

        // Notifications number
        viewModel.notifications?.observe(this, notificationObserver)

        // Handler() with no looper binds to the looper of the current thread, which here is the
        // main thread, so the observer's callbacks are delivered there.
        val observer = VolumeKeyObserver(Handler())
        volumeKeyObserver = observer
        applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            observer
        )
    }

    /**
     * Called when the activity is about to be destroyed.
     * Releases the resources.
     */
    override fun onDestroy() {
        Logger.info("LauncherActivity", "[onDestroy]")

        super.onDestroy()

        // Releases the shared WebViewController when the activity is destroyed.
        WebViewController.release()

        // Unregisters the same shared callback object that registerNetworkCallback added in
        // onCreate.
        unregisterNetworkCallback()

        volumeKeyObserver?.let { applicationContext.contentResolver.unregisterContentObserver(it) }
        volumeKeyObserver = null

        // Notifications number
        viewModel.notifications?.removeObserver(notificationObserver)
    }

    /**
     * Processes onEvent() method for the event bus when a network change is triggered.
     * Sets network availability status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkChangedEvent) {
        // With sticky = true, the last posted NetworkChangedEvent is delivered again each time
        // onStart registers on the bus, so every start re-runs the init check with the latest
        // connectivity.
        Logger.info("LauncherActivity", "[onNetworkChangedEvent] isConnected=" + event.isConnected + "]")
        // Runs for both connected and disconnected events. Only a disconnection adds the login
        // check below.
        checkInitApplication()

        if (!event.isConnected) {
            handleNetworkUnavailable()
        }
    }

    override fun onNewIntent(newIntent: Intent) {
        Logger.info("LauncherActivity", "[onNewIntent] intent = [$newIntent]")

        super.onNewIntent(newIntent)

        // Routes a new intent through the same handling as the intent that created the activity.
        processIntent(newIntent)
    }

    /**
     * Initializes the haploidView.
     */
    override fun onStart() {
        Logger.debug("LauncherActivity", "[onStart]")

        super.onStart()

        window.setBackgroundDrawableResource(R.drawable.launcher_background)

        // Reapplied on every start, so the splash follows the country currently saved in
        // preferences.
        setSplashForCountry()

        // These non-null casts require both fragments to be present in the layout; if either one
        // is missing, the cast throws here.
        haploidFragment = supportFragmentManager.findFragmentById(StvViewIds.hybridgeFragment) as HaploidFragment
        playerFragment = supportFragmentManager.findFragmentById(StvViewIds.playerFragmentView) as PlayerFragment

        // Registration here and unregistration in onStop mean bus events are only handled while
        // the activity is started.
        registerOnEventBus() // EventBus
    }

    /**
     * Called when activity stops and not visible for user.
     */
    override fun onStop() {
        Logger.info("LauncherActivity", "[onStop]")

        super.onStop()

        unregisterOnEventBus() // EventBus
    }

    /**
     * Called when onTrimMemory event happens.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Maps the trim level to a label used only in the log. Any level not listed, such as a
        // future constant, becomes "trim_memory_other".
        val evReason = when(level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "trim_memory_running_moderate"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW      -> "trim_memory_running_low"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "trim_memory_critical"
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE         -> "trim_memory_complete"
            ComponentCallbacks2.TRIM_MEMORY_MODERATE         -> "trim_memory_moderate"
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN        -> "trim_memory_ui_hidden"
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND       -> "trim_memory_background"
            else                                             -> "trim_memory_other"
        }

        Logger.error("LauncherActivity [MEMORY]", "onTrimMemory() -> $evReason")
    }

    /**
     * Is global search boolean.
     *
     * @param action Action to verify
     * @return True if globalsearch, false if not
     */
    private fun isGlobalSearch(action: String?): Boolean {
        // Case-insensitive and null-safe, so "global_search" also matches and a null action
        // returns false.
        return "GLOBAL_SEARCH".equals(action, ignoreCase = true)
    }

    /**
     * Sends the network status and the notifications number to the web view and refreshes the user interface.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HybridgeReady) {
        Logger.info("LauncherActivity", "[HybridgeReady] $event")

        // Checked when the bridge reports ready, so the web side receives the connectivity state
        // at that moment.
        val connection = hasInternetConnection()

        WebViewController.callWebMethodWithBoolean(BridgeStateKey.NETWORK_STATUS, connection)

        // Sends 0 when the notifications LiveData is null or has not emitted yet.
        WebViewController.callWebMethodWithInt(
            BridgeStateKey.NOTIFICATIONS_NUMBER,
            viewModel.notifications?.value ?: 0
        )

        // Posts SplashHider via runOnUiThread; on the main thread, which is where this subscriber
        // runs, it executes immediately.
        refreshUi()
    }

    /**
     * Processes onEvent() method for the event bus when a javascript log is triggered.
     * Logs the content of the javascript log into the user interface.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoreDebugLogEvent) {
        Logger.info("LauncherActivity", "[CoreDebugLogEvent] ${event.log}")

        val textView = findViewById<TextView>(StvViewIds.coreDebugText)
        // Appends each log as a new line after the existing text. A null log is written as "Error
        // on log", and nothing happens if the text view is not in the layout.
        textView?.text = "${textView?.text}\n${event.log ?: "Error on log"}"
    }

    /**
     * Processes onEvent() method for the event bus when a Haploid action is triggered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoreState) {
        Logger.info("LauncherActivity", "[HaploidActionEvent] $event")

        // Each CoreState subtype triggers exactly one action. For Stopped, logout receives a
        // dependency that Koin resolves from the type of its parameter.
        when (event) {
            is CoreState.Idle -> startSearch()
            is CoreState.Initialized -> onBackPressed()
            is CoreState.Failed -> openSystemSettings()
            is CoreState.Loading -> openApps()
            is CoreState.Ready -> openNotifications()
            is CoreState.Stopped -> logoutUtils.logout(get())
            is CoreState.Paused -> finish()
        }
    }

    /**
     * Processes new intent.
     * (1) Sends the home key press to the web view for home intents
     * (2) Launches the Netflix search result for Netflix global search intents
     * (3) Opens the content details for global search intents
     */
    private fun processIntent(newIntent: Intent?) {
        Logger.info("LauncherActivity", "[processIntent] newIntent = [$newIntent]")

        // The home and main actions fall through to the global-search check below, and that check
        // does not match them. Only the search branch on the next case returns early.
        newIntent?.action?.let {
            when (it) {
                "com.lordalin.video.stv.HOME", Intent.ACTION_MAIN -> {
                    Logger.info("LauncherActivity", "[processIntent] ACTION_MAIN, HOME_INTENT")
                    WebViewController.callWebMethodWithQuotedData(BridgeStateKey.KEY_PRESSED, "Home")
                }
                "GLOBAL_SEARCH_NETFLIX" -> {
                    Logger.info("LauncherActivity", "[processIntent] GLOBAL_SEARCH_NETFLIX_TAG")

                    // Example: for data ending in "/items/123", lastPathSegment is "123".
                    // substringAfterLast("/") returns the whole string when it has no slash, so
                    // query is "123". It is then looked up in the local video database, and a null
                    // query yields a null id.
                    val globalSearchLastSegment = newIntent.data?.lastPathSegment
                    val query = globalSearchLastSegment?.substringAfterLast("/")
                    val titleVideoOrId = resolveContentId(query)
                    NetflixHelper.launchNetflixDetailForPid(query, this, NetflixHelper.SourceType.SEARCH_RESULT, titleVideoOrId)
                    return
                }
            }
        }

        if (isGlobalSearch(newIntent?.action)) {
            val globalSearchLastSegment = newIntent?.data?.lastPathSegment
            val eventUrl = "details?contentId=%s"
            // Example: a last segment of "42" gives "details?contentId=42". If the intent has no
            // data, String.format inserts "null".
            val formatUrl = String.format(eventUrl, globalSearchLastSegment)

            WebViewController.setPath(formatUrl)
        }
    }

    private fun unregisterNetworkCallback() {
        Logger.info("LauncherActivity", "[unregisterNetworkCallback]")

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(ConnectivityMonitor.networkCallback)
    }

    private fun checkInitApplication() {
        Logger.info("LauncherActivity", "[checkInitApplication] coreLoadState=" + AppState.initState)
        // The splash is shown whenever init has not reached INITIALIZED, while initApplication
        // always runs with the current connectivity.
        if (AppState.initState != AppState.InitState.INITIALIZED) {
            showSplash()
        }
        viewModel.initApplication(hasInternetConnection())
    }

    private fun checkRootStatus() {
        val rootBeer = RootBeer(baseContext)
        AppState.setReady(rootBeer.isRooted)
    }

    /**
     * runOnUiThread runs the SplashHider at once when called on the main thread and posts it
     * otherwise.
     */
    private fun refreshUi() = runOnUiThread(SplashHider(this))

    private fun hideVersionToast() {
        findViewById<View>(StvViewIds.version_toast)?.let { toast ->
            val anim: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.toast_anim_out)
            // The listener receives both the toast view and this activity, and it acts when the
            // out animation reports its events.
            anim.setAnimationListener(SplashAnimationListener(toast, this))
            toast.startAnimation(anim)
        }
    }

    private fun handleNetworkUnavailable() {
        Logger.info("LauncherActivity", "[onNetworkUnavailable]")
        // Login is launched only when both conditions hold: the multi-flavor check passes and no
        // country has been saved yet.
        if (isMultiFlavor() && AppPreferences.getCountry() == null) {
            Logger.info("LauncherActivity", "[onNetworkUnavailable] no network and no saved country")
            launchLogin()
        }
    }

    private fun openApps() {
        Logger.info("LauncherActivity", "[openApps]")
        startActivity(Intent(this, AppsActivity::class.java))
    }

    private fun openNotifications() {
        Logger.info("LauncherActivity", "[openNotifications]")
        launchNotificationsPanel()
    }

    private fun openSystemSettings() {
        val systemSettings = Intent(Settings.ACTION_SETTINGS)
        systemSettings.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Request code 0. REORDER_TO_FRONT brings an existing settings activity forward instead of
        // stacking another one.
        startActivityForResult(systemSettings, 0)
    }

    private fun registerNetworkCallback() {
        Logger.info("LauncherActivity", "[registerNetworkCallback]")

        val conMgr = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        conMgr.registerDefaultNetworkCallback(ConnectivityMonitor.networkCallback)

        // Marks the shared monitor as registered only after registerDefaultNetworkCallback has
        // returned.
        ConnectivityMonitor.setCallbackRegistered()
    }

    private fun setSplashForCountry() {
        Logger.info("LauncherActivity", "[setSplashForCountry]")
        // The country may be null; the loader returns a pair whose first value is a drawable id
        // and whose second value is a color.
        val idAndColor =
            AssetResourceLoader.getSplashResourcesIdForCountry(applicationContext, AppPreferences.getCountry())

        // The resources are loaded before this check, and the method returns without changes if
        // the splash view is absent.
        val imageView = findViewById<ImageView>(StvViewIds.splash) ?: return
        val splashId = idAndColor.first
        val splashColor = idAndColor.second

        imageView.setImageResource(splashId)
        imageView.setBackgroundColor(splashColor)
    }

    private fun showSplash() {
        Logger.info("LauncherActivity", "[showSplash]")

        // Runs a SplashTimeoutRunnable for this activity, immediately when already on the main
        // thread.
        runOnUiThread(SplashTimeoutRunnable(this))
    }

    private fun showVersionToast() {
        Logger.info("LauncherActivity", "[showVersionToast]")

        // The preference is set to false before the view lookup, so it is cleared even when the
        // toast view is missing.
        AppPreferences.setShowVersionToast(false)
        val toast =  findViewById<View>(StvViewIds.version_toast)
        if (toast != null) {
            toast.show()
            val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.toast_anim_in)

            toast.startAnimation(anim)
            // Schedules HideVersionToastAction with a delay of 10000. The returned future is
            // stored so getToastTimer can expose it to other classes.
            toastTimer = CoroutineExecutor.scheduleCallback(10000, HideVersionToastAction(this))
        }

        val btnOk = findViewById<Button>(StvViewIds.btn_toast_version_ok)
        // Focus goes to the Ok button so it can be activated directly with a remote or key press.
        // Both buttons are optional, and each listener receives this activity.
        btnOk?.requestFocus()
        btnOk?.setOnClickListener(DismissClickListener(this))

        val btnIgnore = findViewById<Button>(StvViewIds.btn_toast_version_ignore)
        btnIgnore?.setOnClickListener(RetryClickListener(this))
    }

    private fun resolveContentId(query: String?): String? {
        // A new handler is created on every call, even when query is null. In that case the lookup
        // is skipped and null is returned.
        val mDBHelper = VideoDatabaseHandler(this)
        return query?.let { mDBHelper.getTrackId(it) }
    }

    companion object {
        /**
         * A single flag shared by every instance in the process; it is set false in onCreate, and
         * any caller can change it through setLaunched.
         */
        private var launched = false

        fun isLaunched() : Boolean {
            return launched
        }

        fun setLaunched (value : Boolean) {
            launched = value
        }

        /**
         * The accessors below return private fields of the given activity and may return null
         * before onStart or before any toast has been scheduled.
         */
        fun getHaploidFragment(activity: LauncherActivity): HaploidFragment?{
            return activity.haploidFragment
        }

        fun getHybridge(activity: LauncherActivity): SessionManager {
            return activity.logoutUtils
        }

        fun getToastTimer(activity: LauncherActivity) : ScheduledFuture<*>? {
            return activity.toastTimer
        }

        /**
         * These forwarders let code outside the class, such as the helpers built from this
         * activity, invoke its private UI methods.
         */
        fun runRefreshUi(activity: LauncherActivity) {
            activity.refreshUi()
        }

        fun runHideVersionToast(activity: LauncherActivity) {
            activity.hideVersionToast()
        }

        fun runShowVersionToast(activity: LauncherActivity) {
            activity.showVersionToast()
        }
    }
}
