/*
 * Looks up a user by postal code for the current session and turns each outcome into a UserResult.
 * A session failure or a network failure becomes Error, an anonymous session becomes Empty, and a
 * network hit becomes Found.
 */
package app.user

internal suspend fun UserRepositoryImpl.fetchUserByPostalCode(postalCode: String?): UserResult {
    val sessionResult = getSessionResult()
    // A failed session becomes Error carrying the session's own exception.
    if (sessionResult is arrow.core.Either.Left) {
        return UserResult.Error(exception = sessionResult.a)
    }

    // A session result that is neither Left nor Right still ends as Error, here with a null
    // exception.
    val session = (sessionResult as? arrow.core.Either.Right)?.b ?: return UserResult.Error(null)

    // Anonymous sessions get Empty without any network request.
    if (session.isAnonymous) return UserResult.Empty

    return when (val result = userNetworkDataSource.getUserByPostalCode(session, postalCode)) {
        is arrow.core.Either.Right -> UserResult.Found(user = result.b)
        is arrow.core.Either.Left -> UserResult.Error(exception = result.a)
    }
}
