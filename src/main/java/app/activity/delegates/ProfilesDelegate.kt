/*
 * Shows profile UI on top of the player activity once a session lookup succeeds. On a home screen
 * launched with the login extra, it fetches the current profile and shows a snackbar with its
 * name. Separately, it shows a profile prompt: a profile-deleted dialog that opens ProfileActivity
 * when profiles are enabled, otherwise an alert whose OK button logs out. While the player is
 * shown, the prompt is deferred through a flag until showPendingPrompt runs. init must run first,
 * because every other path reads the stored activity.
 */
package app.activity.delegates

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.filter2.BaseActivity as BasePlayerActivity
import app.auth.toAuthErrorResult
import app.extensions.StringFormatter.format
import app.extensions.startIntentNoAnimation
import app.localization.getLocalizedText as getI18NString
import app.snackbar.ProfileSnackbar
import app.tuple.Result
import app.tuple.getOrNull
import ar.onvideo.R
import com.melvero.mca.go.profile.activities.ProfileActivity
import com.melvero.mca.gvpclient.model.app.Profile
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import profile.GetProfileUseCase
import profile.ui.showProfileDeletedDialog
import session.usecases.GetSessionUseCase

class ProfilesDelegate(
    private val getSessionUseCase: GetSessionUseCase,
    private val isProfilesEnabled: () -> Boolean,
) : KoinComponent {
    /**
     * Null until init runs; each method that needs it does nothing while it is null.
     */
    private var activity: BasePlayerActivity? = null

    // Set when the prompt was requested while the player was shown; it is shown later.
    private var pendingPrompt: Boolean = false

    fun init(activity: BasePlayerActivity) {
        this.activity = activity
        activity.lifecycleScope.launch {
            // Only a successful session result goes on to the profile load; a failure is dropped
            // without any message.
            when (getSessionUseCase(false).toAuthErrorResult()) {
                is Result.Success -> loadProfileIfReady()
                is Result.Failure -> Unit
            }
        }
    }

    fun resumeProfilePrompt() {
        val base = activity ?: return
        // If the player is shown, the prompt waits. Repeated calls during that time only keep the
        // flag true, so the prompt later appears once.
        if (!base.isBasePlayerShown()) {
            showProfilesPrompt()
        } else {
            pendingPrompt = true
        }
    }

    fun showPendingPrompt() {
        if (pendingPrompt) {
            showProfilesPrompt()
            // Clearing the flag after showing means a second showPendingPrompt call shows nothing
            // until resumeProfilePrompt sets it again.
            pendingPrompt = false
        }
    }

    private fun loadProfileIfReady() {
        if (activity?.isBffHomeScreen() == true) {
            activity?.let { loadProfileAsync(it) }
        }
    }

    private fun loadProfileAsync(activity: BasePlayerActivity) {
        activity.lifecycleScope.launch {
            // A missing intent or extra counts as false. The snackbar only appears when the launch
            // intent carried extra_start_from_login set to true.
            val startFromLogin = activity.intent?.getBooleanExtra(
                "extra_start_from_login", false,
            ) ?: false
            activity.intent?.getBooleanExtra(
                "extra_start_from_profile_selector", false,
            )
            if (!startFromLogin) return@launch

            // Resolved from Koin at the moment of use, not passed through the constructor.
            val getProfileUseCase: GetProfileUseCase = getKoin().get()
            // A failed use case result becomes null, and then no snackbar is shown.
            val profile = getProfileUseCase().getOrNull()
            profile?.let { showProfileSnackbar(activity, it) }
        }
    }

    private fun showProfilesPrompt() {
        // Checked each time the prompt is shown, not once at construction.
        if (isProfilesEnabled()) {
            activity?.showProfileDeletedDialog {
                launchProfileActivity()
            }
        } else {
            activity?.let {
                AlertDialogs.showAlert(
                    context = it,
                    messageId = R.string.profile_error_not_enable_popup_message,
                    buttonAccept = R.string.dialog_button_ok,
                    listenerPositive = ::onErrorDialogOk,
                )
            }
        }
    }

    /**
     * Matches the positive-button listener signature; pressing OK logs out and the arguments are
     * not read.
     */
    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {
        activity?.logout()
    }

    private fun launchProfileActivity() {
        activity?.let {
            // Opens ProfileActivity marked as coming from login, without a transition animation.
            it.startIntentNoAnimation(
                Intent(it, ProfileActivity::class.java),
                ProfileActivity.createArgs(fromLogin = true),
            )
        }
    }

    private fun showProfileSnackbar(activity: BasePlayerActivity, profile: Profile) {
        val view = activity.window.decorView.rootView
        // The profile name is inserted into the localized message template.
        val message = format(getI18NString(R.string.profile_snackbar_message), profile.name)
        ProfileSnackbar.Companion.makeText(view, message, profile)?.show()
    }
}
