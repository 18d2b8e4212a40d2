package app.user

internal suspend fun UserRepositoryImpl.getUserFromPostalCode(postalCode: String): UserResult {
    val sessionResult = getSessionResult()
    // A failed session becomes Error(null), and the session's own exception is dropped.
    if (sessionResult is y1.b_2.b_3) {
        return UserResult.Error(null)
    }

    val session = (sessionResult as? y1.b_2.c_2)?.e() ?: return UserResult.Error(null)

    // Anonymous sessions skip the network lookup and report Empty, not Error.
    if (session.isAnonymous()) return UserResult.Empty

    return when (val result = getUserNetworkDataSource().getUserByPostalCode(session, postalCode)) {
        is y1.b_2.c_2 -> UserResult.Found(user = result.e())
        is y1.b_2.b_3 -> UserResult.Error(exception = result.e())
    }
}
