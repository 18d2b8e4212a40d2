package app.user

import app.error.ApiException
import app.res.SessionData
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType

/**
 * Reads the local cache unless forceUpdate is set. Network values are written back to the cache.
 */
internal suspend fun UserRepositoryImpl.getUserPreference(preferenceType: UserPreferenceType, forceUpdate: Boolean): y1.b_2<ApiException, UserPreference> {
    if(!forceUpdate) {
        // Retrieve from local cache
        val valueString = getUserLocalDataSource().getUserPreference(preferenceType)
        // A missing cached value falls through to the network instead of failing.
        if (valueString != null) {
            return y1.b_2.a.b(UserPreference.toUserPreference(preferenceType, valueString))
        }
    }

    val result = getSessionResult()
    // A session failure is returned as-is, before any network request is made.
    val sessionData: SessionData = when (result) {
        is y1.b_2.c_2 -> result.e()
        is y1.b_2.b_3 -> return y1.b_2.a.a(result.e())
    }

    return when(val preferenceResult = getUserNetworkDataSource().getUserPreference(sessionData, preferenceType)) {
        is y1.b_2.c_2 -> {
            val userPreference = UserPreference.toUserPreference(preferenceType, preferenceResult.e())
            getUserLocalDataSource().saveUserPreference(userPreference)
            y1.b_2.a.b(userPreference)
        }
        is y1.b_2.b_3 -> {
            when {
                // Autoplay falls back to its default setting when the request fails
                preferenceType == UserPreferenceType.AUTOPLAY -> {
                    // AUTOPLAY never fails here. Its default is returned but not cached, so the
                    // next call tries the network again.
                    y1.b_2.a.b(UserPreference.toUserPreference(preferenceType, isDefaultBingeWatchingAutoPlay.toString()))
                }
                else -> y1.b_2.a.a(preferenceResult.e())
            }
        }
    }
}
