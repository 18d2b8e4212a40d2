/*
 * Handles the reply to an anonymous token request. On success it builds a fresh GvpSession from
 * the given configuration, sets the received token on it and sends the pending analytics batch
 * through GvpAnalytics.sendEventsBatch with that session. On failure it only logs; nothing is sent
 * or reset here.
 */
package com.lordalin.video.stv.analytics

import android.content.Context
import com.melvero.mca.gvpclient.GVPConfiguration
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.Logger

class AnonymousSessionListener(private val context: Context,
                               private val config: GVPConfiguration
                              ) : GVPRequestListener<AccessToken>() {

    override fun onGvpRequestSuccess(token: AccessToken?) {
        val profileSession = GvpSession(context, config)
        profileSession.accessToken = token
        GvpAnalytics.sendEventsBatch(context, profileSession)
    }

    override fun onGvpRequestFailure(spiceException: GVPNetworkException?) {
        Logger.info("GVPAnalytics", "[sendEventsBatchAsAnonymous.onSessionRequestFailure] " +
                "Analytics batch not sent on anonymous session")
    }
}
