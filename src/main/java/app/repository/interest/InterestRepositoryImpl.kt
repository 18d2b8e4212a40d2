/*
 * Implements the interest operations by first resolving the current session and then calling the
 * network data source with it. Each public method switches to the injected I/O context and asks
 * getCurrentUser for a Session. If the lookup fails, its Left is returned at once and the network
 * is never called. Otherwise the network call's result is passed back as a Right, or as its own
 * Left.
 */
package app.repository.interest

import app.auth.AuthRepository
import app.datasource.InterestNetworkDataSource
import app.error.ApiException
import app.res.Session
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Interest
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Every public method runs its session lookup and network call inside ioDispatcher, not in the
 * caller's context.
 */
class InterestRepositoryImpl(
    private val networkDataSource: InterestNetworkDataSource,
    private val authenticationRepository: AuthRepository,
    private val ioDispatcher: CoroutineContext,
) : InterestRepository {
    override suspend fun manageUserInterests(ids: IntArray): Either<ApiException, Boolean> {
        return withContext(ioDispatcher) {
            when (val currentUser = getCurrentUser()) {
                is Either.Right -> {
                    when (val result = networkDataSource.manageUserInterests(ids, currentUser.b)) {
                        is Either.Right -> {
                            Either.right(result.b)
                        }

                        is Either.Left -> {
                            // A Left from the data source already has the return type, so it is
                            // returned unchanged.
                            result
                        }
                    }
                }

                is Either.Left -> {
                    // A Left carries no right value, so the session error can serve as this
                    // method's result.
                    currentUser
                }
            }
        }
    }

    override suspend fun getUserInterests(): Either<ApiException, List<Interest>> {
        return withContext(ioDispatcher) {
            when (val currentUser = getCurrentUser()) {
                is Either.Right -> {
                    when (val result = networkDataSource.getUserInterests(currentUser.b)) {
                        is Either.Right -> {
                            Either.right(result.b)
                        }

                        is Either.Left -> {
                            result
                        }
                    }
                }

                is Either.Left -> {
                    currentUser
                }
            }
        }
    }

    override suspend fun getInstanceInterests(): Either<ApiException, List<Interest>> {
        return withContext(ioDispatcher) {
            when (val currentUser = getCurrentUser()) {
                is Either.Right -> {
                    when (val result = networkDataSource.getInstanceInterests(currentUser.b)) {
                        is Either.Right -> {
                            Either.right(result.b)
                        }

                        is Either.Left -> {
                            result
                        }
                    }
                }

                is Either.Left -> {
                    currentUser
                }
            }
        }
    }

    /**
     * Shared by all three methods: converts the auth repository's session fetch into an Either
     * with ApiException on the left.
     */
    suspend fun getCurrentUser(): Either<ApiException, Session> {
        return authenticationRepository.fetchSession().toEither()
    }
}
