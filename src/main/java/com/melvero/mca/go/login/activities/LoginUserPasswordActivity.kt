/*
 * Runs a login screen that shows either a username and password form or a landing carousel of
 * pages loaded from URLs, both held inside one root binding. User actions (submit, register,
 * forgot password, landing close, back) go to LoginUserPasswordViewModel, which answers through a
 * state LiveData observed in onCreate. handleUiState turns each InitState into field errors,
 * dialogs, the landing pager or navigation after login, then sets the loading overlay from that
 * same state. The view model takes a flag from the "landing" intent extra, which createExtras
 * writes together with the update flag that checkUpdateAvailable reads.
 */
package com.melvero.mca.go.login.activities

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.display.setPortrait
import app.extensions.EventObserver
import app.extensions.StringFormatter
import app.extensions.handleNavigationUiState
import app.extensions.hide
import app.extensions.hideKeyboardFrom
import app.extensions.isVisible
import app.extensions.makeVisible
import app.extensions.setVisibleIf
import app.extensions.showDialog
import app.livedata.observeSingle
import app.localization.getFormattedString
import app.log2.PayTvLogger
import app.login.InitState
import app.login.LoginUserPasswordViewModel
import app.login.isLoading
import app.login.util.navigateAfterLogin
import app.ui.binding.ActivityLoginBinding
import app.ui.binding.ActivityLoginNovumBinding
import app.ui.binding.LandingBinding
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import java.util.Locale
import java.util.Objects
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.lifecycleScope
import services.ServiceLocator
import ui.pager.UrlPagerAdapter
import org.koin.androidx.viewmodel.scope.getViewModel

class LoginUserPasswordActivity : AppCompatActivity() {

    /**
     * Both child bindings are set in onCreate from activityBinding, and every handler reads them,
     * so nothing may touch them before onCreate runs. showLanding and showLoginView keep only one
     * of the two roots visible at a time.
     */
    private lateinit var loginLayoutBinding: ActivityLoginNovumBinding
    private lateinit var landingLayoutBinding: LandingBinding
    lateinit var activityBinding: ActivityLoginBinding


    // The scope is taken when the activity is built; the view model itself is resolved on first use.
    private val viewModel: LoginUserPasswordViewModel by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            // The view model gets one boolean parameter: true only when the intent carries
            // "landing" set to true, and false for a null intent or a missing extra.
            scope.getViewModel(this, LoginUserPasswordViewModel::class, null) {
                parametersOf(intent?.getBooleanExtra("landing", false) == true)
            }
        }
    }

    companion object {
        /**
         * The keys written here must match the ones this activity reads: "landing" goes into the
         * view model parameter and "extra_new_update_available" is checked by
         * checkUpdateAvailable.
         */
        fun createExtras(picturesLoaded: Boolean, showVersionAvailable: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("landing", picturesLoaded)
            bundle.putBoolean("extra_new_update_available", showVersionAvailable)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced before the layout is inflated and shown.
        setPortrait()

        activityBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        loginLayoutBinding = activityBinding.novumLoginLayout
        landingLayoutBinding = activityBinding.widgetLanding

        // The update dialog is opened before listeners and observers are set, so it appears on top
        // of whatever the first state shows.
        checkUpdateAvailable()

        // The INIT event is sent on every onCreate, including each time the activity is recreated.
        ServiceLocator.getInstance().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.INIT)
                .setActivity(this)
                .build()
        )

        // The !! means each input layout must hold an edit text. Each focus listener upper-cases
        // its own hint in the default locale while it has focus and clears the other field's
        // focus.
        loginLayoutBinding.usernameInputLayout.editText!!.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus -> onUserFieldFocusChanged(view, hasFocus) }

        loginLayoutBinding.passwordInputLayout.editText!!.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus -> onPasswordFieldFocusChanged(view, hasFocus) }

        // Joining the text class with the password variation masks the typed characters.
        loginLayoutBinding.passwordInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        loginLayoutBinding.submitButton.let {
            it.setText(R.string.login_button_ok)
            it.setOnClickListener {
                onLoginClick(it)
            }
        }

        loginLayoutBinding.registerText.let {
            // The underline flag is or-ed into the current paint flags, so any flags already set
            // stay set.
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            it.setOnClickListener {
                onRegisterClick(it)
            }
        }

        loginLayoutBinding.forgotPasswordText.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            it.setOnClickListener {
                onRememberClick(it)
            }
        }

        // States reach handleUiState through onInitStateChanged. Navigation events are unwrapped
        // by EventObserver and passed to handleNavigationUiState.
        viewModel.state.observeSingle(this, this::onInitStateChanged)
        viewModel.navigationEvents.observe(this, EventObserver(this::handleNavigationUiState))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes whatever dialog AlertHelper currently holds, since many states open their dialogs
        // through it.
        AlertHelper.dismissCurrentDialog()
    }


    private fun onLoginClick(v: View) {
        submitLogin()
    }

    private fun onRegisterClick(v: View) {
        // The link stays disabled until a later Ready, ErrorWithAction or InvalidUrl state enables
        // it again, so repeated taps don't start register twice.
        loginLayoutBinding.registerText.isEnabled = false
        openRegister()
    }

    private fun onRememberClick(v: View) {
        onRememberPassword()
    }

    private fun onUserFieldFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            loginLayoutBinding.passwordInputLayout.clearFocus()
            loginLayoutBinding.usernameInputLayout.hint =
                getFormattedString(R.string.login_inputtext).uppercase(Locale.getDefault())
        } else {
            loginLayoutBinding.usernameInputLayout.hint =
                getFormattedString(R.string.login_inputtext)
        }
    }

    private fun onPasswordFieldFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            loginLayoutBinding.usernameInputLayout.clearFocus()
            loginLayoutBinding.passwordInputLayout.hint =
                getFormattedString(R.string.login_pass_inputtext).uppercase(Locale.getDefault())
        } else {
            loginLayoutBinding.passwordInputLayout.hint =
                getFormattedString(R.string.login_pass_inputtext)
        }
    }


    override fun onNewIntent(intent: Intent) {
        PayTvLogger
        Objects.toString(intent)
        super.onNewIntent(intent)
    }


    private fun onInitStateChanged(state: InitState) {
        handleUiState(state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK together with the matching request code makes the view model resume. Any
        // other result or code is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Request code passed to navigateAfterLogin.
                    123 -> {
                        viewModel.onResume()
                    }
                }
            }
        }
    }

    private fun openRegister() {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_REGISTER)
        viewModel.onRegisterClick()
    }

    /**
     * Clears the username error and focus first, so only the password field shows an error and
     * takes focus.
     */
    private fun showPasswordErrorRes(@StringRes messageRes: Int) {
        clearLoginErrors()
        val layout = loginLayoutBinding.passwordInputLayout
        layout.error = getFormattedString(messageRes)
        layout.requestFocus()
    }

    private fun showLanding(urls: Array<String>) {
        // The landing is shown and the form hidden; showLoginView does the reverse.
        landingLayoutBinding.root.setVisibleIf(true)
        loginLayoutBinding.root.setVisibleIf(false)
        landingLayoutBinding.buttonActivityLandingNavigateLogin.let {button ->
            ScreenUtils.initialize(applicationContext)
            // ScreenUtils is initialized before the width is read. The close button gets a third
            // of the screen width, for example 1080 px gives 360 px.
            button.layoutParams.width = ScreenUtils.getScreenWidth(applicationContext) / 3
            button.setText(R.string.landing_button_close)
            button.setOnClickListener(this::onLandingCloseClick)
        }
        setupLandingPager(urls)
    }

    private fun onLandingCloseClick(v: View) {
        // Goes through the override below, which hands the back action to the view model while the
        // landing is visible.
        onBackPressed()
    }

    /**
     * Called at the end of every handleUiState. While loading, the foreground overlay covers the
     * form and the button shows loading text. Otherwise the overlay is hidden, the button text is
     * restored and its animation stops.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            loginLayoutBinding.loginForeground.makeVisible()
            loginLayoutBinding.submitButton.setLoadingText(R.string.loading)
        } else {
            loginLayoutBinding.loginForeground.hide()
            loginLayoutBinding.submitButton.setText(R.string.login_button_ok)
            loginLayoutBinding.submitButton.stopLoadingAnimation()
        }
    }

    private fun showAccessError(message: String) {
        showDialog(R.string.login_title_access_error, message)
    }

    private fun showRememberDialog(show: Boolean) {
        // The dialog hands back the address the user entered. It is sent to the view model first
        // and then the confirm event is tracked.
        AlertHelper.showEmailRecoveryDialog(this, show) { validEmail ->
            viewModel.onUsernameSubmit(validEmail)
            AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_REMEMBER_OK)
        }
    }

    private fun checkUpdateAvailable() {
        // A null intent or a missing extra counts as false, so no dialog is shown.
        val available = intent?.getBooleanExtra("extra_new_update_available", false) == true
        if (available) {
            AlertHelper.showUpdateAvailableDialog(this)
        }
    }

    /**
     * Resolves the string resource and delegates, so resource and plain message errors look the
     * same on the username field.
     */
    private fun showEmailErrorRes(@StringRes messageRes: Int) {
        clearPasswordErrors()
        showEmailError(getFormattedString(messageRes))
    }

    /**
     * Clears the password error and focus, then sets the username error and moves focus there.
     */
    private fun showEmailError(message: String) {
        clearPasswordErrors()
        val layout = loginLayoutBinding.usernameInputLayout
        layout.error = message
        layout.requestFocus()
    }

    private fun showPasswordError(message: String) {
        clearLoginErrors()
        val layout = loginLayoutBinding.passwordInputLayout
        layout.error = message
        layout.requestFocus()
    }

    /**
     * Hides the keyboard from whichever view has focus, then resets both errors before reading the
     * fields. The view model validates the values and replies with a state such as
     * PasswordErrorRes or Success.
     */
    private fun submitLogin() {
        currentFocus?.let(this::hideKeyboardFrom)
        loginLayoutBinding.usernameInputLayout.error = ""
        loginLayoutBinding.passwordInputLayout.error = ""

        val username = loginLayoutBinding.usernameInputLayout.editText?.text.toString()
        val password = loginLayoutBinding.passwordInputLayout.editText?.text.toString()
        viewModel.onLoginClick(username, password)
    }

    /**
     * Acts only on the username field. It is used before a password error is shown.
     */
    private fun clearLoginErrors() {
        loginLayoutBinding.usernameInputLayout.error = null
        loginLayoutBinding.usernameInputLayout.clearFocus()
    }

    private fun clearPasswordErrors() {
        loginLayoutBinding.passwordInputLayout.error = null
        loginLayoutBinding.passwordInputLayout.clearFocus()
    }

    private fun initAnalytics() {
        PayTvLogger
    }

    // Hides the autofill entry from the insertion menu of both input fields.
    private fun setupPasteCallbacks() {
        // onCreateActionMode returns true so the menu still opens. onPrepareActionMode hides the
        // autofill item only if the menu has one. onActionItemClicked returns false so the
        // remaining items keep their default handling.
        loginLayoutBinding.usernameInputLayout.editText?.let {
            it.customInsertionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    menu.findItem(android.R.id.autofill)?.isVisible = false
                    return true
                }

                override fun onActionItemClicked(
                    mode: ActionMode,
                    item: MenuItem
                ): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode) { /** NOOP */ }
            }
        }

        // Same callback as for the username field. Both are installed only from onLoginSuccess.
        loginLayoutBinding.passwordInputLayout.editText?.let {
            it.customInsertionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    menu.findItem(android.R.id.autofill)?.isVisible = false
                    return true
                }

                override fun onActionItemClicked(
                    mode: ActionMode,
                    item: MenuItem
                ): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode) { /** NOOP! */ }
            }
        }
    }

    private fun onRememberPassword() {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_REMEMBER)
        // Keeps the soft keyboard hidden while the forgot-password flow runs.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        viewModel.onForgotPasswordClick()
    }

    private fun handleUiState(state: InitState) {
        PayTvLogger
        Objects.toString(state)
        when(state) {
            is InitState.Ready -> {
                loginLayoutBinding.registerText.isEnabled = true
            }
            // Authenticated brings the form back into view before navigating, while Success
            // navigates straight away.
            InitState.Authenticated -> {
                showLoginView()
                onLoginSuccess()
            }
            InitState.Success -> {
                onLoginSuccess()
            }
            is InitState.PasswordErrorRes -> showPasswordErrorRes(state.messageRes)
            is InitState.PasswordErrorMessage -> showPasswordError(state.message)
            is InitState.InvalidEmail -> showEmailErrorRes(state.messageRes)
            is InitState.EmailError -> showEmailErrorRes(state.messageRes)
            is InitState.Landing -> showLanding(state.pages)
            is InitState.AccessError -> showAccessError(state.message)
            is InitState.RememberPrompt -> showRememberDialog(state.show)
            is InitState.ErrorDialog -> {
                // The title is used as given and the message comes from a resource. The OK button
                // has no listener, so it only closes the dialog.
                AlertDialog.Builder(this)
                    .setTitle(state.title)
                    .setMessage(getFormattedString(state.messageRes))
                    .setPositiveButton(getFormattedString(R.string.dialog_button_ok), null)
                    .show()
            }
            is InitState.ErrorWithAction -> {
                // Only a retryable error gets a retry button, and that button calls
                // onRememberedUrlClick. In both cases the register link is enabled again.
                when(state.retryable) {
                    true -> showDialog(state.titleRes, state.message, this::onLoadErrorDialogRetry)
                    false -> showDialog(state.titleRes, state.message)
                }
                loginLayoutBinding.registerText.isEnabled = true
            }
            is InitState.ErrorWithResource -> {
                showDialog(state.titleRes, getFormattedString(state.messageRes))
            }
            is InitState.ErrorWithCode -> {
                // The message resource is formatted with one argument and shown along with the
                // state's code.
                val message = StringFormatter.format(getFormattedString(state.messageRes), state.formatArg)
                AlertHelper.showAlertWithMessage(
                    this,
                    -1,
                    state.code,
                    message,
                    R.string.login_button_ok,
                    null,
                    false);
            }
            is InitState.RetryDialog -> {
                // The message is formatted with the username. Retry calls onRememberedUrlClick,
                // the same as the retryable ErrorWithAction.
                showDialog(
                    state.title,
                    StringFormatter.format(
                        getFormattedString(state.messageRes),
                        state.username
                    ),
                    this@LoginUserPasswordActivity::onErrorDialogRetry
                )
            }
            // For both NoNetwork and Geoblocked, OK calls onCloseClick on the view model.
            InitState.NoNetwork -> {
                AlertHelper.showDialogWithResources(
                    this,
                    R.string.downloads_no_network_alert_title,
                    R.string.downloads_no_network_alert_message,
                    R.string.dialog_button_ok,
                    this::onNoNetworkDialogOk,
                    false
                )
            }
            InitState.Geoblocked -> {
                AlertHelper.showDialogWithResources(
                    this,
                    R.string.downloads_geoblocked_alert_title,
                    R.string.downloads_geoblocked_alert_message,
                    R.string.dialog_button_ok,
                    this::onGeoblockedDialogOk,
                    false
                )
            }
            is InitState.InvalidUrl -> {
                // The invalid URL is tracked with id 0 and UNKNOWN type before the formatted
                // dialog is shown.
                AnalyticsTracker.trackInvalidUrl(0L, CatalogItemType.UNKNOWN, state.url, state.pageName)
                val message = StringFormatter.format(getFormattedString(state.messageRes), state.messageArg)
                showDialog(state.titleRes, message)
                loginLayoutBinding.registerText.isEnabled = true
            }
            else -> {
                Objects.toString(state)
            }
        }
        // Runs after every branch, so dialog and error states also set the overlay according to
        // isLoading.
        setLoading(state.isLoading())
    }

    /**
     * Both retry handlers ignore the dialog and the button index and call the same view model
     * method.
     */
    private fun onErrorDialogRetry(dialog: DialogInterface, which: Int) {
        viewModel.onRememberedUrlClick()
    }

    private fun onLoadErrorDialogRetry(dialog: DialogInterface, which: Int) {
        viewModel.onRememberedUrlClick()
    }

    /**
     * Both OK handlers hand closing to the view model instead of finishing the activity here.
     */
    private fun onNoNetworkDialogOk(dialog: DialogInterface, which: Int) {
        viewModel.onCloseClick()
    }

    private fun onGeoblockedDialogOk(dialog: DialogInterface, which: Int) {
        viewModel.onCloseClick()
    }

    private fun showLoginView() {
        loginLayoutBinding.root.setVisibleIf(true)
        landingLayoutBinding.root.setVisibleIf(false)
    }

    /**
     * After navigation starts, analytics setup runs and the autofill-hiding callbacks are put on
     * both fields.
     */
    private fun onLoginSuccess() {
        // navigateAfterLogin starts with request 123, and onActivityResult waits for that code.
        navigateAfterLogin(this, 123)

        initAnalytics()
        setupPasteCallbacks()
    }

    /**
     * Paging is turned on and the adapter gets the URL array. offscreenPageLimit equals the number
     * of URLs, so every page stays loaded; for example, four URLs give a limit of 4.
     */
    private fun setupLandingPager(landingUrls: Array<String>) {
        landingLayoutBinding.viewpagerActivityLanding.apply {
            setPagingEnabled(true)
            adapter = UrlPagerAdapter(supportFragmentManager, landingUrls)
            offscreenPageLimit = landingUrls.size
        }

        landingLayoutBinding.indicatorActivityLandingFinal.apply {
            // The indicator is tied to the pager. Its listener only acts on page selection.
            setViewPager(landingLayoutBinding.viewpagerActivityLanding)
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The event name is the landing page event value, an underscore and the
                    // zero-based position, so the third page ends with "_2".
                    AnalyticsTracker.trackStringEvent(AnalyticsEventType.BROWSE_LANDING_PAGE.value() + "_" + position)
                }

                override fun onPageScrollStateChanged(state: Int) { }
            })
        }
    }

    /**
     * While the landing is visible, back is left to the view model. Otherwise the default back
     * behaviour applies.
     */
    override fun onBackPressed() {
        if (landingLayoutBinding.root.isVisible()) {
            viewModel.onBackClick()
        } else {
            super.onBackPressed()
        }
    }
}
