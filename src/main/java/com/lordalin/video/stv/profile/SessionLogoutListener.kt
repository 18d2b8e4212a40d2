/*
 * Listener that closeSession sets on the session being dropped. Whichever outcome the session
 * reports, it clears the client's session data and resets EpgSync if an instance exists.
 */
package com.lordalin.video.stv.profile

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.cache.EpgSync
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException

class SessionLogoutListener internal constructor() : SessionListener {
    override fun onSessionError(exception: GVPNetworkException?) {
        GVPClient.cleanSessionData()
        EpgSync.getInstance()?.reset()
    }

    override fun onSessionReady(session: GvpSession?) {
        GVPClient.cleanSessionData()
        EpgSync.getInstance()?.reset()
    }
}
