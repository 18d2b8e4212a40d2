/*
 * Declares profile operations: listing profiles, avatars and friendships, checking names,
 * creating, editing, deleting and switching profiles, and reading the selected profile and its
 * settings.
 */
package app.profiles

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Fallible calls return Either with ApiException on the error side. Selected profile, profile name
 * and settings come back as plain values.
 */
interface ProfileRepository {

    // Profile Repository
    suspend fun getProfileSelector(hasToClearPreviousProfile: Boolean = false): Either<ApiException, ProfileSelector>
    suspend fun clearSelectedProfile()
    suspend fun getAvatars(): Either<ApiException, List<Avatar>>
    suspend fun getProfileFriendships(): Either<ApiException, List<ProfileFriendship>>
    suspend fun isValidProfileName(profileName: String): Either<ApiException, Boolean>
    /**
     * On success, delete, create, edit and editProfileBlocked each return a ProfileSelector, while
     * switchProfile returns only a Boolean.
     */
    suspend fun deleteProfile(profile: Profile): Either<ApiException, ProfileSelector>
    suspend fun createProfile(profileName: String, avatar: Avatar): Either<ApiException, ProfileSelector>
    suspend fun editProfile(profile: Profile): Either<ApiException, ProfileSelector>
    suspend fun editProfileBlocked(profile: Profile): Either<ApiException, ProfileSelector>
    suspend fun switchProfile(profile: Profile): Either<ApiException, Boolean>
    /**
     * An absent selected profile shows up as null here, with no error detail.
     */
    suspend fun getSelectedProfile(): Profile?
    suspend fun getProfileName(): String
    /**
     * Unlike getSelectedProfile, a failure here comes back as an ApiException on the left side.
     */
    suspend fun getCurrentProfile(): Either<ApiException, Profile>

    // Profile Settings Repository
    suspend fun getProfileSettings(): ProfileSelectionState
}
