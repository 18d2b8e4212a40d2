/*
 * Runs an OpenID Connect logout. onCreate asks BuildOidcLogoutUseCase for a logout URL and loads
 * it into the web view. While the activity is resumed, it observes the HybridgeBroadcaster bound
 * to that web view, and JSON messages from the page either hide the web view or report a status
 * that starts the local session logout. The local logout reports back through this activity's own
 * ResultCallback2<Boolean>, and both its outcomes reset navigation state. Other failures show an
 * error dialog, and some of those dialogs finish the activity when dismissed.
 */
package com.melvero.mca.go.login.oidc.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ar.onvideo.R
import app.res.ResultCallback2
import com.melvero.hybridge.HybridgeBroadcaster
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import app.ui.binding.LogoutOidcBinding
import app.dialogs2.AlertHelper
import app.error.ApiException
import app.extensions.initNavigationState
import java.util.Observable
import java.util.Observer
import app.localization.BrandKey
import app.localization.LocalizedText
import locator.ServiceLocator
import app.log2.PayTvLogger
import org.json.JSONException
import org.json.JSONObject
import app.util.ContentRepository
import app.auth3.BuildOidcLogoutUseCase
import org.koin.android.ext.android.get
import session.usecases.LogoutSessionUseCase

class LogoutOidcActivity : AppCompatActivity(), Observer, ResultCallback2<Boolean> {
    private lateinit var activityBinding: LogoutOidcBinding
    /**
     * Stays null until the logout use case returns a result.
     */
    private var logoutUrl: String? = null
    private var nonce: String? = null
    /**
     * This broadcaster is bound to the logout web view. Observer registration follows
     * onResume/onPause, so page messages are handled only while the activity is in the foreground.
     */
    private var broadcaster: HybridgeBroadcaster? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = LogoutOidcBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        getLogoutUrl()
        broadcaster = HybridgeBroadcaster.getInstance(activityBinding.webviewLogout)
    }

    override fun onPause() {
        broadcaster?.deleteObserver(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        broadcaster?.addObserver(this)
    }

    private fun getLogoutUrl() {
        // The request runs in lifecycleScope, so it is tied to this activity's lifecycle. Its
        // result or error comes back through the anonymous callback below.
        get<BuildOidcLogoutUseCase>().invoke(object : ResultCallback2<BuildOidcLogoutResponse> {
            override fun onResult(result: BuildOidcLogoutResponse) {
                PayTvLogger.d(result)
                logoutUrl = result.logoutUrl
                nonce = result.nonce
                loadLogoutUrl()
            }

            override fun onError(exception: ApiException) {
                PayTvLogger.e(exception)

                // Codes 8 and 302 fall back to the local logout
                when (exception.throwableCode) {
                    // Any other code shows the generic dialog, which finishes the activity once it
                    // is dismissed.
                    8, 302 -> startLogout()
                    else -> showErrorDialogAndFinish()
                }
            }
        }, lifecycleScope)
    }

    private fun loadLogoutUrl() {
        // A null or empty URL counts as a failure, just like a request error.
        if (logoutUrl.isNullOrEmpty()) {
            showErrorDialogAndFinish()
        } else {
            logoutUrl?.let {
                activityBinding.webviewLogout.loadUrl(it)
            }
        }
    }

    private fun startLogout() {
        PayTvLogger.d("Using local Logout")
        // Passing this makes the outcome arrive in onResult or onError below.
        get<LogoutSessionUseCase>().logout(this, lifecycleScope)
    }

    override fun onResult(data: Boolean) {
        onLogoutResult(data)
    }

    fun onLogoutResult(isSuccess: Boolean) {
        PayTvLogger.d("isSuccess $isSuccess")
        // Success and failure both lead to initNavigationState(true). The Boolean is only logged.
        initNavigationState(true)
    }

    override fun onError(exception: ApiException) {
        PayTvLogger.e(exception)
        initNavigationState(true)
    }

    override fun update(o: Observable?, arg: Any?) {
        PayTvLogger.d(arg)
        // The cast happens before the switch to the UI thread, so an argument that is not a
        // JSONObject throws on the broadcaster's calling thread.
        arg as JSONObject

        runOnUiThread {
            val json = arg as JSONObject

            // getString throws JSONException if "action" is missing. Any action other than these
            // two is ignored.
            when (json.getString("action")) {
                "logout_oidc" -> handleAutologinStatus(json)
                "register_close" -> hideWebView()
            }
        }
    }

    private fun hideWebView() {
        activityBinding.webviewLogout.visibility = View.GONE
    }

    private fun handleAutologinStatus(json: JSONObject) {
        try {
            // Only OK continues to the local logout. Every other status shows the generic dialog
            // and finishes the activity.
            val status = AutologinStatus.fromInt(json.getInt("status")!!)

            when (status) {
                AutologinStatus.OK -> startLogout()
                else -> {
                    showErrorDialogAndFinish()
                }
            }
        } catch (e: JSONException) {
            // This covers a missing or non-integer "status". ERROR_UNKNOWN falls into the generic
            // branch of showAutologinError, the web view is hidden, and the activity stays open.
            PayTvLogger.e(e.message)
            showAutologinError(AutologinStatus.ERROR_UNKNOWN)
            hideWebView()
        }
    }

    /**
     * Only two statuses get their own message. Every other status, including null, gets the
     * generic text.
     */
    private fun showAutologinError(status: AutologinStatus?) {
        when (status) {
            AutologinStatus.ERROR_USER_SUSPENDED -> {
                // The brand call-center phone key is passed as the format argument for the
                // suspended-user message.
                showLoginErrorDialog(
                    R.string.login_register_inapp_autologin_error_dialog_user_suspended_param,
                    BrandKey.BRAND_CALL_CENTER_PHONE
                )
            }
            AutologinStatus.ERROR_USER_TRYING_ROAMING -> {
                showLoginErrorDialog(
                    R.string.login_register_inapp_autologin_error_dialog_user_trying_to_roaming
                )
            }
            else -> {
                showLoginErrorDialog(
                    R.string.login_register_inapp_autologin_error_dialog_generic,
                )
            }
        }
    }

    private fun showLoginErrorDialog(subtitle: Int, linkUrlKey: BrandKey? = null) {
        // linkUrlKey is null when the caller gives only a subtitle.
        val formattedString = LocalizedText.getFormattedString(
            subtitle,
            linkUrlKey
        )

        AlertHelper.showErrorMessage(this, R.string.login_error_dialog_title, formattedString)
    }

    private fun showErrorDialogAndFinish() {
        // The button callback routes through finishOnDismiss, so pressing OK closes the activity.
        AlertHelper.showDialogWithResources(
            this, R.string.detail_error_dialog_title,
            R.string.generic_error_message,
            R.string.dialog_button_ok,
            { dialog,
                which -> finishOnDismiss(dialog, which)
            },
            false
        )
    }

    /**
     * The dialog and the button index are ignored, and the activity always finishes.
     */
    private fun finishOnDismiss(dialog: DialogInterface?, which: Int) {
        finish()
    }
}
