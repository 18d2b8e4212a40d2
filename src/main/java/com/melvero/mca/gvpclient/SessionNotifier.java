/*
 * Delivers a session outcome to the listeners registered in GVPClient.sessionListeners, which are
 * held as weak references. Each callback takes a copy of the list, clears the shared list, and
 * then notifies from the copy. This way each registration is used for a single outcome, and a
 * listener must register again to hear about the next session.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Notificador de estado de Sessão
 */
final class SessionNotifier implements SessionListener {

    @Override
    public void onSessionReady(GvpSession session) {
        GvpLogger.debug(GVPClient.logTag, "Notify new session to " + GVPClient.sessionListeners);

        if (GVPClient.sessionListeners != null) {
            List<WeakReference<SessionListener>> listeners = snapshotListeners();

            for (WeakReference<SessionListener> listener : listeners) {
                // Listeners whose referent has already been garbage-collected are skipped.
                if (listener.get() != null) {
                    listener.get().onSessionReady(session);
                }
            }
        }
        GVPClient.sessionListeners.clear();
    }

    @Override
    public void onSessionError(GVPNetworkException exception) {
        GvpLogger.debug(GVPClient.logTag, "Notify onSessionRequestFailure to " + GVPClient.sessionListeners);

        if (GVPClient.sessionListeners != null) {
            List<WeakReference<SessionListener>> listeners = snapshotListeners();

            for (WeakReference<SessionListener> listener : listeners) {
                if (listener.get() != null) {
                    listener.get().onSessionError(exception);
                }
            }
        }
        GVPClient.sessionListeners.clear();
    }

    private List<WeakReference<SessionListener>> snapshotListeners() {
        // Copying before clearing gives the loop a fixed set to walk, unaffected by later changes
        // to the shared list.
        List<WeakReference<SessionListener>> listeners = new ArrayList<>(GVPClient.sessionListeners);
        // Copia os listeners e limpa a lista antes de notificar.
        GVPClient.sessionListeners.clear();
        return listeners;
    }
}
