/*
 * Fetches avatars once through the use case and publishes them as state for the avatar picker.
 * loadData runs in a coroutine started by BaseViewModel's launch. On success the list is cached in
 * avatars and emitted as LoadAvatars. On failure an error popup is shown, and its callback resets
 * the state to Idle.
 */
package app.profile.avatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ar.onvideo.R
import app.log2.PayTvLogger
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Avatar
import profile.GetAvatarsUseCase
import profile.ui.ProfilePopups
import viewmodel.BaseViewModel

class AvatarSelectorViewModel constructor(
    private val profilePopups: ProfilePopups,
    private val getAvatarsUseCase: GetAvatarsUseCase,
    private val isFTU: Boolean
) : BaseViewModel() {
    private val mutableState = MutableLiveData<AvatarSelectorState>()
    val state: LiveData<AvatarSelectorState> = mutableState
    private var avatars = listOf<Avatar>()

    fun loadData() {
        PayTvLogger.i { "Loading data" }
        launch {
            // Avatars are only fetched once
            if (avatars.isNotEmpty()) return@launch
            when (val result = getAvatarsUseCase()) {
                is Result.Success -> {
                    PayTvLogger.i { "Avatars loaded: ${result.value.size}" }
                    avatars = result.value
                    mutableState.value = AvatarSelectorState.LoadAvatars(result.value)

                    if (isFTU) {
                        profilePopups.showSnackbar(R.string.profiles_ftu_select_avatar_message)
                    }
                }
                is Result.Failure -> {
                    PayTvLogger.e { "Error loading avatars: ${result.value}" }
                    profilePopups.showError(messageRes = R.string.profile_no_avatars_error_message) {
                        mutableState.value = AvatarSelectorState.Idle
                    }
                }
            }
        }
    }
}
