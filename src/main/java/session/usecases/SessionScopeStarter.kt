/*
 * Contract taking an access token string and a CoroutineScope to start with.
 */
package session.usecases

interface SessionScopeStarter {
    fun start(accessToken: String, sessionScope: kotlinx.coroutines.CoroutineScope)
}
