package app.user

internal suspend fun UserRepositoryImpl.getUserFromPostalCode(postalCode: String): UserResult {
    val sessionResult = getSessionResult()
    // A failed session becomes Error(null), and the session's own exception is dropped.
    if (sessionResult is arrow.core.Either.Left) {
        return UserResult.Error(null)
    }

    val session = (sessionResult as? arrow.core.Either.Right)?.e() ?: return UserResult.Error(null)

    // Anonymous sessions skip the network lookup and report Empty, not Error.
    if (session.isAnonymous()) return UserResult.Empty

    return when (val result = getUserNetworkDataSource().getUserByPostalCode(session, postalCode)) {
        is arrow.core.Either.Right -> UserResult.Found(user = result.e())
        is arrow.core.Either.Left -> UserResult.Error(exception = result.e())
    }
}
