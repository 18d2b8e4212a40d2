/*
 * Keeps the current session in memory and in private shared preferences, exposed through the state
 * property. Reading state uses the in-memory copy or loads one from preferences, and returns it
 * only while its access token is unexpired. Setting a different session object wipes memory and
 * preferences, then stores and persists the new one. clearState wipes both.
 */
package cache.local

import android.content.Context
import app.res.Session
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.isExpired
import org.koin.core.KoinComponent
import org.koin.core.get

class SessionStore : PendingStateStore, KoinComponent {

    /**
     * In-memory copy. Null means not loaded yet, cleared, or nothing stored.
     */
    private var cachedSession: Session? = null

    /**
     * Valida si una sesión retornada desde caché sigue siendo válida o no.
     */
    private fun validateSession(session: Session?): Session? {
        // An expired session is reported as null but stays in cachedSession.
        return session?.takeIf { !it.accessToken.isExpired }
    }

    private fun loadSession(): Session? {
        return get<Context>()
            .getSharedPreferences(prefName, Context.MODE_PRIVATE)
            ?.let {
                val token = it.getString(tokenKey, null)
                val expiration = it.getLong(expirationKey, 0)
                val bffToken = it.getString(bffTokenKey, null)
                val bffRefreshToken = it.getString(bffRefreshTokenKey, null)
                // A missing token or a zero expiration counts as no stored session.
                if (token != null && expiration != 0L) {
                    AccessToken(token, expiration).let { accessToken ->
                        if (!accessToken.isExpired) {
                            // Only the access token and the two BFF tokens are stored, so the
                            // fourth constructor argument is always an empty string here.
                            Session(accessToken, bffToken, bffRefreshToken, "")
                        } else null
                    }
                } else null
            }
    }

    /**
     * commit writes synchronously before returning.
     */
    private fun clearPreferences() {
        get<Context>()
            .getSharedPreferences(prefName, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .commit()
    }

    private fun saveSession(session: Session) {
        get<Context>()
            .getSharedPreferences(prefName, Context.MODE_PRIVATE)
            .edit()
            .apply {
                putString(tokenKey, session.accessToken.token)
                putLong(expirationKey, session.accessToken.expiration)
                putString(bffTokenKey, session.bffAccessToken)
                putString(bffRefreshTokenKey, session.bffRefreshToken)
            }.commit()
    }

    override var state: Session?
        get() {
            // Preferences are read only when nothing is cached. A null load is cached as null, so
            // the next read tries preferences again.
            return (cachedSession ?: loadSession().also { cachedSession = it })
                .let { validateSession(it) }
        }
        set(newSession) {
            // Compares by identity, so assigning the same object does nothing, while an equal but
            // distinct object rewrites storage.
            if (newSession !== cachedSession) {
                // Clearing first means a null assignment leaves no stored tokens behind.
                clearState()
                cachedSession = newSession
                newSession?.let { saveSession(it) }
            }
        }

    override fun clearState() {
        cachedSession = null
        clearPreferences()
    }

    companion object {
        /**
         * Preference file name and keys. Changing them makes sessions stored earlier unreadable.
         */
        private const val prefName = "gvpsession"
        private const val tokenKey = "token"
        private const val expirationKey = "expiration"
        private const val bffTokenKey = "bff_access_token"
        private const val bffRefreshTokenKey = "bff_refresh_token"
    }

}
