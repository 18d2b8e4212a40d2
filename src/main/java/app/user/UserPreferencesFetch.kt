/*
 * Asks for several preferences at once, starting one async getUserPreference per type inside a
 * coroutineScope and waiting for all of them. Successes are collected in request order. If any
 * request failed, the whole call returns Left and drops the successes. An empty list gives Right
 * with an empty list.
 */
package app.user

import app.error.ApiException
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun UserRepositoryImpl.fetchUserPreferences(preferenceNeededList: List<UserPreferenceType>): arrow.core.Either<ApiException, List<UserPreference>> = coroutineScope {
    val userPreferenceList = mutableListOf<UserPreference>()
    // Each failure overwrites this, so the last failure in list order is the one reported.
    var apiException: ApiException? = null

    val userPreferencesDeferred = mutableListOf<Deferred<arrow.core.Either<ApiException, UserPreference>>>()

    preferenceNeededList.forEach { userPreferenceType ->
        userPreferencesDeferred.add(async { getUserPreference(userPreferenceType) })
    }

    // awaitAll keeps the order of preferenceNeededList. If an async block throws rather than
    // returning Left, awaitAll rethrows and the scope cancels the other requests.
    userPreferencesDeferred.awaitAll().forEach { userPreferenceResult ->
        when(userPreferenceResult) {
            is arrow.core.Either.Right -> { userPreferenceList.add(userPreferenceResult.b) }
            is arrow.core.Either.Left -> apiException = userPreferenceResult.a
        }
    }

    apiException?.let { exception ->
        return@coroutineScope arrow.core.Either.left(exception)
    }

    return@coroutineScope arrow.core.Either.right(userPreferenceList)
}
