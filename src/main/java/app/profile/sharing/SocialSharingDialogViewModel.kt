/*
 * Drives the social sharing dialog: decides whether it is shown, loads friend profiles to share
 * with, and reports shares to ShareService. On creation it stores the value from
 * profileRepository.getProfileName as currentProfileId, then reads the SOCIAL_SHARING_ENABLED
 * preference. Only an enabled preference leads to loading friendships; anything else yields
 * Hidden. Both share methods pass currentProfileId along, so its value at call time is what gets
 * reported.
 */
package app.profile.sharing

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.deeplink.DeepLinkParser
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.share.ShareService
import app.tuple.Result
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import kotlinx.coroutines.launch
import profile.GetProfileFriendshipsUseCase
import user.GetUserPreferenceUseCase
import viewmodel.BaseViewModel

class SocialSharingDialogViewModel constructor(
    private val getUserPreferenceUseCase: GetUserPreferenceUseCase,
    private val getProfilerFriendshipsUseCase: GetProfileFriendshipsUseCase,
    private val profileRepository: ProfileRepository,
    private val sharingAnalytics: ShareService,
) : BaseViewModel() {

    /**
     * Set in init and by setCurrentProfileId, and sent with every tracked or shared link.
     */
    private var currentProfileId: String? = null
    /**
     * Cap on the friendships put into Profiles state; with 20 friendships, only the first 15 are
     * listed.
     */
    private val maxProfiles = 15

    private val mutableState = MutableLiveData<SharingState>()
    val state: LiveData<SharingState> = mutableState

    init {
        launch {
            val id = profileRepository.getProfileName()
            setCurrentProfileId(id)
            when (val result =
                getUserPreferenceUseCase.getPreference(UserPreferenceType.SOCIAL_SHARING_ENABLED)) {
                is Result.Success -> {
                    val socialSharingState = result.value
                    // A Success holding any other preference type, or a false value, hides the
                    // dialog just like a failure does.
                    if (socialSharingState is UserPreference.SocialSharingEnabled && socialSharingState.value) {
                        getProfilesToShare()
                    } else {
                        mutableState.value = SharingState.Hidden
                    }
                }
                is Result.Failure -> {
                    mutableState.value = SharingState.Hidden
                }
            }
        }
    }

    private suspend fun getProfilesToShare() {
        // Runs in its own coroutine, so init's coroutine does not wait for the friendship result.
        launch {
            when (val result = getProfilerFriendshipsUseCase()) {
                is Result.Success -> {
                    val friendships = result.value
                    if (friendships.size > 0) {
                        mutableState.value = SharingState.Profiles(
                            friendships.asSequence().take(maxProfiles).toList()
                        )
                    } else {
                        mutableState.value = SharingState.Empty
                    }
                }
                is Result.Failure -> {
                    PayTvLogger.e { "Error loading profiles: ${result.value.message}" }
                    mutableState.value = SharingState.Error
                }
            }
        }
    }

    /**
     * Null uris are parsed as Uri.EMPTY, and a null ref from DeepLinkParser is turned into a
     * non-null String.
     */
    private fun resolveUri(uri: Uri?): String {
        return DeepLinkParser.getRef(uri ?: Uri.EMPTY).orEmpty()
    }

    fun getCurrentProfileId(): String? {
        return currentProfileId
    }

    fun setCurrentProfileId(id: String?) {
        currentProfileId = id
    }

    fun trackShare(contentId: Long,
                   contentType: Int,
                   uri: Uri?,
                   view: String?) {
        PayTvLogger.i { "Tracking share" }
        // Called directly, not in a coroutine, and leaves the dialog state unchanged.
        sharingAnalytics.shareLink(
            contentId,
            contentType,
            view,
            resolveUri(uri),
            currentProfileId
        )
    }

    fun shareContentToProfiles(
        profiles: List<ProfileFriendship>,
        contentId: Long,
        contentType: Int,
        uri: Uri?,
        view: String
    ) {
        PayTvLogger.i { "Sharing $contentId with profiles: $profiles" }
        // The deep link is resolved before launching, so the coroutine captures a plain string.
        val deepLink = resolveUri(uri)
        viewModelScope.launch {
            sharingAnalytics.shareWithFriends(
                profiles,
                contentId,
                contentType,
                view,
                deepLink,
                getCurrentProfileId()
            )
            // Shared is posted only after shareWithFriends returns; postValue delivers it to
            // observers on the main thread.
            mutableState.postValue(SharingState.Shared)
        }
    }
}
