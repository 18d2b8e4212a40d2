/*
 * Final step of session setup: applies the returned user services to the session, then reports the
 * session ready through its own listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;

import java.util.ArrayList;
import java.util.List;

class UserServicesListener extends GVPRequestListener<List<UserService>>{

    final GvpSession session;

    UserServicesListener(GvpSession session) {
        this.session = session;
    }

    @Override
    public void onGvpRequestSuccess(List<UserService> resultServices) {
        session.applyUserServices(resultServices);
        session.sessionListener.onSessionReady(session);
    }

    @Override
    public void onGvpRequestFailure(GVPNetworkException exception) {
        // A failed services request is treated as success with an empty list, so the session still
        // becomes ready, only without services.
        this.onGvpRequestSuccess(new ArrayList<>(0));
    }

}
