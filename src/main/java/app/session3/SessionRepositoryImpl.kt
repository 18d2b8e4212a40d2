/*
 * Implements SessionRepository and keeps a network data source, an auth repository and an IO
 * coroutine context as private constructor properties.
 */
package app.session3

import app.auth.AuthRepository
import app.datasource.NetworkMarker
import kotlin.coroutines.CoroutineContext

internal class SessionRepositoryImpl(
    private val networkDataSource: NetworkMarker,
    private val authenticationRepository: AuthRepository,
    private val ioDispatcher: CoroutineContext
) : SessionRepository {

}
