/*
 * Receives the outcome of a logged-in session request. A ready session is used to send the pending
 * analytics batch. An error is logged and GvpAnalytics.loginAnonymous is called instead.
 */
package com.lordalin.video.stv.analytics

import android.content.Context
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener as GvpSessionListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.Logger

class SessionListener(private val context: Context) : GvpSessionListener {

    override fun onSessionReady(session: GvpSession) {
        GvpAnalytics.sendEventsBatch(context, session)
    }

    override fun onSessionError(exception: GVPNetworkException) {
        Logger.info("GVPAnalytics", "[onSessionRequestFailure] Analytics batch not sent on a logged session")
        GvpAnalytics.loginAnonymous(context)
    }
}
