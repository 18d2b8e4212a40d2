/*
 * Drives the profile edit screen by posting ProfileEditState values to one LiveData. The first
 * getState call seeds it with the given profile. Each name edit then runs in a coroutine that
 * skips unchanged names and asks CheckProfileNameUseCase to validate the rest. Accepted names are
 * compared against the lowercased names set through setProfileNames. Pin dialog calls are
 * delegated to the injected PinDialogDelegate.
 */
package profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ar.onvideo.R
import app.error.ApiException
import app.log2.PayTvLogger
import app.pin2.PinDialogDelegate
import app.profiles.ProfileErrorCode
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile
import kotlinx.coroutines.CoroutineScope
import profile.CheckProfileNameUseCase
import profile.edit.ProfileEditState.Idle
import profile.edit.ProfileEditState.LoadProfile
import profile.edit.ProfileEditState.UpdateErrorName
import profile.edit.ProfileEditState.UpdateValidAndUnrepeatedName
import profile.ui.ProfilePopups
import viewmodel.BaseViewModel

class ProfileEditViewModel(
    private val profile: Profile?,
    private val profilePopups: ProfilePopups,
    private val isValidProfileNameUseCase: CheckProfileNameUseCase,
    pinDialogFragmentParentViewModelDelegate: PinDialogDelegate,
    scope: CoroutineScope,
) : BaseViewModel(scope = scope), PinDialogDelegate by pinDialogFragmentParentViewModelDelegate {

    private val uiState = MutableLiveData<ProfileEditState>()
    /**
     * Holds lowercased existing names and is empty until setProfileNames runs, so until then no
     * name is reported as repeated.
     */
    private var profileNames: List<String> = emptyList()

    fun getState(): LiveData<ProfileEditState> {
        // Seeding happens only while no value is set; with a null profile nothing is posted, so
        // each call checks again.
        if (uiState.value == null) {
            emitInitialProfile()
        }
        return uiState
    }

    private fun emitInitialProfile() {
        PayTvLogger.d(profile.toString())
        if (profile != null) uiState.postValue(LoadProfile(profile))
    }

    fun resetState() {
        // Idle is posted only from the callback passed to showDeleteConfirmation, not immediately.
        profilePopups.showDeleteConfirmation { uiState.postValue(Idle) }
    }

    fun onTextChangedProfileName(profileName: String) {
        PayTvLogger.d()
        launch {
            // Check if name has changed ignoring case
            if (profileName.lowercase() == profile?.name?.lowercase()) {
                emitNotChanged()
                return@launch
            }
            // Only names the use case accepts reach the duplicate check; failures go to
            // handleError.
            when (val result = isValidProfileNameUseCase.checkProfileName(profileName)) {
                is Result.Success -> validateName(profileName)
                is Result.Failure -> handleError(result.exception)
            }
        }
    }

    fun setProfileNames(profileList: List<Profile>) {
        profileNames = profileList.map { it.name.lowercase() }
    }

    private fun emitNotChanged() {
        PayTvLogger.d()
        uiState.postValue(UpdateValidAndUnrepeatedName(false))
    }

    private fun handleError(apiException: ApiException) {
        PayTvLogger.d(apiException.toString())
        // Only NO_VALID becomes an inline name error; any other code shows a popup with the
        // exception's localized message.
        when (ProfileErrorCode.fromCode(apiException.throwableCode)) {
            ProfileErrorCode.NO_VALID -> uiState.postValue(UpdateErrorName(R.string.profile_novalid_name))
            else -> profilePopups.showError(apiException.localizedMessage)
        }
    }

    private fun validateName(profileName: String) {
        PayTvLogger.d(profileName)
        // Both sides are lowercased, so "Ana" and "ana" count as the same name.
        if (profileName.lowercase() !in profileNames) {
            uiState.postValue(UpdateValidAndUnrepeatedName(true))
        } else {
            uiState.postValue(UpdateErrorName(R.string.profile_repeated_name))
        }
    }
}
