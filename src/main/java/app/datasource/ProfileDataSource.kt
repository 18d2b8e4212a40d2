/*
 * Declares suspending profile calls that each return an Arrow Either, with an ApiException on the
 * left on failure. Every call that edits, updates, creates or deletes a profile answers with a
 * fresh ProfileSelector.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.app.ProfileSelector

interface ProfileDataSource {

    suspend fun getFriendships(): Either<ApiException, List<ProfileFriendship>>


    suspend fun getAccessToken(profile: Profile): Either<ApiException, AccessToken>


    suspend fun getAvatars(): Either<ApiException, List<Avatar>>


    suspend fun editProfile(profile: Profile): Either<ApiException, ProfileSelector>


    suspend fun updateProfile(profile: Profile): Either<ApiException, ProfileSelector>


    /**
     * Unlike the other profile changes, creation takes a name and an Avatar instead of an existing
     * Profile.
     */
    suspend fun createProfile(profileName: String, avatar: Avatar): Either<ApiException, ProfileSelector>


    suspend fun deleteProfile(profile: Profile): Either<ApiException, ProfileSelector>


    suspend fun fetchProfileSelector(): Either<ApiException, ProfileSelector>
}
