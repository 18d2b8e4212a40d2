/*
 * Runs the app's start screen. onCreate closes a duplicate launcher copy, sets the layout and
 * records any deep link. Each onResume re-attaches observers to the view model's UI state and
 * navigation events. dispatchUiState turns each state into the loading view, a permission request,
 * a retry dialog or an alert. The buttons of those dialogs call back into the view model, which
 * can then publish a new state. The logout flag from createExtras is read once, when the view
 * model is first created.
 */
package com.melvero.mca.go.login.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import ar.onvideo.R
import app.adjust.Tracker
import app.debug.KoinProvider
import app.dialogs2.AlertHelper
import app.display.setScreenOrientation
import app.extensions.EventObserver
import app.extensions.handleNavigationUiState
import app.extensions.setVisibleIf
import app.log2.PayTvLogger
import permission.PermissionManager
import app.settings3.SessionPreferences
import app.ui.binding.SplashScreenBinding
import login.ui.LoginRetryDialogFragment
import com.melvero.mca.go.login.viewmodel.SplashUiState
import app.login.SplashViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashActivity : AppCompatActivity(), LoginRetryDialogFragment.LoginRetryDialogListener {

    private val viewModel: SplashViewModel by viewModel {
        // A missing intent or a missing extra both give false, so the view model is built for a
        // normal start unless createExtras(true) was used.
        parametersOf(intent?.getBooleanExtra(EXTRA_LOGOUT, false) ?: false)
    }

    private val permissionManager: PermissionManager by inject()

    /**
     * Set in onCreate. Observers are only attached in onResume, which runs later, so
     * dispatchUiState never reads it before it is set.
     */
    private lateinit var activityBinding: SplashScreenBinding

    /**
     * Closes this activity when it was launched with the LAUNCHER intent
     * and is not the root of its task (its first activity).
     */
    private fun finishIfDuplicateLauncher() {
        // Despite its name, this is true when the activity is NOT the root of its task.
        val isTaskRoot = !isTaskRoot
        // The comparison with true turns a null intent into false.
        val isMainIntent = intent?.run { hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN } == true

        if (isTaskRoot && isMainIntent) {
            // finish() does not stop onCreate, so the layout and deep-link steps below still run
            // for the closing copy.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is applied before super.onCreate, ahead of the layout being inflated.
        setScreenOrientation(false)

        super.onCreate(savedInstanceState)

        finishIfDuplicateLauncher()

        SplashScreenBinding.inflate(layoutInflater).also {
            activityBinding = it
            setContentView(it.root)
        }

        val launchIntent = intent
        // Only ACTION_VIEW launches carry a deep link. Its URI is stored as a string in
        // SessionPreferences and also passed to the Tracker.
        if (Intent.ACTION_VIEW == launchIntent?.action) {
            intent?.data?.let {
                SessionPreferences.saveDeepLink(it.toString())
                KoinProvider.getKoin().get<Tracker>().openUrl(it, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        with(viewModel) {
            // The observers of the last resume are removed first, so each state is handled once.
            stateLiveData.removeObservers(this@SplashActivity)
            navigationEvents.removeObservers(this@SplashActivity)
            // Null values from the LiveData are skipped rather than dispatched.
            stateLiveData.observe(this@SplashActivity) { uiState ->
                uiState?.let { dispatchUiState(uiState) }
            }

            navigationEvents.observe(this@SplashActivity, EventObserver {
                handleNavigationUiState(it)
            })
        }

        // Only a true extra is saved. A missing or false extra leaves the stored value unchanged.
        intent.getBooleanExtra("notification_clicked", false).run {
            if (this) {
                SessionPreferences.saveNotificationClicked(applicationContext, this)
            }
        }
    }

    /**
     * Called from the retry dialog that the RetryRequired state shows.
     */
    override fun onRetry() {
        viewModel.initGvp()
    }

    override fun onCancel() = finish()

    private fun dispatchUiState(uiState: SplashUiState) {
        PayTvLogger.d(SplashActivity::class.java, uiState.toString())

        // The loading view is visible only for Idle. Every other state hides it, including those
        // handled by the else branch.
        activityBinding.loading.root.setVisibleIf(uiState == SplashUiState.Idle)

        // Most alerts send their button press back to the view model (onContinue, onLoginClicked
        // or onSettingsChanged). DrmError finishes the activity instead. IncompatibleDevice and
        // MandatoryUpdate trigger a back press.
        when (uiState) {
            is SplashUiState.PermissionsRequired -> requestPermissions(uiState.permissions)
            is SplashUiState.RetryRequired -> showLoginRetryDialog()
            is SplashUiState.ProfileError -> AlertHelper.showWithButton(
                this,
                R.string.profiles_error_generic
            ) { viewModel.onContinue() }
            is SplashUiState.ProfileSelectorError -> AlertHelper.showWithButton(
                this,
                R.string.profile_selector_error
            ) { viewModel.onContinue() }
            is SplashUiState.ErrorMessage -> AlertHelper.showMessageDialog(
                this,
                uiState.title,
                uiState.message,
                R.string.dialog_button_ok,
                { _, _ -> viewModel.onLoginClicked() },
                false)
            is SplashUiState.NoNetwork -> AlertHelper.showDialogWithResources(
                this,
                R.string.downloads_no_network_alert_title,
                R.string.downloads_no_network_alert_message,
                R.string.dialog_button_ok,
                { _, _ -> viewModel.onSettingsChanged() },
                false)
            is SplashUiState.Geoblocked -> AlertHelper.showDialogWithResources(
                this,
                R.string.downloads_geoblocked_alert_title,
                R.string.downloads_geoblocked_alert_message,
                R.string.dialog_button_ok,
                { _, _ -> viewModel.onSettingsChanged() },
                false)
            is SplashUiState.IncompatibleDevice -> AlertHelper.showIncompatibleDeviceDialog(this) { onBackPressed() }
            is SplashUiState.MandatoryUpdate -> AlertHelper.showMandatoryUpdateDialog(this) { onBackPressed() }
            is SplashUiState.DrmError -> AlertHelper.showDialogWithResources(
                this,
                R.string.drm_error_title,
                R.string.drm_error_message,
                R.string.dialog_button_ok,
                { _, _ -> finish() },
                false
            )
            else -> PayTvLogger.w(SplashActivity::class.java, "Unknown state $uiState")
        }
    }

    private fun showLoginRetryDialog() {
        LoginRetryDialogFragment.run {

            // When RetryRequired arrives again, for example after observers are re-attached on
            // resume, an existing dialog with this tag is reused so a second one is not stacked.
            val found = supportFragmentManager.findFragmentByTag(getTag())

            if (found != null) {
                (found as LoginRetryDialogFragment).deselect()
            } else {
                newInstance().apply {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation)

                    // The dialog is shown under the same tag that the lookup above uses. That
                    // shared tag is what makes the reuse check work.
                    show(supportFragmentManager.beginTransaction(), LoginRetryDialogFragment.getTag())
                }
            }
        }
    }

    private fun requestPermissions(permissions: List<String>) {
        // Whatever the callback receives is logged, then the view model's start flow is resumed.
        permissionManager.requestPermissions(permissions) {
            PayTvLogger.d(SplashActivity::class.java, "Permissions granted: $it")
            viewModel.onStart()
        }
    }

    companion object {
        private const val EXTRA_LOGOUT = "EXTRA_LOGOUT"

        /**
         * Launchers pass these extras to start the splash in logout mode. The flag is read only in
         * the viewModel factory above.
         */
        fun createExtras(isLogout: Boolean): Bundle {
            return Bundle().apply { putBoolean(EXTRA_LOGOUT, isLogout) }
        }
    }
}
