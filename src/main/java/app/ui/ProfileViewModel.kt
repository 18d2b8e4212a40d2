/*
 * Drives the profile selection, creation, editing and deletion screens, exposing the profile list
 * and avatar changes as LiveData and handing screen changes to a ProfileNavigationDelegate. At
 * construction it starts watching the session and loads the profile selector. User callbacks fill
 * in currentProfile step by step (avatar, then name), then a coroutine runs the matching create,
 * edit or delete use case. On success the selector is refreshed and navigation moves on; on
 * failure a popup is shown. The flags isFromStartState, suppressDialog and shouldClearProfile
 * decide which branch each callback takes.
 */
package app.ui

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.auth.SessionState
import app.error.ApiException
import app.extensions.NavEvent
import app.log2.PayTvLogger
import app.profiles.ProfileErrorCode
import app.tuple.Result

import ar.onvideo.R

import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import profile.CreateProfileUseCase
import profile.DeleteProfileUseCase
import profile.EditProfileUseCase
import profile.GetProfileSelectorUseCase
import profile.ui.ProfileAnalytics
import profile.ui.ProfileEvent
import profile.ui.ProfileNavigation
import profile.ui.ProfileNavigationDelegate
import profile.ui.ProfilePopups
import profile.ui.ProfileState
import profile.ui.errorMessageRes

import session.usecases.SessionFlowProvider

import viewmodel.BaseViewModel

class ProfileViewModel(
    private val isFromStart: Boolean,
    hasToClearProfile: Boolean,
    private val profilePopups: ProfilePopups,
    private val profileAnalytics: ProfileAnalytics,
    private val profileSelector: ProfileSelector?,
    private val getProfileSelectorUseCase: GetProfileSelectorUseCase,
    private val createProfileUseCase: CreateProfileUseCase,
    private val editProfileUseCase: EditProfileUseCase,
    private val deleteProfileUseCase: DeleteProfileUseCase,
    private val getSessionStatusUseCase: SessionFlowProvider,
    scope: CoroutineScope,
) : BaseViewModel(scope = scope), ProfileNavigation {

    /**
     * Assigned in init before loadData runs and cancelled in onCleared, so it is always set by the
     * time it is cancelled.
     */
    private lateinit var sessionStatusJob: Job

    /**
     * Set by onCancelProfileEdit so that isEditable reports false even while the list is in modify
     * mode; resetEditState clears it.
     */
    private var suppressDialog = false
    /**
     * Starts from the constructor flag but is only ever narrowed: loadData ANDs it with isFTU, and
     * a successful edit in the first-time flow sets it to false, while isFromStart keeps the value
     * passed in.
     */
    private var isFromStartState: Boolean = isFromStart

    /**
     * Read once by getCurrentSelector and then reset, and set again when a cancelled session is
     * confirmed, so only the next load asks for the stored profile to be cleared.
     */
    private var shouldClearProfile: Boolean = hasToClearProfile

    /**
     * Profile being built or edited across several callbacks; buildProfile writes the chosen
     * avatar and name into this object in place.
     */
    private var currentProfile: Profile? = null
    /**
     * Last list received from the selector, used by updateAvatarState to compare a profile's
     * avatar with its listed one.
     */
    private var profiles: List<Profile> = emptyList()

    private val profileManager = ProfileNavigationDelegate()

    private val mutableAvatarEvents = MutableLiveData<AvatarUpdate>()
    val avatarEvents: LiveData<AvatarUpdate> = mutableAvatarEvents

    private val mutableSelectorState = MutableLiveData<UIProfileList>()
    val selectorState: LiveData<UIProfileList> = mutableSelectorState

    init {
        checkSessionStatus()
        loadData()
    }

    private fun checkSessionStatus() {
        // Each CancelledState emission shows the deleted-profile popup; only when that popup's
        // callback runs is the profile clearing requested and the selector loaded again.
        sessionStatusJob = launch {
            getSessionStatusUseCase().collect {
                if (it is SessionState.CancelledState) {
                    profilePopups.showProfileDeleted {
                        shouldClearProfile = true
                        loadData()
                    }
                }
            }
        }
    }

    /**
     * With a profile in progress, only the non-null arguments overwrite its fields; without one, a
     * default profile is made, marked as main while the first-time flow is active.
     */
    private fun buildProfile(avatar: Avatar? = null, profileName: String? = null): Profile {
        PayTvLogger.t("building profile currentProfile=$currentProfile profileName=$profileName")
        return currentProfile?.apply {
            avatar?.let { this.avatar = it }
            profileName?.let { this.name = it }
        } ?: Profile.getDefaultProfile(profileName, avatar, isMainProfile = isFromStartState)
    }

    private fun createProfile(profile: Profile) {
        PayTvLogger.t("createProfile currentProfile=$currentProfile")
        launch {
            when (val result = createProfileUseCase.createProfile(profile.name, profile.avatar!!)) {
                is Result.Success -> {
                    PayTvLogger.t("createProfile createProfile=${result.value}")
                    updateSelector(result.value)
                    profilePopups.showSnackbar(R.string.profile_create_success_snackbar_message)
                    onNext()
                    resetEditState()
                }

                is Result.Failure -> {
                    showError(result.exception, R.string.profile_create_generic_error)
                }
            }
        }
    }

    private fun editProfile(profile: Profile) {
        PayTvLogger.t("editProfile currentProfile=$profile")
        launch {
            when (val result = editProfileUseCase.editProfile(profile)) {
                is Result.Success -> {
                    PayTvLogger.t("editProfile editProfile=${result.value}")
                    updateSelector(result.value)
                    // In the first-time flow a successful edit moves forward and leaves that flow,
                    // so later edits return back with a snackbar instead.
                    if (isFromStartState){
                        onNext()
                        isFromStartState = false
                    } else{
                        profilePopups.showSnackbar(R.string.profile_edit_success_snackbar_message)
                        onBack()
                    }
                }

                is Result.Failure -> {
                    // The dismiss callback leaves the profile screens only during the first-time
                    // flow; otherwise the popup just closes.
                    showError(result.exception, R.string.profile_edit_generic_error) {
                        if (isFromStartState) {
                            exitProfile()
                        }
                    }
                }
            }
        }
    }

    // Uses the selector passed in if any; otherwise loads it, clearing the stored profile only once.
    private suspend fun getCurrentSelector() =
        profileSelector?.let { Result.success(it) } ?: getProfileSelectorUseCase.getProfileSelector(shouldClearProfile).also {
            shouldClearProfile = false
        }

    private fun loadData() {
        PayTvLogger.t("loadData")
        launch {
            when (val result = getCurrentSelector()) {
                is Result.Success -> {
                    updateSelector(result.value)
                    // Once false it stays false here, for example true && isFTU() false gives
                    // false, and a later reload cannot turn it back on.
                    isFromStartState = isFromStartState && result.value.isFTU()
                    updateProfileState(isFromStartState, isFromStart)
                }
                is Result.Failure -> {
                    showError(result.exception, R.string.profiles_error_generic) {
                        onBack()
                    }
                }
            }
        }
    }

    private fun updateAvatarState(profile: Profile?) {
        PayTvLogger.t("updateAvatarState")
        // Compares the avatar pid stored in the list for the same id with the new one, e.g. listed
        // pid "a" and new pid "b" gives true; a profile not in the list yields null against a set
        // pid, also true.
        val shouldClearAvatar = profiles.find { it.id == profile?.id }?.avatar?.pid != profile?.avatar?.pid
        mutableAvatarEvents.value = AvatarUpdate.UpdateAvatar(profile?.avatar, shouldClearAvatar)
        currentProfile = profile
    }

    private fun updateSelector(selector: ProfileSelector) {
        PayTvLogger.t("updateSelector isFTU=${selector.isFTU()} canAddMoreProfiles=${selector.canAddMoreProfiles} selector.profiles=${selector.profiles}")
        mutableSelectorState.value = UIProfileList(
            profileList = selector.profiles,
            canAddMoreItems = selector.canAddMoreProfiles
        )
        // Kept apart from the LiveData so comparisons use the exact list last received, whatever
        // the observers do.
        profiles = selector.profiles
    }

    fun getProfileState() = profileManager.state

    fun getPopupEvents(): LiveData<NavEvent<ProfileEvent>> = profileManager.events

    override fun onNext(fromStart: Boolean, profile: Profile?, clearBackStack: Boolean) {
        profileManager.onNext(fromStart, profile, clearBackStack)
    }

    fun updateProfileState(fromStart: Boolean, fromProfiles: Boolean) {
        profileManager.onLoadProfiles(fromStart, fromProfiles)
    }

    /**
     * True only while the list is in modify mode and no cancel has been issued since the last
     * reset.
     */
    fun isEditable() = selectorState.value?.isModify == true && !suppressDialog

    override fun exitProfile(fromStart: Boolean) {
        profileManager.exitProfile(fromStart)
    }

    fun onBack() {
        profileManager.onBackPressed()
    }

    fun onBackPressed() {
        // In modify mode on the Profiles screen, back only leaves modify mode instead of
        // navigating; in both cases the edit state is cleared afterwards.
        if (isEditable() && getProfileState() is ProfileState.Profiles) {
            setAddingProfile(false)
        } else {
            onBack()
        }
        resetEditState()
    }

    fun onCancelProfileEdit() {
        PayTvLogger.t("onCancelProfileEdit")
        profileAnalytics.trackAddProfile()
        currentProfile = null
        suppressDialog = true
        onNext(clearBackStack = true)
    }

    fun onDeleteProfile(profile: Profile?) {
        PayTvLogger.t("onDeleteProfile")
        launch {
            // A null profile ends the coroutine before any use case call, so nothing is shown.
            profile ?: return@launch
            when (val result = deleteProfileUseCase.deleteProfile(profile)) {
                is Result.Success -> {
                    PayTvLogger.t("deleteProfile")
                    currentProfile = null
                    updateSelector(result.value)
                    profilePopups.showSnackbar(R.string.profile_edit_delete_snackbar_message)
                    onBack()
                }

                is Result.Failure -> {
                    showError(result.exception, R.string.profile_delete_error)
                }
            }
        }
    }

    fun onEditProfile(profile: Profile) {
        PayTvLogger.t("onEditProfile profile=$profile")
        // Clears the previous avatar event so observers do not replay an older avatar for the
        // profile now opened.
        mutableAvatarEvents.value = null
        currentProfile = profile.copy()
        onNext(profile = currentProfile)
    }

    fun onProfileSettingsOpened(profile: Profile) {
        profileAnalytics.trackUserProperties(profile)
        onNext(fromStart = true)
    }

    fun showError(exception: ApiException, @StringRes messageRes: Int, onDismiss: (() -> Unit)? = null) {
        PayTvLogger.t("showError exception=$exception")
        val errorCode = ProfileErrorCode.fromCode(exception.throwableCode)
        // Duplicated names and the profile limit get their own message; any other code falls back
        // to the caller's message.
        val resId = when (errorCode) {
            ProfileErrorCode.DUPLICATED_NAME,
            ProfileErrorCode.MAX_PROFILES_REACHED,
                -> errorCode.errorMessageRes()

            else -> messageRes
        }

        profilePopups.showError(messageRes = resId, onPositiveClick = onDismiss)
        // Resets avatar observers after every error popup.
        mutableAvatarEvents.value = AvatarUpdate.Empty
    }

    fun onAvatarSelected(avatar: Avatar) {
        PayTvLogger.t("onAvatarSelected isEditable=${isEditable()} avatar=$avatar")
        buildProfile(avatar).let {
            // While editing from the list, the avatar is applied and the user returns; otherwise
            // the flow continues, showing the avatar only in the first-time flow.
            when {
                isEditable() -> {
                    updateAvatarState(it)
                    onBack()
                }
                else -> {
                    if (isFromStartState) {
                        updateAvatarState(it)
                    } else {
                        currentProfile = it
                    }
                    onNext(fromStart = isFromStartState)
                }
            }
        }
    }

    fun onProfileNameEntered(profileName: String) {
        PayTvLogger.t("onProfileNameEntered isEditable=${isEditable()} profileName=$profileName")
        val profile = buildProfile(profileName = profileName)
        // The first-time flow and list edits both go through editProfile; only a new profile
        // outside them is created.
        if (isFromStartState || isEditable()) {
            currentProfile = profile
            editProfile(profile)

        } else {
            currentProfile = profile
            createProfile(profile)
        }
    }

    private fun resetEditState() {
        suppressDialog = false
        currentProfile = null
    }

    fun setAddingProfile(isAdding: Boolean) {
        if (isAdding) {
            profileAnalytics.trackModifyProfiles()
        }
        // Copies the current list state with the new flag; nothing is emitted if no list has been
        // loaded yet.
        mutableSelectorState.value = selectorState.value?.copy(isModify = isAdding)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the session watcher started in init so its popup cannot fire after the model is
        // cleared.
        sessionStatusJob.cancel()
    }
}
