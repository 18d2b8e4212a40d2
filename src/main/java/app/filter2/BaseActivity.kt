/*
 * Serves as the shared base for the app's screens: it builds the toolbar, navigation drawer,
 * search view with suggestions and a content stub that each subclass fills with its own layout,
 * then keeps a fragment back stack of detail screens and a full-screen player on top of the main
 * content. onCreate wires the views and drawer, checks the stored user type and Play Services, and
 * starts observing the session flow. onResume registers on EventBus, attaches the delegate
 * helpers, refreshes the session and subscribes to connectivity; onPause unregisters, detaches the
 * delegates and disposes that subscription. Session states, connectivity changes and geoblocking
 * lead to dialogs, token renewal or logout, while back stack changes drive the toolbar title, the
 * drawer indicator, analytics and the onHideContent, onShowContent and onBackStackEmpty hooks. A
 * timer in the companion sets the shared retryCount two seconds after each pause or resume, and
 * refreshSession renews the token only when it reads 0.
 */
package app.filter2

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.activity.delegates.ActivityPlayerDelegate
import app.activity.delegates.AlertDialogs
import app.activity.delegates.AuraDialogPresenter
import app.activity.delegates.CalendarReminderPresenter
import app.activity.delegates.ChannelLoader
import app.activity.delegates.ContentRouter
import app.activity.delegates.D2pDelegate
import app.activity.delegates.ProfilesDelegate
import app.activity.delegates.Send2TVDelegate
import app.activity.delegates.ServiceHolder
import analytics.AnalyticsTracker
import app.aura.AuraLauncher
import app.auth.SessionState
import app.auth.AuthRepository
import app.auth.toAuthErrorResult
import app.base.NavigationRequester
import app.thirdparty.ThirdPartyPlayer
import app.config.AppConfig
import app.config2.isAuraEnabled
import app.connectivity.ConnectionStateMonitor
import app.connectivity.ConnectionType
import services.ServiceLocator
import app.util.OpenDefaultPageEvent
import app.debug.KoinProvider
import app.deeplinks.DeepLinkHandler
import app.di3.profilesEnabledQualifier
import app.dialogs2.AlertHelper
import app.display.setScreenOrientation
import app.error.ApiException
import analytics3.ClosePlayerEvent
import app.events.LockedBackStackEvent
import analytics3.LoginChallengeCodeEvent
import analytics3.SearchKeywords
import analytics3.SelectDefaultEvent
import app.extensions.configureSystemBars
import app.extensions.hide as gone
import app.extensions.hideKeyboard
import app.extensions.hideKeyboardFrom
import app.extensions.isPortrait as isPortraitOrientation
import app.extensions.isTablet as isTabletDevice
import app.extensions.restartToLogin
import app.extensions.showKeyboard
import app.extensions.showDialog as showMessageDialog
import app.extensions.makeVisible as visible
import app.log2.PayTvLogger
import app.login.events.LoginErrorEvent
import app.menu.Screen
import app.menu.appendId
import app.menu.screenFromId
import drawer.DrawerItem
import app.navigation.AppNavigator
import app.navigation.NavigationFragment
import app.norvaren.LoadingDialogFragment
import app.breadcrumb.Breadcrumb
import playback.PlayerScreenMode
import app.player3.PlayerFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.res.ResultCallback2
import app.res.ResultListener
import app.res.isSessionAnonymous
import app.share2.ShareService
import app.search.SearchAutoUseCase
import app.search.suggestions.SearchSuggestionsAdapter
import session.usecases.GetSessionUseCase
import session.usecases.LogoutSessionUseCase
import session.usecases.SessionFlowProvider
import session.usecases.SessionSupplier
import app.settings3.SessionPreferences
import app.localization.LocalizedText
import app.toolbar.ToolbarBuilder
import app.tuple.Result
import app.tuple.getOrNull
import app.ui.binding.ActivityBaseBinding
import app.usecase.user.GetLocalUserUseCase
import ar.onvideo.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import com.melvero.mca.go.common.widgets.search.DecoratedSearchView
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.login.challengecode.activities.LoginChallengeCodeActivity
import com.melvero.mca.go.login.oidc.activities.LogoutOidcActivity
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.go.search.activities.SearchActivity
import com.melvero.mca.go.send2tv.ui.common.showSend2TVDialog
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Suggestion
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.UserType
import com.melvero.mca.gvpclient.model.userType
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Abstract because each subclass must report through isRootScreen whether it is a top-level
 * screen. The ChannelLoader, AlertDialogs and NavigationRequester contracts are met either by
 * forwarding to delegates or, for navigation requests, by setting playerShown.
 */
abstract class BaseActivity : AppCompatActivity(),
    ChannelLoader,
    AlertDialogs,
    NavigationRequester {

    /**
     * Companion state belongs to the class, not to one activity, so every subclass instance reads
     * and writes the same retryCount, lastSearchQuery and timer while moving between screens.
     */
    companion object {
        /**
         * Tag of the single loading dialog. showLoadingDialog adds a dialog only when no fragment
         * carries this tag, and dismissLoadingDialog finds the dialog by it, so repeated show
         * calls never stack dialogs.
         */
        private const val LOADING_DIALOG_TAG = "LOADING_DIALOG_FRAGMENT"
        /**
         * Used as both the fragment tag and the back-stack name of the full-screen player.
         * isBasePlayerShown and onRestoreInstanceState find the player through it.
         */
        private const val BASE_PLAYER_TAG = "BASE_PLAYER"
        /**
         * Extra read from the result of request code 12345. The default of 1 differs from
         * RESULT_OK (-1), so a result without this extra goes to super instead of logging out.
         */
        private const val CONTINUE_KEY = "result_settings"

        // 0 once the app stayed in background for a while, 1 while an activity is resumed.
        internal var retryCount: Int = 0
        /**
         * Set by onSearchRequested and by each submitted query. On the search screen, tapping the
         * toolbar title puts it back into the search view with leading and trailing spaces and
         * control characters trimmed.
         */
        private var lastSearchQuery: String = ""

        /**
         * A single Timer thread shared by all activities, with tasks that only write retryCount.
         * Pause and resume both schedule with the same two-second delay, so the later of the two
         * events decides the final value. For example, pausing at 0 s and resuming at 0.5 s gives
         * 0 at 2 s and then 1 at 2.5 s.
         */
        private val timer: Timer = Timer()
    }

    /**
     * Set only when request 12345 returns the continue choice, just before logout. Once set,
     * refreshSession returns early and network reconnects no longer renew the token.
     */
    private var restartRequested = false

    /**
     * Same object as supportFragmentManager, assigned in onCreate. Since it is lateinit, any
     * back-stack helper called before onCreate throws.
     */
    lateinit var fragmentMgr: FragmentManager

    /**
     * Set to true by onNavigationRequested and reset to false at the end of every onResume.
     */
    open var playerShown: Boolean = false

    /**
     * Assigned in setupToolbar. setupDrawer binds the drawer toggle to it, so setupToolbar must
     * run first.
     */
    protected lateinit var toolbar: Toolbar

    private lateinit var toolbarTextView: TextView
    private lateinit var toolbarLogoImageView: ImageView
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var appBarLayout: AppBarLayout

    private lateinit var clearSearchImageView: ImageView
    /**
     * Stays null until onCreateOptionsMenu finds item_search, and stays null on menus without that
     * item, so every use goes through a safe call.
     */
    private var searchMenuItem: MenuItem? = null
    /**
     * Refreshed on every onPrepareOptionsMenu, so it always refers to the item of the current menu
     * instance.
     */
    private var auraMenuItem: MenuItem? = null
    /**
     * Action view of the search menu item, set in setupSearchMenuItem. It stays null without a
     * search item, and isSearchViewOpen then reports false.
     */
    protected var searchView: DecoratedSearchView? = null
        private set
    /**
     * Created in setupNavigationDrawer and cleared by logout. After logout, every drawer call made
     * through a safe call (reset, selected item, navigation) does nothing.
     */
    private var navigationDrawerFragment: NavigationFragment? = null
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    protected lateinit var drawerLayout: DrawerLayout

    private lateinit var searchSuggestionsRecyclerView: RecyclerView
    private lateinit var searchSuggestionsAdapter: SearchSuggestionsAdapter

    /**
     * The player opened by openPlayer. onRestoreInstanceState looks it up again by tag after
     * recreation, so removePlayerFragment still knows about it.
     */
    private var basePlayerFragment: PlayerFragment? = null
    /**
     * Set in onCreate and then kept current by onConfigurationChanged.
     */
    private var isPortrait: Boolean = false
    /**
     * Computed once in onCreate. The window-insets listener reads it to decide whether the bottom
     * inset applies while the player is shown.
     */
    private var isTablet: Boolean = false
    lateinit var activityBinding: ActivityBaseBinding
    /**
     * Connectivity subscription created in observeNetworkState on each resume and disposed in
     * onPause, so at most one subscription is active at a time.
     */
    private var subscription: io.reactivex.disposables.Disposable? = null

    /**
     * The delegates are built when the activity object is constructed, before onCreate, by
     * resolving dependencies through KoinProvider. The dependency graph must therefore be
     * available before any subclass is instantiated.
     */
    private val contentRouter = ContentRouter(KoinProvider.getKoin().get<ThirdPartyPlayer>())
    /**
     * Every delegate except the profiles one is attached to this activity in onResume through
     * attachHelpers and detached in onPause through stopDelegates. Follow the declared type, not
     * the field name, when tracing a call.
     */
    private val sessionDelegate = CalendarReminderPresenter()
    private val pageTracker = D2pDelegate()
    private val dialogDelegate = AuraDialogPresenter()
    private val playbackDelegate = ActivityPlayerDelegate()
    private val navigationDelegate = Send2TVDelegate(KoinProvider.getKoin().get<GetSessionUseCase>())
    private val downloadDelegate = ServiceHolder()
    /**
     * Initialised once from onCreate through attachProfilesHelper, unlike the other delegates,
     * which are re-attached on every resume.
     */
    private val pushDelegate = ProfilesDelegate(
        KoinProvider.getKoin().get<GetSessionUseCase>(),
        KoinProvider.getKoin().get<() -> Boolean>(profilesEnabledQualifier)
    )

    /**
     * Lazy injection, resolved on first use. observeNetworkState resolves the same type again with
     * get.
     */
    private val connectionManager: ConnectionStateMonitor by inject()
    /**
     * Invoked as a function to get the session state flow that observeSessionState turns into
     * LiveData.
     */
    private val dataSource: SessionFlowProvider by inject()
    /**
     * Invoked as a function. refreshSession null-checks its result, and the drawer, menu and
     * logout code test it with isSessionAnonymous.
     */
    private val loggedInFlag: SessionSupplier by inject()
    /**
     * Used only for renewToken in sendRenewTokenRequest, while the next field of the same type is
     * used only for refreshSession in getGVPSession.
     */
    private val sessionRefresher: AuthRepository by inject()
    private val gvpSessionRepository: AuthRepository by inject()
    private val logoutUseCase: LogoutSessionUseCase by inject()

    /**
     * Kept in a field so that onDestroy removes exactly the listener instance that onCreate added.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }

    /**
     * Decides whether the drawer indicator or the back arrow shows on non-detail screens, and
     * whether back opens home or finishes the activity.
     */
    protected abstract fun isRootScreen(): Boolean

    open fun updateD2pState(enabled: Boolean) {
        pageTracker.update(enabled)
    }

    open fun hideAuraButton() {
        navigationDelegate.hideSend2TVButton()
    }

    open fun attachDialogHelper(activity: AppCompatActivity) {
        dialogDelegate.attach(activity)
    }

    /**
     * A null title leaves the toolbar as it is. A non-null title also hides the logo, through
     * showToolbarTitle.
     */
    fun setToolbarText(title: String?) {
        PayTvLogger
        if (title != null) {
            showToolbarTitle(title)
        }
    }

    open fun attachEventHelper(activity: AppCompatActivity) {
        sessionDelegate.attach(activity)
    }

    protected open fun onOriginDetail() {}

    open fun attachPageTracker(activity: AppCompatActivity) {
        pageTracker.attach(activity)
    }

    protected open fun onPlayerClosed() {}

    open fun setNavigationEnabled(enabled: Boolean) {
        navigationDelegate.checkMiniPlayer(enabled)
    }

    open fun showAuraButton() {
        navigationDelegate.resetSend2TVButton()
    }

    open fun refreshProfiles() {
        pushDelegate.showPendingPrompt()
    }

    open fun updateNavigationSetup() {
        navigationDelegate.restartObservers()
    }

    /**
     * Passed unchanged to ContentRouter, which onResume attaches to this activity through
     * attachContentRouter.
     */
    override fun loadChannel(
        contentToPlay: QuadezoChannel?,
        contentOrigin: QuadezoChannel?,
        fromBookmarks: Boolean,
        playbackOrigin: AnalyticsEventType?,
        position: Int
    ) {
        contentRouter.loadChannel(
            contentToPlay,
            contentOrigin,
            fromBookmarks,
            playbackOrigin,
            position
        )
    }

    /**
     * Clears the drawer fragment reference first, so drawer calls that follow during teardown are
     * skipped.
     */
    fun logout() {
        PayTvLogger
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_MENU_LOGOUT)
        navigationDrawerFragment?.refreshContent()
        navigationDrawerFragment = null

        // With OIDC logout enabled and a non-anonymous session, logout is handed to
        // LogoutOidcActivity and this activity finishes at once. Otherwise the local logout use
        // case runs with the callback below.
        if (AppConfig.isOidcLogoutEnabled() && !loggedInFlag().isSessionAnonymous()) {
            startActivity(Intent(this, LogoutOidcActivity::class.java))
            finish()
        } else {
            val callback = object : ResultCallback2<Boolean> {
                override fun onResult(result: Boolean) {
                    PayTvLogger
                    restartToLogin(this@BaseActivity, true)
                }

                override fun onError(exception: ApiException) {
                    PayTvLogger
                    exception.message
                    // Only code -100001 keeps the user on this screen with the error dialog. Every
                    // other error restarts to login, just like a successful logout.
                    if (exception.throwableCode == -100001) {
                        this@BaseActivity.showErrorDialog()
                    } else {
                        restartToLogin(this@BaseActivity, true)
                    }
                }
            }
            // The callback captures this activity, because both of its branches call
            // restartToLogin or showErrorDialog on it.
            val scope = ServiceLocator.getDefaultCoroutineScope()
            logoutUseCase.logout(callback, scope)
        }
    }

    open fun attachContentRouter(activity: BaseActivity) {
        contentRouter.attach(activity)
    }

    /**
     * Pops every detail screen on top of the back stack.
     */
    fun popDetailScreens() {
        // The loop ends because each closeCurrentScreen pops one entry immediately. With an empty
        // stack, or with a non-detail screen on top, nothing is popped.
        while (isDetailScreenShown()) {
            closeCurrentScreen()
        }
    }

    open fun openPlayerFromIntent() {}

    open fun resetPageTracking() {
        pageTracker.reset()
    }

    open fun attachPlaybackHelper(activity: BaseActivity) {
        playbackDelegate.attach(activity)
    }

    fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    open fun attachProfilesHelper(activity: BaseActivity) {
        pushDelegate.init(activity)
    }

    /**
     * Finds the top entry's fragment by the entry's name. This works because addFragment uses the
     * same string as back-stack name and fragment tag. With an empty back stack nothing happens.
     */
    protected fun setTopFragmentUserVisibleHint(isVisibleToUser: Boolean) {
        PayTvLogger
        val entry = getCurrentBackStackEntry()
        if (entry != null) {
            val fragment = fragmentMgr.findFragmentByTag(entry.name)
            fragment.toString()
            fragment?.userVisibleHint = isVisibleToUser
        }
    }

    fun showDetailFragment(
        fragment: Fragment?,
        id: Long,
        breadCrumbTitle: String?,
        tag: String
    ) {
        // The detail variant is added on top of the content in the detail container and can be
        // popped with back.
        addFragment(fragment, id, breadCrumbTitle, tag, true)
    }

    protected fun showContentFragment(
        fragment: Fragment?,
        id: Long,
        breadCrumbTitle: String?,
        tag: String
    ) {
        // The content variant replaces the main content with a fade and creates no back-stack
        // entry, so back cannot return to the previous content.
        addFragment(fragment, id, breadCrumbTitle, tag, false)
    }

    /**
     * Adds a detail fragment to the back stack, or replaces the main content fragment.
     */
    protected fun addFragment(
        fragment: Fragment?,
        id: Long,
        breadCrumbTitle: String?,
        tag: String,
        addToBackStack: Boolean
    ) {
        // A null fragment is ignored before anything changes, so the app bar, the animations and
        // the hidden notification are all left as they were.
        if (fragment == null) {
            return
        }
        var fragmentTag = tag
        setAppBarExpanded(true)
        val transaction = fragmentMgr.beginTransaction()
        // Only content replacement fades. Detail fragments added to the back stack use the default
        // transition.
        if (!addToBackStack) {
            transaction.setCustomAnimations(
                R.anim.fade_in_fragment, R.anim.fade_out_fragment,
                R.anim.fade_in_fragment, R.anim.fade_out_fragment
            )
        }
        // A null title is stored as an empty string. closeCurrentScreen, popToRootScreen and
        // onBackStackChanged later read this breadcrumb back as the toolbar title.
        transaction.setBreadCrumbTitle(breadCrumbTitle ?: "")
        // The numeric id is stored as the short title, for example id 42 becomes "42". openPlayer
        // passes 0.
        transaction.setBreadCrumbShortTitle(id.toString())
        // Tells the fragment currently shown (the detail container first, then the content
        // container) that it is hidden before the new one arrives.
        notifyFragmentHidden(true)
        if (addToBackStack) {
            // Only screens that screenFromId resolves to a detail screen get the id added to the
            // tag through appendId. Any other tag, such as the player tag, is used as given.
            val screen = screenFromId(fragmentTag)
            if (screen != null && screen.isDetail) {
                fragmentTag = fragmentTag.appendId(id)
            }
            // The back-stack name and the fragment tag are the same string, which
            // setTopFragmentUserVisibleHint and onBackStackChanged rely on to find the fragment
            // again.
            transaction.addToBackStack(fragmentTag)
            transaction.add(R.id.content_fragment_detail, fragment, fragmentTag)
            transaction.commit()
            // The detail covers the main content until the back stack empties again.
            onHideContent()
        } else {
            // Replacing the content container removes its previous fragment. Detail fragments in
            // their own container are not affected.
            transaction.replace(R.id.content_fragment, fragment, fragmentTag)
            transaction.commit()
        }
    }

    override fun onNavigationRequested() {
        PayTvLogger
        // The flag stays true only until the next onResume, which sets it back to false.
        playerShown = true
    }

    fun lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun setAppBarExpanded(isExpanded: Boolean) {
        appBarLayout.setExpanded(isExpanded)
    }

    open fun resetAuraState() {
        navigationDelegate.disconnectButton()
    }

    open fun setupMenu(activity: BaseActivity, menu: Menu) {
        navigationDelegate.initSend2TVDelegate(activity, menu)
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after state has been saved. A fragment
     * with this tag that is not a LoadingDialogFragment is left alone.
     */
    open fun dismissLoadingDialog() {
        PayTvLogger
        val fragment = supportFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG)
        if (fragment != null) {
            (fragment as? LoadingDialogFragment)?.dismissAllowingStateLoss()
        }
    }

    /**
     * Scroll together with enterAlways lets the toolbar scroll away with the content and come back
     * on any upward scroll, while NO_SCROLL pins it. Assigning the params again makes the layout
     * apply the new flags.
     */
    protected fun setToolbarScrollFlags(isEnabled: Boolean) {
        val params = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (isEnabled) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)
        }
        collapsingToolbarLayout.layoutParams = params
    }

    /**
     * True as long as a fragment with the player tag exists in the manager, whether it was added
     * by openPlayer or restored after recreation.
     */
    fun isBasePlayerShown(): Boolean {
        return fragmentMgr.findFragmentByTag(BASE_PLAYER_TAG) != null
    }

    open fun showProfileSelection() {
        pushDelegate.resumeProfilePrompt()
    }

    fun unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Both sides are computed with safe calls, so a null channel and a missing drawer item or
     * channel both give null and compare as equal. For example, with no drawer fragment,
     * isCurrentChannel(null) returns true.
     */
    fun isCurrentChannel(channel: QuadezoChannel?): Boolean {
        return channel?.id == getSelectedMenuItem()?.getChannel()?.id
    }

    /**
     * The result is only the monitor's isConnected value.
     */
    fun isConnectedAndOk(): Boolean {
        val isConnected = connectionManager.isConnected()
        PayTvLogger
        connectionManager.getIpAddress(true)
        return isConnected
    }

    /**
     * Turning the indicator off shows the back arrow, whose clicks setupDrawer routes to
     * onBackPressed. Turning it on only resyncs the toggle with the drawer state.
     */
    protected fun setDrawerIndicatorEnabled(isEnabled: Boolean) {
        PayTvLogger
        actionBarDrawerToggle.isDrawerIndicatorEnabled = isEnabled
        actionBarDrawerToggle.syncState()
        if (!isEnabled) {
            supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
            }
        }
    }

    /**
     * Forwarded unchanged to AuraDialogPresenter, which is attached to this activity on resume.
     */
    override fun showAlert(
        dialogTitle: Int,
        dialogDescription: Int,
        alertDialogStyle: Int,
        isOkButtonVisible: Boolean,
        positiveButtonListener: DialogInterface.OnClickListener?,
        isCancelButtonVisible: Boolean,
        negativeButtonListener: DialogInterface.OnCancelListener?
    ) {
        dialogDelegate.showAlert(
            dialogTitle,
            dialogDescription,
            alertDialogStyle,
            isOkButtonVisible,
            positiveButtonListener,
            isCancelButtonVisible,
            negativeButtonListener
        )
    }

    open fun showDefaultDialog() {
        dialogDelegate.showDrmError()
    }

    protected fun getContentFrame(): FrameLayout? {
        PayTvLogger
        return findViewById<View>(R.id.content_fragment) as? FrameLayout
    }

    open fun showAlertDialog(
        title: String,
        message: String,
        onPositiveButtonClick: () -> Unit
    ) {
        dialogDelegate.showPositiveDialog(
            title,
            message,
            onPositiveButtonClick
        )
    }

    /**
     * Read during onCreate to inflate the content stub. An override therefore runs inside
     * super.onCreate and cannot depend on fields that a subclass sets later in its own onCreate.
     */
    open val contentLayoutId: Int
        get() {
            PayTvLogger
            return R.layout.activity_base_content_layout
        }

    /**
     * Only the top back-stack entry counts: its name goes through screenFromId and is checked
     * against the eight screens listed. An empty stack or an unmapped name gives false.
     */
    protected fun isDetailScreenShown(): Boolean {
        val entry = getCurrentBackStackEntry()
        var isDetail = false
        if (entry != null) {
            val detailScreens = listOf(
                Screen.VOD_DETAIL, Screen.LIVE_DETAIL,
                Screen.SUBSCRIPTION_DETAIL, Screen.AMAZON_ACTIVATION_PAGE,
                Screen.DETAIL_WEBVIEW, Screen.MY_TV_SECTION,
                Screen.HIDDEN_CHANNEL_MANAGEMENT, Screen.PREFERENCES_SECOND_LEVEL
            )
            val name = entry.name
            isDetail = detailScreens.contains(name?.let { screenFromId(it) })
        }
        return isDetail
    }

    open fun showSessionErrorDialog() {
        dialogDelegate.showNotice()
    }

    /**
     * The last index is the top entry; for example, a count of 3 returns the entry at index 2. An
     * empty stack returns null.
     */
    protected fun getCurrentBackStackEntry(): FragmentManager.BackStackEntry? {
        val backStackEntryNumber = fragmentMgr.backStackEntryCount
        return if (backStackEntryNumber > 0) {
            fragmentMgr.getBackStackEntryAt(backStackEntryNumber - 1)
        } else {
            null
        }
    }

    /**
     * executePendingTransactions makes the dialog findable by its tag immediately. A second call
     * right after this one therefore adds nothing, and a dismiss right after still finds the
     * dialog.
     */
    open fun showLoadingDialog(
        message: String? = null,
        cancelable: Boolean = true,
        listener: (() -> Unit)? = null
    ) {
        PayTvLogger
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) == null) {
            val dialog = LoadingDialogFragment.newInstance(message, cancelable)
            if (listener != null) {
                dialog.setListener { listener() }
            }
            dialog.show(fragmentManager.beginTransaction(), LOADING_DIALOG_TAG)
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * Null before setupNavigationDrawer and after logout, because navigationDrawerFragment is then
     * null.
     */
    fun getSelectedMenuItem(): DrawerItem<*, *>? {
        return navigationDrawerFragment?.getCurrentItem()
    }

    fun isBffHomeScreen(): Boolean {
        return this is BFFHomeActivity
    }

    protected fun showToolbarLogo() {
        toolbarLogoImageView.visible()
        toolbarTextView.gone()
    }

    /**
     * Keeps only the bottom entry. With four entries it reads entry 0's breadcrumb title first,
     * pops three entries synchronously, then sets that title and closes the drawer. With one entry
     * or none it does nothing.
     */
    fun popToRootScreen() {
        if (fragmentMgr.backStackEntryCount > 1) {
            val entry = fragmentMgr.getBackStackEntryAt(0)
            val title = if (entry.breadCrumbTitle != null) entry.breadCrumbTitle.toString() else null
            while (fragmentMgr.backStackEntryCount > 1) {
                fragmentMgr.popBackStackImmediate()
            }
            PayTvLogger
            updateToolbarForCurrentItem(title, true)
        }
    }

    open fun showErrorDialog() {
        dialogDelegate.showPermissionDialog()
    }

    /**
     * The top fragment is told it is not visible, any earlier player is removed, and the new
     * player is built from the breadcrumb options. The screen mode defaults to FULL_SCREEN when no
     * options are given.
     */
    fun openPlayer(item: PlayableItem, shouldDisplayControls: Boolean, contentOptions: Breadcrumb?) {
        setTopFragmentUserVisibleHint(false)
        // The old player's pop is queued before the new player's add, so the old entry goes first
        // and only the new player remains in the back stack.
        removePlayerFragment()
        basePlayerFragment = PlayerFragment.newInstance(
            item,
            contentOptions?.trackId,
            contentOptions?.uxReference,
            shouldDisplayControls,
            contentOptions?.isPanicModeEnabled,
            contentOptions?.norvaRenChecked,
            contentOptions?.norvaRen,
            contentOptions?.playerScreenMode ?: PlayerScreenMode.FULL_SCREEN,
            contentOptions?.playbackOrigin
        )
        // The shadow frame shows and the app bar hides before the player is added, so the player
        // covers the whole content area.
        setFullScreen(true)
        // Added like a detail screen with id 0, so the player gets a back-stack entry and
        // onBackStackChanged handles it like any other top entry.
        showDetailFragment(basePlayerFragment, 0L, null, BASE_PLAYER_TAG)
        // Navigation is turned off while the player is open. removePlayerFragment and the
        // back-press branch for the player turn it back on.
        setNavigationEnabled(false)
    }

    open fun shouldShowNavigationBar(): Boolean {
        return navigationDelegate.isButtonVisible()
    }

    fun getLifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    /**
     * When offline, only the error dialog appears. When online, the Aura button state is reset
     * first and then logout runs.
     */
    fun onBackStackOrLogout() {
        PayTvLogger
        if (!isConnectedAndOk()) {
            showErrorDialog()
        } else {
            resetAuraState()
            logout()
        }
    }

    protected open fun checkForUpdates() {
        // The extra is removed after the first read, so the update dialog shows once per intent
        // even if this check runs again.
        if (intent?.getBooleanExtra("extra_new_update_available", false) == true) {
            intent.removeExtra("extra_new_update_available")
            AlertHelper.showUpdateAvailableDialog(this)
        }
    }

    /**
     * Uses getCurrentFragment, so the top detail fragment is notified when there is one, and
     * otherwise the main content fragment.
     */
    protected open fun notifyFragmentHidden(hidden: Boolean) {
        val currentFragment = getCurrentFragment()
        PayTvLogger
        currentFragment.toString()
        currentFragment?.onHiddenChanged(hidden)
    }

    open fun dismissD2pDialogs() {
        dialogDelegate.detach()
    }

    open fun stopConnectivityListener() {
        sessionDelegate.detach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request 0 turns navigation back on only when no full-screen player is left.
            0 -> setNavigationEnabled(!isBasePlayerShown())
            3 -> if (data != null) {
                ShareService.launchFacebookShare(this, data)
            }
            // Request 343 logs out only when the result is RESULT_OK. Any other result is ignored
            // and not passed to super.
            343 -> if (resultCode == RESULT_OK) {
                logout()
            }
            // For request 12345 with RESULT_OK, a continue choice equal to RESULT_OK marks a
            // restart and logs out. A missing or different choice goes to super. Results other
            // than OK are ignored.
            12345 -> if (resultCode == RESULT_OK) {
                val contChoice = data?.getIntExtra(CONTINUE_KEY, 1)
                if (contChoice == null || contChoice != RESULT_OK) {
                    super.onActivityResult(requestCode, resultCode, data)
                } else {
                    restartRequested = true
                    logout()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        PayTvLogger
        toString()
        // Page tracking is reset on every back press, before any of the branches below runs.
        resetPageTracking()
        // The branches are checked in order of priority: open search, open drawer, player, detail
        // screen, root screen when offline, root screen other than home, and finally finish. Only
        // the first branch that matches runs.
        if (isSearchViewOpen()) {
            searchView?.let { view ->
                view.clearSearch()
                hideKeyboardFrom(view)
            }
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else if (isAnyPlayerShown()) {
            // Closing the player also expands the app bar and turns navigation back on, and the
            // back stack is otherwise left as it is.
            onPlayerShouldBeClosed()
            setAppBarExpanded(true)
            setNavigationEnabled(true)
        } else if (isDetailScreenShown()) {
            closeCurrentScreen()
        } else if (isRootScreen() && !isConnectedAndOk()) {
            finish()
        } else if (isRootScreen() && !isBffHomeScreen()) {
            AppNavigator.openHome()
        } else {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        PayTvLogger
        newConfig.toString()
        super.onConfigurationChanged(newConfig)
        // This callback runs only for configuration changes that the activity handles itself
        // instead of being recreated.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    @SuppressLint("InflateParams", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayTvLogger
        taskId
        // Forces the light theme before the layout is inflated, so the first frame already uses
        // it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.configureSystemBars()
        FirebaseAnalytics.getInstance(this)
        isTablet = isTabletDevice(this)
        isPortrait = isPortraitOrientation(this)

        activityBinding = ActivityBaseBinding.inflate(layoutInflater)
        // The binding has to exist before the fragment manager setup and before setupToolbar,
        // which reads its toolbar, app bar and collapsing views.
        setContentView(activityBinding.root)

        val fragmentManager = supportFragmentManager
        // The listener is registered before any fragment transaction, so the first drawer and
        // content commits already reach onBackStackChanged.
        fragmentManager.addOnBackStackChangedListener(backStackListener)
        fragmentMgr = fragmentManager

        // Each activity inflates its own content layout into the shared stub.
        val stub = findViewById<View>(R.id.content_layout_stub) as ViewStub
        // The layout is taken from contentLayoutId, which subclasses override.
        stub.layoutResource = contentLayoutId
        stub.inflate()

        // The order is required: setupToolbar provides the toolbar that setupDrawer binds the
        // toggle to, and the drawer fragment exists before checkUserType, whose callback resets
        // navigation.
        setupToolbar()
        setupSuggestionsRecycler()
        ToolbarBuilder().setActivity(this).create().show()
        setupNavigationDrawer()
        setupDrawer()
        checkUserType()
        // getGVPSession runs only when Play Services report SUCCESS.
        checkPlayServices()
        observeSessionState()
        // The profiles helper is initialised once per creation. The other delegates are attached
        // again on each resume.
        attachProfilesHelper(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // menuResId always returns the main menu, so every subclass inflates the same items.
        menuInflater.inflate(menuResId, menu)

        // The search item is visible only outside the search, preferences and channel-management
        // screens, and only while Aura is disabled.
        searchMenuItem = menu.findItem(R.id.item_search)?.also { menuItem ->
            menuItem.isVisible =
                !isSearchScreen() && !isPayTvPreference() && !AppConfig.isAuraEnabled() && !isChannelManagementScreen()
            setupSearchMenuItem(menuItem)
        }

        // Send2TV is set up only for a non-anonymous session outside the panic-mode, search and
        // preferences screens.
        if (!isPanicModeScreen() && !isSearchScreen() && !isPayTvPreference() && !loggedInFlag().isSessionAnonymous()) {
            PayTvLogger
            setupMenu(this, menu)
        }

        // On the search screen, the toolbar title and the clear icon reopen the search view.
        // Elsewhere the title is not clickable and the clear icon is hidden.
        if (isSearchScreen()) {
            setupToolbarSearchClicksAll()
        } else {
            setupToolbarSearchClicks()
        }

        // The value OptionsMenuHelper returns decides whether the menu is shown.
        return OptionsMenuHelper.onCreateOptionsMenu(this, menu)
    }

    override fun onDestroy() {
        PayTvLogger
        // Removes the same listener instance that onCreate added, so a destroyed activity stops
        // reacting to back-stack changes.
        fragmentMgr.removeOnBackStackChangedListener(backStackListener)
        // Dismisses only a dialog that AlertHelper holds for this activity.
        AlertHelper.dismissIfOwnedBy(this)
        super.onDestroy()
    }

    /**
     * A keyword search event first closes any player and then opens the search screen with the
     * term and category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchKeywords) {
        PayTvLogger
        event.toString()
        onPlayerShouldBeClosed()
        onSearchRequested(event.value, event.category)
    }

    override fun onNewIntent(intent: Intent) {
        PayTvLogger
        taskId
        intent.action
        intent.toString()
        // setIntent runs first, so later reads of the intent see the new extras: the update check,
        // the panic-mode extra and the from-login flag in sendRenewTokenRequest.
        setIntent(intent)
        // The deep link is handled on this activity's lifecycleScope, so that work is cancelled
        // when the activity is destroyed.
        DeepLinkHandler.handle(intent, lifecycleScope)
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        PayTvLogger
        item.toString()
        // The Send2TV item opens its dialog. The helper and super are then still called for every
        // item, including this one.
        if (item.itemId == R.id.item_s2tv) {
            showSend2TVDialog()
        }
        OptionsMenuHelper.onOptionsItemSelected(this, item, getCurrentPlayableItem())
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        PayTvLogger
        taskId
        resetPageTracking()
        // The isRegistered check keeps EventBus from throwing when unregister runs on an activity
        // that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        stopDelegates()
        // Schedules retryCount to become 0 after two seconds. If no resume happens before then,
        // the next onResume finds 0 and renews the token.
        timer.schedule(2000L) { retryCount = 0 }
        disposeSubscription()
    }

    /**
     * The item is looked up again on each prepare, because invalidateOptionsMenu builds a new
     * menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.item_aura)
        auraMenuItem = item
        // The Aura shortcut is configured only on phones, outside the search screen, and when
        // isAuraShortcutEnabled allows it. Subclasses can turn it off by overriding that method.
        if (item != null && isAuraShortcutEnabled() && !isTabletDevice(this) && !isSearchScreen()) {
            // Hidden when coming from the preferences screen.
            item.isVisible = !isPayTvPreference()
            item.actionView?.setOnClickListener {
                // Navigation is turned off before Aura opens, so it does not respond while Aura is
                // in front.
                setNavigationEnabled(false)
                AuraLauncher.open(this, item)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After recreation the fragment manager restores the player, and this brings back the
        // field reference that removePlayerFragment checks.
        basePlayerFragment = fragmentMgr.findFragmentByTag(BASE_PLAYER_TAG) as PlayerFragment?
    }

    override fun onResume() {
        super.onResume()
        PayTvLogger
        taskId
        // Orientation handling depends on whether the full-screen player is present when the
        // activity resumes.
        setScreenOrientation(isBasePlayerShown())
        setAppBarExpanded(true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The helpers are attached before refreshSession and observeNetworkState, because their
        // network and session callbacks can show dialogs through these delegates.
        attachHelpers()
        // refreshSession reads retryCount before the timer below sets it to 1, so a resume more
        // than two seconds after the last pause sees 0.
        refreshSession()
        observeNetworkState()
        // Schedules retryCount to become 1 after two seconds, so a quick pause and resume, such as
        // moving between two activities, does not renew the token again.
        timer.schedule(2000L) { retryCount = 1 }
        playerShown = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        PayTvLogger
        super.onSaveInstanceState(outState)
        // The search view is cleared after the state has been saved, so a cleared query is not
        // part of the saved state.
        searchView?.clearSearch()
    }

    fun getSelectedItemTitle(): String? {
        return navigationDrawerFragment?.getSelectedName()
    }

    protected fun closeCurrentScreen() {
        PayTvLogger
        // The pop runs synchronously, so the checks below already see the new top entry.
        fragmentMgr.popBackStackImmediate()
        if (isDetailScreenShown()) {
            // Uses the new top entry's breadcrumb, or else the drawer's selected title. The !!
            // then needs a drawer fragment that has a selected name.
            val title = getCurrentBackStackEntry()?.breadCrumbTitle?.toString() ?: getSelectedItemTitle()!!
            updateToolbarForCurrentItem(title, true)
        } else {
            // When no detail screen is left on top, subclasses react through onOriginDetail
            // instead of a toolbar update.
            onOriginDetail()
        }
        setAppBarExpanded(true)
    }

    open fun stopPageTracking() {
        pageTracker.detach()
    }

    open fun getCurrentPlayableItem(): PlayableItem? {
        return playbackDelegate.currentItem
    }

    /**
     * The parameter is ignored. runOnUiThread lets background callers, such as EventBus
     * subscribers or players, close the player.
     */
    open fun onPlayerShouldBeClosed(
        @Suppress("UNUSED_PARAMETER")
        shouldClose: Boolean = false
    ) {
        PayTvLogger
        runOnUiThread { onPlayerShouldBeClosedInternal() }
    }

    protected fun getContentLayout(): ConstraintLayout? {
        PayTvLogger
        return findViewById<View>(R.id.relativelayout_content) as? ConstraintLayout
    }

    open fun stopEventTracking() {
        contentRouter.detach()
    }

    open fun stopPlayback() {
        playbackDelegate.unregisterEventBus()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Request 9000 checks Play Services again, which may refresh the session, before the
        // activity is started.
        if (9000 == requestCode) {
            PayTvLogger
            checkPlayServices()
        }
        super.startActivityForResult(intent, requestCode)
    }

    open fun stopNavigation() {
        navigationDelegate.stopObservers()
    }

    open fun openPanicModeScreen() {
        startActivity(Intent(this, PanicModeActivity::class.java))
    }

    fun openSearchIfAllowed() {
        // Does nothing on the search screen itself, because the toolbar click listeners there
        // already expand the search view.
        if (!isSearchScreen()) {
            expandSearchView()
        }
    }

    fun handleSessionError(exception: ApiException) {
        PayTvLogger
        // Code -100000 is skipped entirely. Otherwise, when offline or for code -100001, the error
        // dialog shows unless don't-ask-again is set. Online with -100002 or -100003, the session
        // error dialog shows. Any other online code logs out. For example, online with code
        // -100002 gives networkError true and isTokenErr true, which shows the session error
        // dialog.
        if (exception.throwableCode != -100000) {
            val sessionExists = isConnectedAndOk()
            val networkError = sessionExists && exception.throwableCode != -100001
            val isTokenErr = exception.throwableCode == -100002 || exception.throwableCode == -100003
            val authenticationErr = exception.throwableCode == -100000

            if (!networkError) {
                if (!SessionPreferences.isDontAskMeAgain(this)) {
                    showErrorDialog()
                }
            } else if (!isTokenErr && !authenticationErr) {
                logout()
            } else {
                showSessionErrorDialog()
            }
        }
    }

    fun applyScreenTitle(title: String?) {
        // Detail screens show the hamburger only in the D2P activity and the back arrow elsewhere.
        // Non-detail screens show the hamburger only when they are root screens.
        if (isDetailScreenShown()) {
            setDrawerIndicatorEnabled(isD2PScreen())
        } else {
            setDrawerIndicatorEnabled(isRootScreen())
        }
        setToolbarText(title)
    }

    fun getToolbarTitleText(): String {
        return toolbarTextView.text.toString()
    }

    /** The screen title in the toolbar (DownloadsFragment sets it when the configuration changes). */
    var gvpApplicationScreenTitle: String
        get() = getToolbarTitleText()
        set(value) = setToolbarText(value)

    protected fun navigateToFragment(fragmentNavigation: Screen) {
        // Nothing happens without a drawer fragment, for example after logout.
        navigationDrawerFragment?.setFragmentNavigation(fragmentNavigation)
    }

    /** Opens a screen of the menu (the player asks for it through UIPlayerState.OpenScreen). */
    fun openScreen(screen: Screen) = navigateToFragment(screen)

    /** Whether the menu offers the Aura shortcut; the Aura screen itself turns it off. */
    open fun isAuraShortcutEnabled(): Boolean = AppConfig.isAuraEnabled()

    /** Shows or hides the loading dialog. */
    fun showLoader(show: Boolean) {
        if (show) showLoadingDialog() else dismissLoadingDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClosePlayerEvent) {
        PayTvLogger
        event.toString()
        onPlayerShouldBeClosed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenDefaultPageEvent) {
        PayTvLogger
        event.toString()
        onBackStackOrLogout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(lockedBackStackStatusEvent: LockedBackStackEvent) {
        PayTvLogger
        lockedBackStackStatusEvent.toString()
        val actionBar = supportActionBar
        if (actionBar != null) {
            // While the back stack is locked, the action bar hides and the drawer is locked
            // closed. Unlocking reverses both.
            if (lockedBackStackStatusEvent.locked) {
                actionBar.hide()
            } else {
                actionBar.show()
            }
        }
        drawerLayout.setDrawerLockMode(
            if (lockedBackStackStatusEvent.locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(showLoginChallengeCodeEvent: LoginChallengeCodeEvent) {
        PayTvLogger
        showLoginChallengeCodeEvent.toString()
        // Hands the event's cc and deviceName to LoginChallengeCodeActivity as arguments.
        showLoginChallengeCode(showLoginChallengeCodeEvent.cc, showLoginChallengeCodeEvent.deviceName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectDefaultEvent) {
        PayTvLogger
        event.toString()
        startActivity(Intent(this, ChannelManagementActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginErrorEvent) {
        PayTvLogger
        event.toString()
        val title = event.titleRes
        // Falls back to the default login error title when the event carries no title resource.
        showMessageDialog(title ?: R.string.login_error_dialog_title, event.message)
    }

    private val menuResId: Int
        get() = R.menu.main

    private fun hideAuraItem() {
        // Hides both the Send2TV button through the delegate and the Aura menu item, if the
        // current menu has one.
        hideAuraButton()
        auraMenuItem?.isVisible = false
    }

    private fun observeNetworkState() {
        PayTvLogger
        playerShown
        val manager = get<ConnectionStateMonitor>()
        // Emissions are delivered on the main thread. A connected emission also renews the token
        // unless a restart was requested.
        subscription = manager.getConnectionTypeFlow().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { connectionType ->
            PayTvLogger
            connectionType.toString()
            val isConnected = connectionType != ConnectionType.NO_CONNECTED_TYPE
            handleNetworkStateChange(isConnected)
            if (isConnected) {
                handleNetworkChange(!restartRequested)
            }
        }
        // Applies the current connection type once right away, so the UI matches the network state
        // before the first emission arrives.
        handleNetworkStateChange(manager.getConnectionType() != ConnectionType.NO_CONNECTED_TYPE)
    }

    private fun updateToolbarForSelectedItem() {
        PayTvLogger
        updateToolbarForItem(getSelectedMenuItem())
    }

    private fun hideSearchSuggestions(): RecyclerView {
        // Returns the RecyclerView after hiding it, so the function can serve as the value of a
        // listener lambda.
        return searchSuggestionsRecyclerView.apply { gone() }
    }

    private fun observeSessionState() {
        // LiveData observed with this activity as owner delivers states only while the activity is
        // started and stops when it is destroyed.
        dataSource().asLiveData(lifecycleScope.coroutineContext).observe(this) { state ->
            PayTvLogger
            // Errors go to onSessionApiError, authenticated or refreshed sessions clear the
            // geoblock flag, failures go to handleSessionError, and a cancelled state resumes the
            // profile prompt.
            when (state) {
                is SessionState.ErrorState -> onSessionApiError(state.exception)
                is SessionState.AuthenticatedState, is SessionState.RefreshedState -> setGeoblocked(false)
                is SessionState.FailedState -> handleSessionError(state.exception)
                is SessionState.CancelledState -> showProfileSelection()
                SessionState.IdleState -> Unit
            }
        }
    }

    private fun updateToolbarForItem(item: DrawerItem<*, *>?) {
        PayTvLogger
        item.toString()
        if (item == null) {
            return
        }
        // The home screen shows the logo instead of a title. Any other item shows its name, and a
        // null name leaves the text unchanged.
        if (item.getTarget() == Screen.HOME) {
            showToolbarLogo()
        } else {
            setToolbarText(item.name?.toString())
        }
    }

    private fun removePlayerFragment() {
        PayTvLogger
        // Without a player reference, nothing is touched: no pop, no toolbar update and no
        // navigation change.
        if (basePlayerFragment == null) {
            return
        }
        updateToolbarForSelectedItem()
        // popBackStack is asynchronous, so the player entry is removed after this method returns.
        // The state resets below take effect at once.
        fragmentMgr.popBackStack()
        setFullScreen(false)
        basePlayerFragment = null
        setTopFragmentUserVisibleHint(true)
        setAppBarExpanded(true)
        setNavigationEnabled(true)
    }

    /**
     * Shows or hides the dark frame behind the player; the app bar hides while the player fills the screen.
     */
    private fun setFullScreen(isVisible: Boolean) {
        // Showing hides the app bar behind the shadow frame, and hiding brings the app bar back.
        // The two calls are always made as a pair.
        if (isVisible) {
            findViewById<View>(R.id.shadow_fragment).visible()
            appBarLayout.gone()
        } else {
            findViewById<View>(R.id.shadow_fragment).gone()
            appBarLayout.visible()
        }
    }

    private fun attachHelpers() {
        attachContentRouter(this)
        attachPageTracker(this)
        attachEventHelper(this)
        attachDialogHelper(this)
        attachPlaybackHelper(this)
        // Navigation observers restart only while the Send2TV button is visible.
        if (shouldShowNavigationBar()) {
            updateNavigationSetup()
        }
    }

    private fun setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close
        ) {
            // On each slide the drawer is brought to the front and laid out again, so it draws
            // above the content while it moves.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                drawerLayout.bringChildToFront(drawerView)
                drawerLayout.requestLayout()
            }
        }
        // Clicks on the back arrow, shown when the indicator is off, go through onBackPressed and
        // its branch order.
        toggle.setToolbarNavigationClickListener { onBackPressed() }
        drawerLayout.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = true
        toggle.syncState()
        actionBarDrawerToggle = toggle
        // An anonymous session gets the drawer locked closed at creation.
        if (loggedInFlag().isSessionAnonymous()) {
            lockDrawer()
        }
    }

    private fun checkPanicModeExtra() {
        // The extra is removed before the panic-mode screen opens, so a second check on the same
        // intent does not open it again.
        if (intent?.getBooleanExtra("extra_start_from_panic_mode", false) == true) {
            intent.removeExtra("extra_start_from_panic_mode")
            PayTvLogger
            openPanicModeScreen()
        }
    }

    private fun handleNetworkStateChange(isConnected: Boolean) {
        PayTvLogger
        // Each change is reported to analytics. If the drawer fragment exists, the drawer also
        // closes and navigation resets, and the menu is rebuilt.
        showNetworkState()
        if (navigationDrawerFragment != null) {
            closeDrawer()
            navigationDrawerFragment?.resetNavigation()
        }
        invalidateOptionsMenu()
        // When offline, the network-lost dialog is attempted, subject to its own conditions. When
        // online, any AlertHelper dialog this activity owns is dismissed.
        if (!isConnected) {
            showNetworkLostDialog(
                LocalizedText.getString(R.string.downloads_lose_network_alert_title),
                LocalizedText.getString(R.string.downloads_lose_network_alert_message)
            )
        } else {
            AlertHelper.dismissIfOwnedBy(this)
        }
    }

    private fun checkUserType() {
        val userType = SessionPreferences.getUserType(this)
        // Runs only when the stored user type is -1. The local user is then loaded, a null user is
        // saved as ANONYMOUS, and navigation is rebuilt.
        if (userType != null && -1 == userType) {
            PayTvLogger
            get<GetLocalUserUseCase>().execute(object : ResultListener<User?> {
                override fun onResult(result: User?) {
                    val type = result?.userType ?: UserType.ANONYMOUS
                    SessionPreferences.saveUserType(type.intValue)
                    navigationDrawerFragment?.resetNavigation()
                }
            })
        }
    }

    private fun setupNavigationDrawer() {
        PayTvLogger
        val fragment = NavigationFragment.newInstance()
        // commit is asynchronous, so the field points to the fragment before it is attached. Calls
        // right after creation reach a fragment that is not yet attached.
        fragmentMgr.beginTransaction().replace(R.id.navigation_drawer, fragment).commit()
        navigationDrawerFragment = fragment
    }

    private fun onSearchRequested(searchTerm: String?, searchField: String?) {
        PayTvLogger
        // Null or empty terms are ignored. Otherwise the term is remembered, the search view
        // cleared and the search screen opened at page 0.
        if (searchTerm != null && searchTerm != "") {
            lastSearchQuery = searchTerm
            searchView?.clearSearch()
            hideKeyboard()
            val searchIntent = Intent(applicationContext, SearchActivity::class.java)
            searchIntent.action = Intent.ACTION_SEARCH
            searchIntent.putExtra(SearchManager.QUERY, searchTerm)
            searchIntent.putExtra("searchField", searchField)
            searchIntent.putExtra("page", 0)
            startActivity(searchIntent)
        }
    }

    private fun setupSuggestionsRecycler() {
        searchSuggestionsRecyclerView = activityBinding.suggestionsRecycler
        // The adapter starts with an empty list and uses this activity's lifecycleScope.
        searchSuggestionsAdapter = SearchSuggestionsAdapter(ArrayList(), lifeCycleScope = lifecycleScope)
        searchSuggestionsRecyclerView.adapter = searchSuggestionsAdapter
    }

    private fun showNetworkState() {
        PayTvLogger
        AnalyticsTracker.trackNetworkChange(
            when {
                // Wi-Fi is checked before mobile, so a device with both reports "WIFI".
                connectionManager.isWifiConnected() -> "WIFI"
                connectionManager.isMobileConnected() -> "MOBILE"
                else -> "NONE"
            },
            connectionManager.getIpAddress(true)
        )
    }

    private fun setupSearchMenuItem(menuItem: MenuItem) {
        PayTvLogger
        // The cast requires the search item's action view to be a DecoratedSearchView, and it
        // throws otherwise.
        searchView = menuItem.actionView as DecoratedSearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView?.apply {
            layoutParams = ActionBar.LayoutParams(Gravity.END)
            // The searchable configuration is read for this activity's own component.
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            // The open and close listeners switch the shadow, the Aura items, the drawer
            // indicator, the keyboard and the suggestions.
            setOnSearchClickListener { onSearchOpened(this) }
            setOnCloseListener { onSearchClosed(this) }
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    PayTvLogger
                    searchView?.imeOptions = EditorInfo.IME_ACTION_SEARCH
                }

                override fun onViewDetachedFromWindow(view: View) {
                    PayTvLogger
                    // Hides the keyboard when the search view leaves the window, for example when
                    // the menu is rebuilt.
                    this@BaseActivity.hideKeyboard()
                }
            })
            // The suggestions list follows the focus of the query field: it shows while focused
            // and hides otherwise.
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showSearchSuggestions()
                } else {
                    hideSearchSuggestions()
                }
            }
        }
    }

    /**
     * Asks for a new token unless the activity was just opened from the login.
     */
    private suspend fun sendRenewTokenRequest(): Boolean {
        var shouldRenew = true
        // The from-login extra is removed after reading, so only the first check after login skips
        // renewal.
        intent.extras?.let { extras ->
            shouldRenew = !extras.getBoolean("extra_start_from_login", false)
            intent.removeExtra("extra_start_from_login")
        }
        PayTvLogger
        // Renewal is skipped right after login and when offline, and false is returned in both
        // cases.
        if (!shouldRenew || !connectionManager.isConnected()) {
            return false
        }
        // True only when renewal produced a success value, which getOrNull returns as non-null.
        return sessionRefresher.renewToken().toAuthErrorResult().getOrNull() != null
    }

    private fun onSearchOpened(searchView: DecoratedSearchView) {
        PayTvLogger
        findViewById<View>(R.id.shadow_fragment).visible()
        hideAuraItem()
        setDrawerIndicatorEnabled(false)
        // The query listener is attached again on every open, replacing the previous one.
        setupSearchQueryListener()
        // Historic suggestions load before the list is shown.
        searchSuggestionsAdapter.updateHistoricSuggestions()
        showKeyboard(searchView)
        hideAuraButton()
        showSearchSuggestions()
    }

    private fun setupToolbarSearchClicks() {
        toolbarTextView.setOnClickListener(null)
        clearSearchImageView.gone()
    }

    private fun onSearchClosed(searchView: DecoratedSearchView): Boolean {
        PayTvLogger
        findViewById<View>(R.id.shadow_fragment).gone()
        // The search item's visibility now follows isSessionAnonymous, and invalidateOptionsMenu
        // below rebuilds the menu afterwards.
        searchMenuItem?.isVisible = loggedInFlag().isSessionAnonymous()
        if (isSearchScreen()) {
            clearSearchImageView.visible()
        }
        showAuraItem()
        // The hamburger comes back only on a root screen with no detail on top. Otherwise the back
        // arrow stays.
        setDrawerIndicatorEnabled(isRootScreen() && !isDetailScreenShown())
        hideKeyboard()
        showAuraButton()
        invalidateOptionsMenu()
        hideSearchSuggestions()
        // Returning false lets SearchView run its default collapse after these UI changes.
        return false
    }

    private fun setupToolbar() {
        toolbar = activityBinding.toolbar.toolbar
        clearSearchImageView = activityBinding.toolbar.imageClearSearch
        toolbarTextView = activityBinding.toolbar.titleToolbar
        toolbarLogoImageView = activityBinding.toolbar.imageToolbar
        collapsingToolbarLayout = activityBinding.collapsingToolbar
        // Scroll flags are set before appBarLayout is assigned, because setToolbarScrollFlags only
        // touches the collapsing toolbar.
        setToolbarScrollFlags(true)
        appBarLayout = activityBinding.appBar
        coordinatorLayout = findViewById(R.id.coordinator_layout)

        // Keep the content clear of the navigation bar, except behind the player on phones.
        ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout) { _, insets ->
            val bottom = if (isBasePlayerShown() && isTablet || !isBasePlayerShown()) insets.systemWindowInsetBottom else 0
            val params = coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottom
            params.rightMargin = insets.systemWindowInsetRight
            coordinatorLayout.layoutParams = params
            // Consuming the insets stops child views from applying the same system-window insets
            // again.
            insets.consumeSystemWindowInsets()
        }
    }

    private fun setupSearchQueryListener() {
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(currentSearchTerm: String): Boolean {
                PayTvLogger
                // Suggestions are requested even for an empty term when the feature is enabled,
                // and the list visibility is set separately right after.
                if (AppConfig.isSearchSuggestionsEnabled()) {
                    requestSuggestions(currentSearchTerm)
                }
                if (currentSearchTerm.isEmpty()) {
                    hideSearchSuggestions()
                } else {
                    showSearchSuggestions()
                }
                return false
            }

            override fun onQueryTextSubmit(searchText: String): Boolean {
                PayTvLogger
                AnalyticsTracker.trackSearch(searchText)
                searchView?.clearSearch()
                lastSearchQuery = searchText
                this@BaseActivity.hideKeyboard()
                // Offline, returning true stops SearchView from launching its search intent and
                // the error dialog shows. Online, false lets the default search run after any
                // player is closed.
                if (!isConnectedAndOk()) {
                    showErrorDialog()
                    return true
                }
                onPlayerShouldBeClosed()
                return false
            }
        })
    }

    private fun showToolbarTitle(title: String?) {
        toolbarLogoImageView.gone()
        toolbarTextView.visible()
        // The logo always hides and the title view always shows, but a null title keeps the
        // previous text.
        if (title != null) {
            toolbarTextView.text = title
        }
    }

    private fun setupToolbarSearchClicksAll() {
        toolbarTextView.setOnClickListener {
            // The trim removes characters up to space, so "  news\n" becomes "news" before the
            // query is set without submitting.
            searchView?.setQuery(lastSearchQuery.trim { char -> char <= ' ' }, false)
            // Setting isIconified to false in expandSearchView makes SearchView call its
            // search-click listener, so onSearchOpened runs too.
            expandSearchView()
        }
        clearSearchImageView.visible()
        clearSearchImageView.setOnClickListener {
            searchView?.clearSearch()
            expandSearchView()
        }
    }

    private fun isAnyPlayerShown(): Boolean {
        // The home player counts only while it is expanded, so a collapsed home player does not
        // take the back press.
        return isBasePlayerShown() || isHomePlayerShown()
    }

    private fun isChannelManagementScreen(): Boolean {
        return this is ChannelManagementActivity
    }

    private fun showNetworkLostDialog(title: String, message: String) {
        val isConnected = connectionManager.isConnected()
        PayTvLogger
        // The dialog needs an offline device, no full-screen player, offline mode or
        // don't-ask-again enabled, and either a non-D2P screen or a D2P screen with a detail on
        // top. For example, the D2P activity without a detail never shows it.
        if (!isConnected && (!isD2PScreen() || isD2PScreen() && isDetailScreenShown()) && !isBasePlayerShown() && shouldShowOfflineAlert()) {
            showAlertDialog(title, message) {
                // The positive button first closes a D2P detail screen, if there is one, and then
                // opens downloads.
                if (isD2PScreen() && isDetailScreenShown()) {
                    closeCurrentScreen()
                }
                AppNavigator.openDownloads()
            }
        }
    }

    private fun isD2PScreen(): Boolean {
        return this is D2PActivity
    }

    private fun shouldShowOfflineAlert(): Boolean {
        // True when offline mode is enabled or when don't-ask-again is set.
        return AppConfig.isOfflineModeEnabled() || SessionPreferences.isDontAskMeAgain(this)
    }

    private fun isHomePlayerShown(): Boolean {
        val fragment = fragmentMgr.findFragmentByTag("HOME_PLAYER") as? PlayerFragment
        // A home-player tag on a fragment that is not a PlayerFragment counts as no home player.
        return fragment != null && fragment.isExpanded()
    }

    private fun getCurrentFragment(): Fragment? {
        // The detail container takes precedence, so with a detail on top the main content fragment
        // is not returned.
        var currentFragment = fragmentMgr.findFragmentById(R.id.content_fragment_detail)
        if (currentFragment == null) {
            currentFragment = fragmentMgr.findFragmentById(R.id.content_fragment)
        }
        PayTvLogger
        currentFragment.toString()
        return currentFragment
    }

    private fun isPanicModeScreen(): Boolean {
        return this is PanicModeActivity
    }

    private fun isPayTvPreference(): Boolean {
        return this is PayTVPreferenceActivity
    }

    private fun showAuraItem() {
        // Nothing is restored on the search screen while the search view is closed, or on the
        // preferences screen. The menu item is made visible again only on phones, outside search
        // and with Aura enabled.
        if (isSearchScreen() && !isSearchViewOpen() || isPayTvPreference()) {
            return
        }
        showAuraButton()
        if (!isSearchScreen() && auraMenuItem != null && AppConfig.isAuraEnabled() && !isTabletDevice(this)) {
            auraMenuItem?.isVisible = true
        }
    }

    private fun getGVPSession() {
        PayTvLogger
        lifecycleScope.launch {
            // The session is refreshed with false on this activity's lifecycleScope, so the
            // request is cancelled if the activity is destroyed.
            when (val result = gvpSessionRepository.refreshSession(false).toAuthErrorResult()) {
                is Result.Success -> {
                    val session = result.value
                    PayTvLogger
                    // A non-anonymous session with Chromecast enabled rebuilds the menu, so items
                    // that depend on the session can appear.
                    if (!session.isAnonymous && AppConfig.isChromecastEnabled()) {
                        invalidateOptionsMenu()
                    }
                }
                is Result.Failure -> {
                    val error = result.value
                    PayTvLogger
                    error.message
                    // Code -100001 shows the error dialog unless don't-ask-again is set. Any other
                    // failure restarts to login.
                    if (error.throwableCode == -100001) {
                        if (!SessionPreferences.isDontAskMeAgain(this@BaseActivity)) {
                            showErrorDialog()
                        }
                    } else {
                        restartToLogin(this@BaseActivity, false)
                    }
                }
            }
        }
    }

    private fun isSearchScreen(): Boolean {
        // The search activity with a detail on top does not count as the search screen, so menus
        // and back-arrow handling treat it as a normal screen.
        return this is SearchActivity && !isDetailScreenShown()
    }

    private fun isSearchViewOpen(): Boolean {
        val view = searchView
        // A search view that is not iconified is expanded, which means a search is in progress.
        return view != null && !view.isIconified
    }

    private fun expandSearchView() {
        setAppBarExpanded(true)
        // The search item is made visible before expanding, because it may be hidden on this
        // screen.
        searchMenuItem?.isVisible = true
        searchView?.isIconified = false
        clearSearchImageView.gone()
    }

    private fun showLoginChallengeCode(flowToken: String?, challengeToken: String?) {
        PayTvLogger
        startActivity(
            Intent(this, LoginChallengeCodeActivity::class.java)
                .putExtras(LoginChallengeCodeActivity.createArguments(flowToken, challengeToken))
        )
    }

    private fun showSearchSuggestions(): RecyclerView {
        // Returns the RecyclerView after showing it, mirroring hideSearchSuggestions.
        return searchSuggestionsRecyclerView.apply { visible() }
    }

    private fun onBackStackChanged() {
        PayTvLogger
        // With an empty back stack, the current fragment is told it is visible again and the
        // activity's onBackStackEmpty runs. No analytics or toolbar update happens here.
        getCurrentBackStackEntry()?.let { backStackEntry ->
            val currentScreen = backStackEntry.name?.let { name -> screenFromId(name) }
            val breadCrumbTitle = backStackEntry.breadCrumbTitle.toString()
            when (currentScreen) {
                // Only these six screens are reported to analytics, with their breadcrumb title.
                // Other screens are not tracked.
                Screen.HOME, Screen.TV_GUIDE, Screen.MY_TV, Screen.THEMATIC, Screen.CATCHUP, Screen.SEARCH ->
                    AnalyticsTracker.trackTvGuideOrSearch(currentScreen, breadCrumbTitle)
                else -> {}
            }
            val fragment = fragmentMgr.findFragmentByTag(backStackEntry.name)
            fragment.toString()
            // The fragment of the new top entry is told it is visible, and the toolbar then takes
            // its breadcrumb title without closing the drawer.
            fragment?.onHiddenChanged(false)
            updateToolbarForCurrentItem(breadCrumbTitle, false)
            invalidateOptionsMenu()
        } ?: run {
            notifyFragmentHidden(false)
            onShowContent()
            onBackStackEmpty()
        }
    }

    /** The back stack emptied: the activity's own top view shows again. */
    protected open fun onBackStackEmpty() {}

    /** A detail screen now covers the main content. */
    protected open fun onHideContent() {}

    /** No detail screen covers the main content any more. */
    protected open fun onShowContent() {}

    /** A drawer item was chosen again while its screen is open (the drawer closes over it). */
    open fun onLoginStateChanged() {}

    private fun stopDelegates() {
        // Mirrors attachHelpers and also stops navigation observers unconditionally. The profiles
        // delegate is not stopped here.
        stopEventTracking()
        stopPageTracking()
        stopConnectivityListener()
        dismissD2pDialogs()
        stopPlayback()
        stopNavigation()
    }

    private fun onPlayerShouldBeClosedInternal() {
        // The drawer is unlocked only for non-anonymous sessions, even when no player is open.
        if (!loggedInFlag().isSessionAnonymous()) {
            unlockDrawer()
        }
        if (isBasePlayerShown()) {
            // Playback stops before the fragment is removed, so the player is not left playing
            // while its entry is popped.
            basePlayerFragment?.stopPlayback()
            removePlayerFragment()
            onPlayerClosed()
            // After the player closes, the network-lost dialog is attempted and pending profile
            // prompts resume.
            showNetworkLostDialog(
                LocalizedText.getString(R.string.downloads_lose_network_alert_title),
                LocalizedText.getString(R.string.downloads_lose_network_alert_message)
            )
            refreshProfiles()
            // An offline D2P screen also closes its current screen once the player is gone.
            if (isD2PScreen() && !isConnectedAndOk()) {
                closeCurrentScreen()
            }
        }
    }

    private fun requestSuggestions(term: String) {
        // Suggestions use the search field configured in AppConfig.
        getSuggestedTerms(term, AppConfig.getSearchField())
    }

    private fun onSessionApiError(exception: ApiException) {
        PayTvLogger
        exception.message
        exception.toString()
        // Code 95 sets the geoblocked state and stops there. Network-related errors are ignored,
        // and any other error logs out.
        if (95 == exception.throwableCode) {
            setGeoblocked(true)
            return
        }
        if (exception.isNetworkRelated()) {
            return
        }
        logout()
    }

    private fun getSuggestedTerms(term: String, searchField: String?) {
        lifecycleScope.launch {
            // A null search field is passed as an empty string to the autocomplete use case.
            when (val result = get<SearchAutoUseCase>()(term, searchField ?: "")) {
                is Result.Success -> {
                    val autocomplete = result.value
                    PayTvLogger
                    autocomplete.toString()
                    // Hits without text are dropped. An empty result clears the list while keeping
                    // the typed term.
                    val suggestions = autocomplete?.hits?.mapNotNull { hit ->
                        hit.hit?.let { text -> Suggestion(text = text) }
                    } ?: emptyList()
                    if (suggestions.isEmpty()) {
                        updateSearchSuggestions(term)
                        return@launch
                    }
                    ServiceLocator.getSuggestionUseCase().mergeWithHistoricalSuggestions(suggestions.toMutableList())
                    // The adapter receives the suggestion list built above, together with the
                    // term.
                    searchSuggestionsAdapter.updateSuggestions(suggestions, term)
                }
                is Result.Failure -> {
                    PayTvLogger
                    // On failure the list is cleared in the same way as for an empty result.
                    updateSearchSuggestions(term)
                }
            }
        }
    }

    private fun disposeSubscription() {
        PayTvLogger
        subscription?.dispose()
        // The field is cleared after disposing, so a second call does nothing.
        subscription = null
    }

    private fun updateSearchSuggestions(query: String) {
        PayTvLogger
        searchSuggestionsAdapter.updateSuggestions(emptyList(), query)
    }

    private fun updateToolbarForCurrentItem(title: String?, closeDrawer: Boolean) {
        // The title and drawer indicator are applied first. The drawer closes only when asked.
        applyScreenTitle(title)
        if (closeDrawer) {
            closeDrawer()
        }
    }

    private fun refreshSession() {
        PayTvLogger
        // Once a restart is requested, the session is left alone until the activity is relaunched.
        if (restartRequested) {
            return
        }
        lifecycleScope.launch {
            loggedInFlag()?.let {
                PayTvLogger
                retryCount
                // The token is renewed only when retryCount is 0, which happens after at least two
                // seconds in the background. Its result is not used here.
                if (retryCount == 0) {
                    sendRenewTokenRequest()
                }
                // With panic mode required, the panic-mode extra is checked, except on the
                // panic-mode screen itself.
                if (AppConfig.isPanicModeRequired() && !isPanicModeScreen()) {
                    PayTvLogger
                    checkPanicModeExtra()
                }
            } ?: run {
                // Without a session supplier result, a full session refresh runs instead.
                PayTvLogger
                getGVPSession()
            }
        }
    }

    private fun handleNetworkChange(shouldRenewToken: Boolean) {
        PayTvLogger
        // The network type is reported again on every connected emission, in addition to the
        // report in handleNetworkStateChange.
        showNetworkState()
        if (shouldRenewToken) {
            lifecycleScope.launch {
                sendRenewTokenRequest()
            }
        }
    }

    private fun checkPlayServices() {
        PayTvLogger
        // The session is refreshed only when Play Services return SUCCESS.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            getGVPSession()
        }
    }

    private fun setGeoblocked(isGeoblocked: Boolean) {
        val wasGeoblocked = AppConfig.isGeoblocked()
        // The flag is stored before any UI reacts. The old value is kept to detect a change.
        AppConfig.setGeoblocked(isGeoblocked)
        if (isGeoblocked) {
            // Each call with true attempts the geoblocked dialog, which still shows only when
            // offline and when the other dialog conditions hold.
            showNetworkLostDialog(
                LocalizedText.getString(R.string.downloads_geoblocked_alert_title),
                LocalizedText.getString(R.string.downloads_geoblocked_alert_message_with_my_downloads)
            )
        }
        // Navigation, the menu and the D2P state reset only on a change. For example, false to
        // true resets them, while true to true only attempts the dialog.
        if (wasGeoblocked != isGeoblocked) {
            closeDrawer()
            navigationDrawerFragment?.resetNavigation()
            invalidateOptionsMenu()
            updateD2pState(false)
        }
    }
}
