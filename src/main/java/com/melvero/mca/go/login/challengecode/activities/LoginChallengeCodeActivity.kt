/*
 * Runs the login challenge-code screen. A view model built from the intent's challenge code and
 * device name emits LoginChallengeState values. The activity turns each state into a fragment
 * swap, a snackbar, a device-limit dialog, or a request to the view model to navigate onward.
 * Navigation events from the same view model are passed to handleNavigationUiState. Back presses
 * do not simply close the screen; they take the same onward path as the idle state.
 */
package com.melvero.mca.go.login.challengecode.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import app.ui.binding.LoginChallengeCodeBinding as ActivityLoginChallengeCodeBinding
import app.dialogs2.AlertHelper
import app.extensions.EventObserver
import app.extensions.handleNavigationUiState
import login.challengecode.CodeDoneFragment
import login.challengecode.LoginChallengeCodeFragment
import app.localization.LocalizedText
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.snackbar.MessageSnackbar
import app.login.challengecode.LoginChallengeCodeViewModel
import app.login.challengecode.LoginChallengeState

class LoginChallengeCodeActivity : AppCompatActivity() {

    /**
     * The two extras go to the view model as parameters in this order, and either may be null when
     * the extra is absent.
     */
    private val viewModel: LoginChallengeCodeViewModel by viewModel {
        parametersOf(intent?.getStringExtra("challenge_code"), intent?.getStringExtra("device_name"))
    }

    /**
     * Assigned in onCreate before the observers are registered; showSnackbar reads it, so no state
     * can be rendered before inflation.
     */
    lateinit var activityBinding: ActivityLoginChallengeCodeBinding

    /**
     * Reads the update flag, which defaults to false when absent, and the optional profile
     * selector. It hands both to the view model, which decides the next destination.
     */
    private fun proceed() {
        val isUpdateAvailableRequired =
            intent.getBooleanExtra("extra_new_update_available", false)
        val profileSelector =
            intent.getParcelableExtra<ProfileSelector>("extra_profile_selector")

        viewModel.navigateToProfile(isUpdateAvailableRequired, profileSelector)
    }

    /**
     * commit() schedules the transaction rather than running it at once, so the container changes
     * on a later frame.
     */
    private fun replaceFragment(fragment: Fragment) =
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_challenge_code_container, fragment)
            .commit()

    private fun openManageDevices() {
        val intent = Intent(applicationContext, PayTVPreferenceActivity::class.java).apply {
            putExtra("manageDevices", true)
        }
        startActivity(intent)
    }

    /**
     * Dismisses any open alert first so the snackbar is not covered, then shows it for 5000 ms.
     * make may return null, hence the safe call.
     */
    private fun showSnackbar(text: Int) {
        AlertHelper.dismissCurrentDialog()
        val snackBar =
            MessageSnackbar.make(activityBinding.root, text, 5000, true)
        snackBar?.show()
    }

    /**
     * Used for the success state: it removes whatever fragment fills the container, then shows
     * CodeDoneFragment there.
     */
    private fun showChallengeFragment() {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.login_challenge_code_container)
        currentFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        replaceFragment(CodeDoneFragment.newInstance())
    }

    private fun showOtherFragment() {
        replaceFragment(LoginChallengeCodeFragment.newInstance())
    }

    /**
     * Closes any current alert before showing this one. The first button opens device management
     * in PayTVPreferenceActivity; the second finishes this activity.
     */
    private fun showDeviceLimitDialog() {
        AlertHelper.dismissCurrentDialog()
        AlertHelper.showAlertWithTitle(
            this,
            LocalizedText.getFormattedString(R.string.login_challenge_code_num_devices_exceeded_error_title),
            LocalizedText.getFormattedString(R.string.login_challenge_code_num_devices_exceeded_error_text),
            R.string.login_challenge_code_num_devices_button,
            { _, _ ->
                openManageDevices()
            },
            R.string.login_challenge_code_close_button,
            { _, _ ->
                finish()
            },
            false,
            null
        )
    }

    /**
     * Does not call super, so back never just pops this activity; it routes through the view model
     * like the idle state.
     */
    override fun onBackPressed() {
        proceed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityLoginChallengeCodeBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // The when is evaluated on each emitted state; any state not listed is ignored.
        viewModel.state.observe(this) { state: LoginChallengeState ->
            when (state) {
                is LoginChallengeState.InitialState -> showOtherFragment()
                is LoginChallengeState.SuccessState -> showChallengeFragment()
                is LoginChallengeState.ExpiredState -> showDeviceLimitDialog()
                is LoginChallengeState.UnknownErrorState -> showSnackbar(R.string.login_challenge_code_error_text)
                is LoginChallengeState.InvalidChallengeState -> showSnackbar(
                    R.string.register_device_block_login_smart_tv_error
                )

                is LoginChallengeState.IdleState -> proceed()
                else -> Unit
            }
        }

        viewModel.navigationEvents.observe(this, EventObserver(this::handleNavigationUiState))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.state.removeObservers(this)
    }

    companion object {

        /**
         * Uses the same keys the activity reads. The update flag is not set here, so proceed sees
         * false unless the caller adds it.
         */
        fun createArguments(
            challengeCode: String?,
            deviceName: String?,
            profileSelector: ProfileSelector? = null
        ) = Bundle().apply {
            putString("challenge_code", challengeCode)
            putString("device_name", deviceName)
            putParcelable("extra_profile_selector", profileSelector)
        }
    }
}
