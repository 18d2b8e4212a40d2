/*
 * Returns one user preference, reading the local cache first unless forced, then asking the
 * network with the current session. A network value is converted and saved to the cache before it
 * is returned, and a failed session is returned as Left at once. If the network call fails,
 * AUTOPLAY still succeeds with defaultBingeWatchingAutoPlay as its value, while any other type
 * returns the network error.
 */
package app.user

import app.error.ApiException
import app.res.Session
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType

internal suspend fun UserRepositoryImpl.fetchUserPreference(preferenceType: UserPreferenceType, forceUpdate: Boolean): arrow.core.Either<ApiException, UserPreference> {
    if(!forceUpdate) {
        // Retrieve from local cache
        val valueString = userLocalDataSource.getUserPreference(preferenceType)
        // A null from the cache counts as a miss and falls through to the network.
        if (valueString != null) {
            return arrow.core.Either.right(UserPreference.run { preferenceType.toUserPreference(valueString) })
        }
    }

    val result = getSessionResult()
    val sessionData: Session = when (result) {
        is arrow.core.Either.Right -> result.b
        is arrow.core.Either.Left -> return arrow.core.Either.left(result.a)
    }

    return when(val preferenceResult = userNetworkDataSource.getUserPreference(sessionData, preferenceType)) {
        is arrow.core.Either.Right -> {
            val userPreference = UserPreference.run { preferenceType.toUserPreference(preferenceResult.b) }
            userLocalDataSource.saveUserPreference(userPreference)
            arrow.core.Either.right(userPreference)
        }
        is arrow.core.Either.Left -> {
            when {
                // Autoplay falls back to its default setting when the request fails
                preferenceType == UserPreferenceType.AUTOPLAY -> {
                    // The fallback default is returned but never saved to the cache.
                    arrow.core.Either.right(UserPreference.run { preferenceType.toUserPreference(defaultBingeWatchingAutoPlay.toString()) })
                }
                else -> arrow.core.Either.left(preferenceResult.a)
            }
        }
    }
}
