/*
 * Runs the OIDC login start screen: a three-step header that changes on swipes, an optional
 * landing picture pager, a login fragment added when a button is tapped, and a welcome page that
 * shows the user name and PINs. The view model's event stream feeds handleLoginEvent, which sends
 * each event to error dialogs, PIN messages or the welcome page. Closing an error dialog removes
 * the login fragment and releases the orientation lock that showLoginFragment set. selectedIndex
 * is the shared header state; it is saved and restored across recreation. The lateinit bindings
 * are set in onCreate before any observer, listener or back handling can use them.
 */
package com.melvero.mca.go.login.oidc.activities

import analytics.AnalyticsTracker
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import ar.onvideo.R
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import services.ServiceLocator
import app.SessionFacade
import app.ui.binding.ActivityLoginOidcBinding
import app.ui.binding.LandingBinding
import app.ui.binding.RegisterWelcomeBinding
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.display.SwipeTouchListener
import app.display.setPortrait
import app.display.setScreenOrientation
import app.error.ApiException
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.extensions.EventObserver
import app.extensions.StringFormatter
import app.extensions.handleNavigationUiState
import app.extensions.isVisible
import app.extensions.makeVisible
import app.extensions.openUrl
import app.extensions.setVisibleIf
import app.extensions.showDialog
import login.ui.LegalTermsDialogFragment
import app.livedata.observeSingle
import app.localization.BrandKey
import app.localization.LocalizedText
import app.log2.PayTvLogger
import ui.login.LoginOidcFragment
import app.login.util.openLoginForResult
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import ui.pager.UrlPagerAdapter
import login.oidc.viewmodel.AutologinStatusEvent2
import login.oidc.viewmodel.ExceptionEvent
import login.oidc.viewmodel.LoginEventBase
import login.oidc.viewmodel.RetryEvent
import login.oidc.viewmodel.LoginOidcViewModel
import login.oidc.viewmodel.NetworkErrorEvent
import login.oidc.viewmodel.PinsEvent
import login.oidc.viewmodel.UserNameEvent
import java.util.Objects

class LoginOidcActivity : AppCompatActivity(), KoinComponent {
    lateinit var activityBinding: ActivityLoginOidcBinding
    /**
     * Stays in 0..2 because the swipe listener clamps it. It indexes titleResIds, subtitleResIds
     * and the radio group's children together.
     */
    private var selectedIndex: Int = 0
    private var welcomeLabel: String? = null

    /**
     * The three entries must match subtitleResIds, the number of radio buttons in circleSelector,
     * and the upper bound of 2 in onSwipeLeft.
     */
    private val titleResIds = arrayOf(
        R.string.login_oidc_title,
        R.string.login_oidc_title_second,
        R.string.login_oidc_title_third
    )
    private val subtitleResIds = arrayOf(
        R.string.login_oidc_subtitle,
        R.string.login_oidc_subtitle_second,
        R.string.login_oidc_subtitle_third
    )

    private lateinit var welcomeLayoutBinding: RegisterWelcomeBinding
    private lateinit var landingLayoutBinding: LandingBinding

    private val viewModel: LoginOidcViewModel by viewModel()

    companion object Factory {
        // Builds the extras read in onCreate ("landing") and checkUpdateAvailable
        // ("extra_new_update_available"). When showVersionAvailable is null the key is left out,
        // so the reader's default of false applies. For example, createArguments(true, null) gives
        // a bundle holding only landing=true.
        fun createArguments(picturesLoaded: Boolean, showVersionAvailable: Boolean?): Bundle {
            return Bundle().apply {
                putBoolean("landing", picturesLoaded)
                if (showVersionAvailable != null) {
                    putBoolean("extra_new_update_available", showVersionAvailable)
                }
            }
        }
    }

    /**
     * Updates the title, subtitle and selected radio button from selectedIndex. getChildAt returns
     * null for an index past the last child, so the radio group needs at least three children.
     */
    private fun updateHeader() {
        activityBinding.textTitle.setText(LocalizedText.getLocalizedString(titleResIds[selectedIndex]))
        activityBinding.textSubtitle.setText(LocalizedText.getLocalizedString(subtitleResIds[selectedIndex]))

        val radioGroup = activityBinding.circleSelector.root
        val index = selectedIndex
        radioGroup.check(radioGroup.getChildAt(index).id)
    }

    /**
     * Formats the message with the optional BrandKey. Tapping OK removes the login fragment, which
     * returns the user to the start screen and unlocks orientation.
     */
    private fun showErrorDialog(
        @StringRes title: Int = R.string.login_error_dialog_title,
        @StringRes message: Int,
        list: BrandKey? = null
    ) {
        AlertHelper.showMessageDialog(
            this,
            title,
            LocalizedText.getFormattedString(message, list),
            R.string.dialog_button_ok,
            { _d, _n ->
                removeLoginFragment()
            },
            false
        )
    }

    /**
     * Picks a dialog for each autologin status. Only the TV-service case also opens the
     * multichannel help URL. The suspended case fills the message with the call-center phone. Any
     * status not listed falls back to the generic message.
     */
    private fun handleAutologinStatus(status: AutologinStatus) {
        when (status) {
            // TV SERVICE NOT AVAILABLE
            AutologinStatus.ERROR_SERVICE_TV_NOT_AVAILABLE -> {
                this.showDialog(R.string.login_oidc_dialog_error_tv_service_not_available_title,
                    LocalizedText.getLocalizedString(R.string.login_register_inapp_autologin_service_error_tv_not_available),
                    { dialog, which ->
                        removeLoginFragment()
                        openUrl(SessionFacade.helpMultichannelInformation())
                    })
            }

            // USER SUSPENDED
            AutologinStatus.ERROR_USER_SUSPENDED -> {
                showErrorDialog(
                    message = R.string.login_register_inapp_autologin_error_dialog_user_suspended_param,
                    list = BrandKey.BRAND_CALL_CENTER_PHONE
                )
            }

            // USER ROAMING
            AutologinStatus.ERROR_USER_TRYING_ROAMING -> {
                showErrorDialog(
                    message = R.string.login_register_inapp_autologin_error_dialog_user_trying_to_roaming
                )
            }

            else -> {
                showErrorDialog(
                    message = R.string.login_register_inapp_autologin_error_dialog_generic
                )
            }
        }
    }

    private fun initLogger() {
        PayTvLogger
    }

    private fun showGenericErrorDialog() {
        showErrorDialog(R.string.login_error_dialog_title, R.string.generic_error_message)
    }

    /**
     * Shows the landing overlay. Its close button only hides the container and leaves the pager
     * set up.
     */
    private fun showLandingPage() {
        landingLayoutBinding.mainContainer.setVisibleIf(true)

        val landingButton = landingLayoutBinding.buttonActivityLandingNavigateLogin
        // The button is one third of the screen width; on a 1080 px wide screen that is 360 px.
        landingButton.layoutParams.width = ScreenUtils.getScreenWidth(applicationContext) / 3
        landingButton.setText(R.string.landing_button_close)
        landingButton.setOnClickListener { landingLayoutBinding.mainContainer.visibility = View.GONE }
        setupLandingPager()
    }

    /**
     * Locks orientation while the fragment is shown; removeLoginFragment unlocks it with
     * setScreenOrientation(false).
     */
    private fun showLoginFragment(showBackButton: Boolean = false) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        val fragmentManager = supportFragmentManager
        // Flushes earlier queued transactions, such as a pending remove, before the new fragment
        // is added.
        fragmentManager.executePendingTransactions()

        val companionObj = LoginOidcFragment.Companion
        val loginFragment = companionObj.newInstance(false, showBackButton)

        // The add is not put on the back stack, so handleBack has to detect and remove the
        // fragment itself. commitAllowingStateLoss lets the tap work even after state has been
        // saved.
        fragmentManager.beginTransaction()
            .add(R.id.content_fragment, loginFragment, companionObj.getTag())
            .commitAllowingStateLoss()
    }

    private fun showConnectionError() {
        showErrorDialog(R.string.login_error_dialog_title, R.string.dialog_connection_text)
    }

    private fun showPinContainer() {
        welcomeLayoutBinding.pinContainer.visibility = View.VISIBLE
    }

    /**
     * Fills in the parental-control PIN text and reveals it together with the shared PIN
     * container.
     */
    private fun showNorvaRenMessage(norvaRen: String) {
        welcomeLayoutBinding.parentalControlPinText.text = StringFormatter.formatWithArg(
            LocalizedText.getLocalizedString(R.string.login_register_inapp_parental_control_pin_message),
            norvaRen
        )
        showPinContainer()
        welcomeLayoutBinding.parentalControlPinText.visibility = View.VISIBLE
    }

    /**
     * Same steps as the parental PIN but for the purchase PIN, so both messages can be visible at
     * once.
     */
    private fun showPurchasePinMessage(purchasePin: String) {
        welcomeLayoutBinding.purchasePinText.text = StringFormatter.formatWithArg(
            LocalizedText.getLocalizedString(R.string.login_register_inapp_purchase_pin_message),
            purchasePin
        )
        showPinContainer()
        welcomeLayoutBinding.purchasePinText.visibility = View.VISIBLE
    }

    private fun checkUpdateAvailable() {
        // The update dialog appears only when the extra is present and true.
        intent?.takeIf { it.getBooleanExtra("extra_new_update_available", false) }
            ?.run {
                AlertHelper.showUpdateAvailableDialog(this@LoginOidcActivity)
            }
    }

    /**
     * Only an ApiException whose code is NO_NETWORK gets the connection dialog. A null exception
     * or any other code gets the generic dialog.
     */
    private fun handleApiError(error: ApiException?) {
        error?.let {
            if (it.throwableCode == ApiException.NO_NETWORK) {
                showConnectionError()
            } else {
                showGenericErrorDialog()
            }
        } ?: run {
            showGenericErrorDialog()
        }
    }

    // ======== WELCOME ========
    private fun showWelcomePage(userName: String) {
        PayTvLogger
        // Tracks the welcome screen, then shows the user name and the begin button, which tells
        // the view model that welcome is done.
        AnalyticsTracker.trackWelcome(welcomeLabel)
        try {

            welcomeLayoutBinding.usernameText.text = userName
            welcomeLayoutBinding.beginButton.setText(R.string.login_register_inapp_welcome_button)
            welcomeLayoutBinding.root.makeVisible()
            welcomeLayoutBinding.beginButton.setOnClickListener {
                viewModel.onWelcomeRegistered()
            }
            // Removes the login fragment at once, since the welcome layout now covers the screen.
            removeLoginFragmentSafely()
        } catch (e: JSONException) {
            PayTvLogger
            e.message
        }
    }

    // ======== EVENTS ========
    private fun handleLoginEvent(event: LoginEventBase) {
        PayTvLogger
        Objects.toString(event)

        // RetryEvent and NetworkErrorEvent are matched by identity, the others by type. A
        // PinsEvent shows each PIN only when it is non-null, so it can show zero, one or both
        // messages.
        when (event) {
            RetryEvent -> {
                removeLoginFragment()
            }

            is PinsEvent -> {
                // Parental pin
                event.norvaRen?.let { showNorvaRenMessage(it) }

                // Purchase pin
                event.purchasePin?.let { showPurchasePinMessage(it) }
            }

            is AutologinStatusEvent2 -> {
                handleAutologinStatus(event.status)
            }

            is ExceptionEvent -> {
                handleApiError(event.exception)
            }

            is UserNameEvent -> {
                showWelcomePage(event.userName)
            }

            NetworkErrorEvent -> {
                showConnectionError()
            }
        }
    }

    /**
     * The remove is queued with commit(). popBackStackImmediate runs pending transactions first,
     * so the fragment is gone before orientation is unlocked.
     */
    private fun removeLoginFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(LoginOidcFragment.getTag())
        fragment?.run {
            supportFragmentManager.beginTransaction().remove(this).commit()
        }
        supportFragmentManager.popBackStackImmediate()
        setScreenOrientation(false)
    }

    /**
     * The pager shows the session's picture URLs.
     */
    private fun setupLandingPager() {
        val pagesUrl = SessionFacade.getPictures()
        landingLayoutBinding.viewpagerActivityLanding.apply {
            setPagingEnabled(true)
            adapter = UrlPagerAdapter(supportFragmentManager, pagesUrl)
            // Keeps every page in memory; with 4 pictures the limit is 4. ViewPager raises values
            // below 1 to 1, so an empty list does not break it.
            offscreenPageLimit = pagesUrl.size
        }

        landingLayoutBinding.indicatorActivityLandingFinal.apply {
            setViewPager(landingLayoutBinding.viewpagerActivityLanding)
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageScrollStateChanged(value: Int) = Unit

                override fun onPageSelected(page: Int) {
                    // The event name is the landing event value plus the page index, for example
                    // value + "_2" for the third page.
                    AnalyticsTracker.trackStringEvent(AnalyticsEventType.BROWSE_LANDING_PAGE.value() + "_" + page)
                }
            })
        }
    }

    private fun isLoginFragmentVisible(): Boolean {
        // Check if the LoginOidcFragment is currently visible
        val fragment = supportFragmentManager.findFragmentByTag(LoginOidcFragment.getTag())
        // Gives false when the fragment is not found.
        return fragment?.isVisible ?: false
    }

    /**
     * Unlike removeLoginFragment, this commits right away, does not pop the back stack and leaves
     * the orientation lock in place.
     */
    private fun removeLoginFragmentSafely() {
        val fragment = supportFragmentManager.findFragmentByTag(LoginOidcFragment.getTag())
        fragment?.run {
            supportFragmentManager.beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * The order matters: an open login fragment is closed first, then the welcome page is handed
     * to the view model, and only then does the default back action run.
     */
    private fun handleBack() {
        when {
            isLoginFragmentVisible() -> {
                removeLoginFragment()
            }

            welcomeLayoutBinding.root.isVisible() -> {
                viewModel.onBackFromWelcome()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    // Button setup
    private fun setupButtons() {
        activityBinding.buttonStartNow.apply {
            setStartNowText()
            setOnClickListener {
                showLoginFragment()
            }
        }

        // When the second partition is on, the start button changes its text and a second entry
        // opens the same fragment with a back button.
        if (viewModel.isSecondPartitionEnabled()) {
            activityBinding.buttonStartNow.setOidcProviderText()

            activityBinding.buttonFibra.apply {
                makeVisible()
                setOnClickListener {
                    showLoginFragment(true)
                }
            }
        }
    }

    private fun setupTermsAndConditions() {
        activityBinding.textTitle.setupTitleStyle()
        activityBinding.textSubtitle.setupSubtitleStyle()

        // Tapping the terms text opens the legal dialog with the privacy URL.
        activityBinding.textTermsAndConditions.apply {
            setHtmlText(LocalizedText.getLocalizedString(R.string.login_oidc_terms_and_conditions))
            setOnClickListener {
                val fragmentManager = supportFragmentManager
                LegalTermsDialogFragment.show(
                    fragmentManager,
                    SessionFacade.privacyUrl(),
                    LocalizedText.getLocalizedString(R.string.pref_privacy_policy_title)
                )
            }
        }
    }

    private fun setupSwipeListener() {
        // Swipes move the header one step and stop at the ends, so swiping left at index 2 does
        // nothing.
        activityBinding.rootLayout.setOnTouchListener(object : SwipeTouchListener(this@LoginOidcActivity) {
            override fun onSwipeLeft() {
                if (selectedIndex < 2) {
                    selectedIndex++
                    updateHeader()
                }
            }

            override fun onSwipeRight() {
                if (selectedIndex > 0) {
                    selectedIndex--
                    updateHeader()
                }
            }

            override fun onLongPress2() {
                if (ScreenUtils.isTabletDevice()) {
                    // Request code 123 is the one onActivityResult checks for.
                    openLoginForResult(this@LoginOidcActivity, 123)
                }
            }
        })
    }

    // ======== LIFECYCLE ========
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the selected index if it was previously saved
        savedInstanceState?.let { bundle ->
            selectedIndex = bundle.getInt("state_current_position")
        }

        setPortrait()

        // Obtain binding
        activityBinding = ActivityLoginOidcBinding.inflate(layoutInflater)
        // The layout must be set before the bindings below are used.
        setContentView(activityBinding.root)

        // Obtain landing and welcome binding
        welcomeLayoutBinding = activityBinding.welcome
        landingLayoutBinding = activityBinding.layoutWidgetLanding

        // The landing overlay appears only when the "landing" extra is true.
        intent.getBooleanExtra("landing", false).takeIf { it }?.run {
            showLandingPage()
        }

        // Observe events
        viewModel.run {
            // Each event from eventStream goes to handleLoginEvent. Navigation events go through
            // EventObserver to handleNavigationUiState.
            eventStream.observeSingle(this@LoginOidcActivity) { event -> handleLoginEvent(event) }
            navigationEvents.observe(
                this@LoginOidcActivity,
                EventObserver(this@LoginOidcActivity::handleNavigationUiState)
            )
        }

        setupTermsAndConditions()
        setupButtons()
        setupSwipeListener()
        // Draws the header for the current index, which is 0 or the restored value.
        updateHeader()

        initLogger()
        ServiceLocator.getInstance().track(AnalyticsEventBuilder().setEvent(AnalyticsEvent2.INIT).setActivity(this).build())
        // Runs after the layout is set up, so the update dialog appears over the finished screen.
        checkUpdateAvailable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's observers on eventStream after the base class has torn down.
        viewModel.eventStream.removeObservers(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Save the selected index
        outState.putInt("state_current_position", selectedIndex)
        outState.putBoolean("state_welcome_page", welcomeLayoutBinding.root.isVisible())
        super.onSaveInstanceState(outState)
    }

    /**
     * Sends all back presses to handleBack.
     */
    override fun onBackPressed() {
        PayTvLogger
        handleBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PayTvLogger
        Objects.toString(data)
        super.onActivityResult(requestCode, resultCode, data)
        val settingsResult = RESULT_OK

        // Handles only a successful result for request code 123 from the long-press login. A
        // "result_settings" value equal to RESULT_OK marks the session active; a missing extra
        // reads as 1, which does not match.
        if (resultCode == settingsResult && requestCode == 123) {
            val result = data?.getIntExtra("result_settings", 1)

            when (result) {
                settingsResult -> viewModel.markSessionActive()

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
