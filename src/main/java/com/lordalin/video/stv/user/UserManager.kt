package com.lordalin.video.stv.user

import android.content.Context
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.request.uniapi.user.GetUserRequest
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.logging.Logger
import com.lordalin.video.stv.di.coreComponent
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.profile.SessionProvider
import app.gvp.GvpClientHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

object UserManager : KoinComponent, Logger by coreComponent {
    /**
     * Cached until clearUser, so both getUser overloads skip the backend once it is set.
     */
    var currentUser: User? = null
        private set
    fun clearUser() {
        currentUser = null
    }

    /**
     * A cached user is returned at once; otherwise it is fetched off the caller's thread and
     * delivered on the UI thread.
     */
    fun getUser(context: Context, then: (User?, GVPNetworkException?) -> Unit) {
        info("UserManager", "[getUser] ${currentUser}")
        val user = currentUser

        if (user != null)
            then(user, null)
        else {
            GlobalScope.launch(CoroutineExecutor.getScheduler()) {
                val sessionProvider: SessionProvider = getKoin().get()
                // A missing session is reported to then with the session error.
                sessionProvider.getSession(context) { session, sessionError ->
                    if (session == null) {
                        context.runOnUiThread {
                            then(null, sessionError)
                        }
                        return@getSession
                    }
                    getUser(session) { user, gvpNetworkException ->
                        context.runOnUiThread {
                            then(user, gvpNetworkException)
                        }
                    }
                }
            }
        }

    }

    /**
     * This overload does not switch threads; then runs wherever fetch calls back.
     */
    fun getUser(
        session: GvpSession?,
        then: (User?, GVPNetworkException?) -> Unit
    ) {
        info("UserManager", "[getUser] ")

        val user = currentUser
        if (user != null)
        // If we already have a user, return it
            then(user, null)
        else if (session != null) {
            info("UserManager", "[getUser] user is null but session is not")
            // If we have a session, obtain the user from backend
            val request = GetUserRequest(session)
            GvpClientHelper.fetch(request) { fetchedUser: User?, fetchError: GVPNetworkException? ->
                // If we have user, store it and report its id to analytics
                if (fetchedUser != null) {
                    // Only a non-null result is cached, so a failed fetch is tried again on the
                    // next call.
                    currentUser = fetchedUser
                    AnalyticsTracker.setUserId(fetchedUser.id);
                }


                // Called even when fetchedUser is null, so callers see fetchError.
                then(fetchedUser, fetchError)
            }
        } else {
            // If we have neither user nor session, log this
            debug("UserManager", "[getUser] user is null and session is null")
        }
    }
}
