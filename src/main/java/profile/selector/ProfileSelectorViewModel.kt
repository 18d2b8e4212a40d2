/*
 * Switches the active profile through a use case and reports the outcome to observers as
 * ProfileSelectorEvent values on LiveData. selectProfile sets a busy flag and runs the switch in a
 * coroutine, posting ProfileSelected on success. On failure it starts a second coroutine that
 * reads the current profile, may call setDefaultProfileUseCase, and shows an error popup whose
 * confirm button posts ErrorDismissed. PIN dialog members come from the injected delegate.
 */
package profile.selector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ar.onvideo.R
import app.error.ApiException
import app.log2.PayTvLogger
import app.pin2.PinDialogDelegate
import app.tuple.Result
import app.tuple.getOrNull
import com.melvero.mca.gvpclient.model.app.Profile
import kotlinx.coroutines.CoroutineScope
import profile.GetCurrentProfileUseCase
import profile.GetProfileUseCase
import profile.SwitchProfileUseCase
import profile.ui.ProfilePopups
import viewmodel.BaseViewModel

class ProfileSelectorViewModel(
    private val switchProfileUseCase: SwitchProfileUseCase,
    private val setDefaultProfileUseCase: GetCurrentProfileUseCase,
    private val getCurrentProfileUseCase: GetProfileUseCase,
    private val profilePopups: ProfilePopups,
    private val pinDialogFragmentParentViewModelDelegate: PinDialogDelegate,
    scope: CoroutineScope
) : BaseViewModel(scope = scope), PinDialogDelegate by pinDialogFragmentParentViewModelDelegate {

    /**
     * Written with postValue from coroutines, so observers get updates on the main thread, and
     * only the last of several quick posts is delivered.
     */
    private val mutableState = MutableLiveData<ProfileSelectorEvent>()
    val state: LiveData<ProfileSelectorEvent> = mutableState

    /**
     * While true, any further selectProfile call returns at once; for example, a double tap sends
     * only one switch request.
     */
    var selectionInProgress = false

    fun selectProfile(protectWithPin: Boolean, profile: Profile, isCurrent: Boolean) {
        if (selectionInProgress) {
            return
        }

        PayTvLogger.d("Select profile, protect with secret:$protectWithPin profile=$profile isCurrent=$isCurrent")

        selectionInProgress = true
        launch {
            val result = switchProfileUseCase.switchProfile(profile)
            when (result) {
                is Result.Success -> {
                    PayTvLogger.d("Select profile success: ${result.value}")
                    selectionInProgress = false
                    postProfileSelected(profile)
                }
                is Result.Failure -> {
                    selectionInProgress = false
                    onSelectProfileError(protectWithPin, isCurrent, result.value)
                }
            }
        }
    }

    private fun onSelectProfileError(
        protectWithPin: Boolean, isCurrent: Boolean, error: ApiException
    ) {
        PayTvLogger.d("on select profile error: $error")

        launch {
            val currentProfile = getCurrentProfileUseCase().getOrNull()

            PayTvLogger.d("Current profile retrieved: $currentProfile")

            // Runs only when all three hold: the failed profile was current, it was PIN-protected,
            // and getOrNull yielded null. For example, isCurrent=true, protectWithPin=true and no
            // readable profile triggers it, while any false flag skips it.
            if (isCurrent && currentProfile == null && protectWithPin) {
                setDefaultProfileUseCase()
            }

            profilePopups.showError(
                messageRes = R.string.profile_selector_error,
                onPositiveClick = {
                    mutableState.postValue(ProfileSelectorEvent.ErrorDismissed)
                }
            )
        }
    }

    private fun postProfileSelected(profile: Profile) {
        PayTvLogger.d("post profile selected")
        mutableState.postValue(ProfileSelectorEvent.ProfileSelected(profile))
    }
}
