/*
 * Hosts a web view for registration, password recovery or autologin registration, chosen by the
 * "operation" extra that createArguments writes and onCreate reads back. onCreate sets up the web
 * view with bridge clients built from every JsActionImplLogin constant, starts collecting view
 * model state and hands the web view to the view model. The page for the operation is stored in
 * targetUrl and loaded only when a Registration state arrives. Other states switch to a welcome
 * panel, a loading view, error dialogs or close the screen. A broadcaster is registered in
 * onResume and unregistered in onPause, and externalAuthStarted closes the screen on return from
 * an external page.
 */
package com.melvero.mca.go.login.activities

import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.SessionFacade
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.extensions.EventObserver
import app.extensions.StringFormatter
import app.extensions.disableWindowAutofill
import app.extensions.handleNavigationUiState
import app.extensions.isNotNullOrEmpty
import app.localization.BrandKey
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.login.LoginInAppWebViewModel
import app.login.LoginState
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.androidx.scope.lifecycleScope
import app.toolbar.ToolbarBuilder
import app.ui.binding.LoginInAppWebBinding
import app.webview.configureWebView

import com.melvero.hybridge.HybridgeWebChromeClient
import com.melvero.hybridge.HybridgeWebViewClient
import com.melvero.hybridge.JsAction
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.go.login.activities.hybridge.actions.JsActionImplLogin

import org.json.JSONObject

class LoginInAppWebActivity : AppCompatActivity() {
    private val scope = lifecycleScope
    /**
     * Resolved from the Koin lifecycle scope on first access, with no synchronization; the first
     * access comes from onCreate.
     */
    private val viewModel: LoginInAppWebViewModel by lazy(LazyThreadSafetyMode.NONE) {
        scope.getViewModel(
            this,
            LoginInAppWebViewModel::class,
            null,
            null
        )
    }
    /**
     * Assigned in onCreate before any state can reach handleViewState.
     */
    private lateinit var binding: LoginInAppWebBinding
    /**
     * Null for REGISTER_AUTOLOGIN when no URL extra was given, in which case a Registration state
     * loads nothing.
     */
    private var targetUrl: String? = null
    /**
     * Set only after the user confirms the external-auth dialog and a URL that matches the pattern
     * is opened.
     */
    private var externalAuthStarted = false

    /**
     * Passed as the constant's name, so renaming a constant makes valueOf in onCreate throw for
     * callers still sending the old name.
     */
    enum class Operation {
        REGISTER,
        REMEMBER_PASSWORD,
        REGISTER_AUTOLOGIN
    }

    private fun close() {
        finish()
    }

    private fun handleViewState(state: LoginState) {
        when (state) {
            is LoginState.RegisterSuccess -> showWelcomeState(state)

            is LoginState.RegisterClose -> close()

            is LoginState.NetworkError -> AlertHelper.showLoginConnectionError(this)

            is LoginState.AutologinError -> handleAutologinStatus(state.status)
            is LoginState.Registration -> targetUrl?.let(binding.webview::loadUrl)

            is LoginState.Dismissed -> showLoadingView()

        }
    }

    /**
     * Each branch shows a dialog whose OK button closes the screen, except
     * ERROR_SERVICE_TV_NOT_AVAILABLE, which can open an external page instead; unlisted statuses
     * fall to the generic message.
     */
    private fun handleAutologinStatus(autologinStatus: AutologinStatus) {
        when (autologinStatus) {
            AutologinStatus.ERROR_USER_SUSPENDED -> {
                // The message is formatted with the brand's call-center phone number.
                AlertHelper.showMessageDialog(this,
                    R.string.login_error_dialog_title,
                    LocalizedText.getFormattedBrandString(
                        R.string.login_register_inapp_autologin_error_dialog_user_suspended_param,
                        BrandKey.BRAND_CALL_CENTER_PHONE
                    ),
                    R.string.dialog_button_ok,
                    { _, _ -> close() },
                    false
                )
            }
            AutologinStatus.ERROR_SERVICE_TV_NOT_AVAILABLE -> showExternalAuthDialog()
            AutologinStatus.ERROR_USER_TRYING_ROAMING -> {
                showErrorDialog(messageRes = R.string.login_register_inapp_autologin_error_dialog_user_trying_to_roaming)
            }
            else -> {
                showErrorDialog(messageRes = R.string.login_register_inapp_autologin_error_dialog_generic)
            }
        }
    }

    /**
     * Spreading into arrayOf builds a new Array<JsAction>, which is needed because Kotlin arrays
     * are invariant and Array<JsActionImplLogin> cannot be passed directly.
     */
    private fun createWebViewClient() =
        InAppWebViewClient(arrayOf(*JsActionImplLogin.values()))

    private fun createChromeClient() =
        InAppWebChromeClient(arrayOf(*JsActionImplLogin.values()))

    private fun showErrorDialog(messageRes: Int) {
        AlertHelper.showMessageDialog(this,
            R.string.login_error_dialog_title,
            LocalizedText.getFormattedString(messageRes),
            R.string.dialog_button_ok,
            { _, _ -> close() },
            false
        )
    }

    private fun showLoadingView() {
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
    }

    /**
     * Skipped while the activity is finishing, so no dialog is attached to a closing window.
     */
    private fun showExternalAuthDialog() {
        if (!isFinishing) {

            // Read once when the dialog is built and captured by the OK handler below.
            val delegatedAuthSuscribeTVUrl = SessionFacade.delegatedAuthSuscribeTVUrl()

            AlertHelper.showMessageDialog(this,
                R.string.login_external_auth_dialog_title,
                StringFormatter.format(
                    LocalizedText.getFormattedString(R.string.login_external_auth_dialog_message),
                    ""
                ),
                R.string.login_external_auth_dialog_button_ok,
                { _, _ ->
                    if (ScreenUtils.urlPattern().matcher(delegatedAuthSuscribeTVUrl).matches()) {
                        // Set before opening the URL so that the onResume after the user returns
                        // sees it and closes.
                        externalAuthStarted = true

                        ScreenUtils.openUrl(this, delegatedAuthSuscribeTVUrl)
                    } else {
                        close()
                    }
                },
                false
            )
        }
    }

    /**
     * An empty or null value leaves both the text and the shared pin container untouched, so the
     * container appears only if at least one pin is shown.
     */
    private fun showPinMessage(id: Int, textId: Int, value: String) {
        if (value.isNotNullOrEmpty()) {
            findViewById<TextView>(id).apply {
                visibility = View.VISIBLE
                text = StringFormatter.format(
                    LocalizedText.getFormattedString(
                        textId
                    ), value
                )
            }
            findViewById<View>(R.id.linearlayout_pin_container).visibility = View.VISIBLE
        }
    }

    /**
     * Fills the welcome panel from the success state and hides the web view.
     */
    private fun showWelcomeState(state: LoginState.RegisterSuccess) {
        state.norvaRen?.let {
            showPinMessage(
                R.id.text_parental_control_pin_register_welcome,
                R.string.login_register_inapp_parental_control_pin_message,
                it
            )
        }
        state.purchasePin?.let {
            showPinMessage(
                R.id.text_purchase_pin_register_welcome,
                R.string.login_register_inapp_purchase_pin_message,
                it
            )
        }
        findViewById<TextView>(R.id.text_username_register_welcome).text = state.userName
        findViewById<ButtonLayout>(R.id.button_begin_register_welcome).setText(R.string.login_register_inapp_welcome_button)
        // The begin button goes through back handling rather than calling close directly.
        findViewById<View>(R.id.button_begin_register_welcome).setOnClickListener {
           onBackPressed()
        }
        findViewById<View>(R.id.welcome).visibility = View.VISIBLE
        findViewById<View>(R.id.webview).visibility = View.GONE
    }

    /**
     * Logs each page console message at verbose level; returning true reports the message as
     * handled.
     */
    private class InAppWebChromeClient(actions: Array<JsAction>) : HybridgeWebChromeClient(actions) {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            PayTvLogger.v("WebConsole: ${consoleMessage.message()} -- From ${consoleMessage.sourceId()}")
            return true
        }
    }

    /**
     * Passes an empty JSONObject to the bridge base class and overrides error handling only to
     * log.
     */
    private class InAppWebViewClient(actions: Array<JsAction>) : HybridgeWebViewClient(
        actions,
        JSONObject()
    ) {
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            PayTvLogger.v("WebError: $description ($errorCode) - $failingUrl")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        PayTvLogger.d("LOGIN INAPP -  ON CREATE")

        super.onCreate(savedInstanceState)

        binding = LoginInAppWebBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // Both the !! and valueOf throw if the extra is missing or not a constant name, so callers
        // must build their extras with createArguments.
        val operationIntent = intent.getStringExtra("operation")!!
        val operation = Operation.valueOf(operationIntent)

        disableWindowAutofill(window)

        ToolbarBuilder()
            .setActivity(this)
            .apply {
                // Only password recovery gets an explicit toolbar title.
                if (operation == Operation.REMEMBER_PASSWORD) {
                    setTitle(R.string.login_recover_pass_inapp_navigation_bar_title)
                }
            }
            .create().show()

        // The clients are installed before the view model receives the web view, so the bridge
        // actions are in place before any page loads.
        binding.webview.apply {
            configureWebView()
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
        }

        // Every emitted state is routed through handleViewState.
        viewModel
            .launchAndCollect(viewModel.state) {
                handleViewState(it)
            }

        viewModel.navigationEvents.observe(this, EventObserver(this::handleNavigationUiState))

        viewModel.setWebView(binding.webview)

        // Assigned after state collection has started; the web view loads it only on a later
        // Registration state.
        targetUrl = when (operation) {
            Operation.REGISTER -> SessionFacade.registerUrl()
            Operation.REMEMBER_PASSWORD -> SessionFacade.rememberPasswordUrl()
            // May be null when the caller passed no autologin URL.
            Operation.REGISTER_AUTOLOGIN -> intent.getStringExtra("registration_autologin_url")
        }
    }

    override fun onPause() {
        super.onPause()

        // Paired with registerBroadcaster in onResume so the receiver is active only while the
        // screen is in the foreground.
        viewModel.unregisterBroadcaster()
    }

    override fun onResume() {
        super.onResume()

        // Coming back after the external authentication page was opened closes this screen
        if (externalAuthStarted) {
            // Ends the screen once the user returns from the external page.
            close()
        }

        viewModel.registerBroadcaster()
    }

    companion object {
        /**
         * Builds the extras onCreate expects; the autologin URL key is left out entirely when the
         * URL is null.
         */
        fun createArguments(operation: Operation, registrationAutologinURL: String?) =
            Bundle().apply {
                putString("operation", operation.name)
                registrationAutologinURL?.let {
                    putString("registration_autologin_url", it)
                }
            }
    }
}
