package app.auth3

import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse

import app.res.ResultCallback2

import kotlinx.coroutines.CoroutineScope

interface BuildOidcLogoutUseCase {
    /**
     * The result arrives through listener, not a return value, and scope runs the work.
     */
    operator fun invoke(
            listener: ResultCallback2<BuildOidcLogoutResponse>,
            scope: CoroutineScope
    )

    /** The same call under the name the logout screen uses. */
    fun buildOidcLogout(listener: ResultCallback2<BuildOidcLogoutResponse>, scope: CoroutineScope) = invoke(listener, scope)
}
