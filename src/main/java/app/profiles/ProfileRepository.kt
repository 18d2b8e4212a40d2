package app.profiles

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Fallible calls return Result with ApiException on the error side. Selected profile, profile name
 * and settings come back as plain values. Delete and create may succeed with a null selector.
 */
interface ProfileRepository {

    // Profile Repository
    suspend fun getProfileSelector(hasToClearPreviousProfile: Boolean = false): Result<ApiException, ProfileSelector>
    /**
     * Unlike the other mutating calls, this returns nothing.
     */
    suspend fun clearSelectedProfile()
    suspend fun getAvatars(): Result<ApiException, List<Avatar>>
    suspend fun getProfileFriendships(): Result<ApiException, List<ProfileFriendship>?>
    suspend fun isValidProfileName(profileName: String): Result<ApiException, Boolean>
    suspend fun deleteProfile(profile: Profile): Result<ApiException, ProfileSelector?>
    suspend fun createProfile(profileName: String, avatar: Avatar): Result<ApiException, ProfileSelector?>
    suspend fun editProfile(profile: Profile): Result<ApiException, ProfileSelector>
    suspend fun editProfileBlocked(profile: Profile): Result<ApiException, ProfileSelector>
    suspend fun switchProfile(profile: Profile): Result<ApiException, Boolean>
    suspend fun getSelectedProfile(): Profile?
    suspend fun getProfileName(): String?
    suspend fun getCurrentProfile(): Result<ApiException, Profile>

    // Profile Settings Repository
    suspend fun getProfileSettings(): ProfileSelectionState
}
