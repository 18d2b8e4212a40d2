/*
 * Forwards either session outcome, ready or error, to GVPClient.cleanData together with the
 * wrapped listener, and never calls that listener directly.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;

final class ForwardingSessionListener implements SessionListener {

    final GvpSession session;
    final SessionListener listener;

    ForwardingSessionListener(GvpSession session, SessionListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void onSessionError(GVPNetworkException exception) {
        GVPClient.cleanData(session, listener);
    }

    @Override
    public void onSessionReady(GvpSession session) {
        // This uses the session passed in, which shadows the field. The stored session is only
        // used on the error path.
        GVPClient.cleanData(session, listener);
    }

}
