/*
 * Receives session outcomes; onSessionReady gets null after a trusted device is removed.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;

public interface SessionListener 
{
	void onSessionReady(GvpSession gvpSession);
	void onSessionError(GVPNetworkException ne);
}
