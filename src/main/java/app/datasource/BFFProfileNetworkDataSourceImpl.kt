/*
 * Carries out profile operations against a backend-for-frontend API, getting API access and
 * request execution from the injected delegate. Each suspend method makes one call through
 * executeRequest and turns the returned Result into an Either. Transport failures pass through as
 * the left value, and a successful response is usually checked for a non-empty errors list before
 * it is mapped. The create, edit, update and delete calls share one converter that reports the
 * first server error. Methods that need a profile id return an ApiException without sending any
 * request when the id is null.
 */
package app.datasource

import app.bff.decodeAccessToken
import app.bff.setTokens
import app.error.ApiException
import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import com.melvero.mca.gvpclient.model.app.toAvatar
import com.melvero.mca.gvpclient.model.app.toProfileSelector
import com.melvero.mca.gvpclient.model.bff.BFFProfileFriendships
import com.melvero.mca.gvpclient.model.bff.BFFProfiles
import com.melvero.mca.gvpclient.model.bff.toProfileFriendship
import com.melvero.mca.gvpclient.model.bff.requestmodel.BFFProfileBlockedRequestBody
import com.melvero.mca.gvpclient.model.bff.requestmodel.BFFProfileRequestBody
import com.melvero.mca.gvpclient.model.bff.requestmodel.toHashMap

/**
 * The delegate is wired in with Kotlin interface delegation, so getBffApi and executeRequest come
 * from it and this class keeps no fields of its own.
 */
class BFFProfileNetworkDataSourceImpl(
    bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) : ProfileDataSource, BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    companion object

    // The first reported error becomes the failure; otherwise the profiles are mapped to a selector.
    private fun convertBFFProfilesToSelectorResult(bffProfiles: BFFProfiles):
        Either<ApiException, ProfileSelector> {
        if (bffProfiles.errors.isNotEmpty()) {
            // A missing or non-numeric code becomes 0, so code "404" gives 404 and "abc" gives 0.
            // Later errors in the list are ignored.
            val code: Int = bffProfiles.errors.first().code?.toIntOrNull() ?: 0
            val message: String = bffProfiles.errors.first().message ?: "Generic error"
            return Either.left(ApiException(message, code))
        } else {
            return Either.right(bffProfiles.toProfileSelector())
        }
    }

    override suspend fun updateProfile(profile: Profile): Either<ApiException, ProfileSelector> {
        return profile.id?.let { profileId ->
            val body = BFFProfileBlockedRequestBody(profile.isBlocked)
            when (val response =
                executeRequest { getBffApi().updateProfile(profileId, body.toHashMap()) }) {
                is Result.Success -> convertBFFProfilesToSelectorResult(response.value)
                is Result.Failure -> Either.left(response.value)
            }
        } ?: run {
            // The request is never sent in this case, and the caller gets a failure with no code.
            Either.left(ApiException("Not exist profile id"))
        }
    }

    override suspend fun getAvatars(): Either<ApiException, List<Avatar>> {
        when (val response = executeRequest { getBffApi().getAvatars() }) {
            is Result.Success -> {
                val profileImagesList = response.value
                // Any entry in errors fails the whole call with a fixed message, and the server's
                // own code and message are dropped, unlike in the shared converter.
                return if (profileImagesList.errors.isNotEmpty()) {
                    val message: String = "No avatars"
                    Either.left(ApiException(message))
                } else {
                    Either.right(profileImagesList.profileImages.map { it.toAvatar() })
                }
            }
            is Result.Failure -> return Either.left(response.value)
        }
    }

    override suspend fun editProfile(profile: Profile): Either<ApiException, ProfileSelector> {
        return profile.id?.let { id ->
            val body = BFFProfileRequestBody(profile.name, profile.avatar?.pid)
            when (val response = executeRequest {
                getBffApi().updateProfile(id, body.toHashMap())
            }) {
                is Result.Success -> convertBFFProfilesToSelectorResult(response.value)
                is Result.Failure -> Either.left(response.value)
            }
        } ?: run {
            Either.left(ApiException("Not exist profile id"))
        }
    }

    override suspend fun createProfile(
        name: String,
        avatar: Avatar
    ): Either<ApiException, ProfileSelector> {
        val body = BFFProfileRequestBody(name, avatar?.pid)
        return when (val response = executeRequest { getBffApi().createProfile(body.toHashMap()) }) {
            is Result.Success -> convertBFFProfilesToSelectorResult(response.value)
            is Result.Failure -> Either.left(response.value)
        }
    }

    override suspend fun deleteProfile(profile: Profile): Either<ApiException, ProfileSelector> {
        return profile.id?.let { id ->
            when (val response = executeRequest { getBffApi().deleteProfile(id) }) {
                is Result.Success -> convertBFFProfilesToSelectorResult(response.value)
                is Result.Failure -> Either.left(response.value)
            }
        } ?: run {
            Either.left(ApiException("Not exist profile id"))
        }
    }

    override suspend fun fetchProfileSelector(): Either<ApiException, ProfileSelector> {
        when (val response = executeRequest { getBffApi().getProfiles() }) {
            is Result.Success -> {
                // This uses the same fixed-message check as getAvatars rather than the shared
                // converter, so callers cannot see server error details here.
                return if (response.value.errors.isNotEmpty()) {
                    val message = "Get Profiles error"
                    Either.left(ApiException(message))
                } else {
                    Either.right(response.value.toProfileSelector())
                }
            }
            is Result.Failure -> return Either.left(response.value)
        }
    }

    override suspend fun getAccessToken(profile: Profile): Either<ApiException, AccessToken> {
        // When the profile id is null, this map stays empty and the switch request is still sent
        // without a profileId entry.
        val profileId = hashMapOf<String, String>()
        profile.id?.let {
            profileId["profileId"] = it.toString()
        }
        when (val response = executeRequest { getBffApi().switchProfile(profileId) }) {
            is Result.Success -> {
                val loginBFFData = response.value
                // setTokens runs before the access token is checked for null, so it is called even
                // on a response that then leads to the "No Access token Error" failure.
                setTokens(loginBFFData.accessToken, loginBFFData.refreshToken)
                return loginBFFData.accessToken?.let { token ->
                    decodeAccessToken(token)
                } ?: run {
                    Either.left(ApiException("No Access token Error"))
                }
            }
            is Result.Failure -> return Either.left(response.value)
        }
    }

    override suspend fun getFriendships(): Either<ApiException, List<ProfileFriendship>> {
        when (val response: Result<ApiException, BFFProfileFriendships> =
            executeRequest { getBffApi().getFriendships() }) {
            is Result.Success -> {
                // Unlike the other success branches here, no errors list is checked before
                // mapping, so every returned friendship is converted.
                val profileFriendships =
                    response.value.friendships.map { it.toProfileFriendship() }
                return Either.right(profileFriendships)
            }
            is Result.Failure -> {
                return Either.left(response.value)
            }
        }
    }
}
