/*
 * Builds a call to AuthenticationService.svc/Renew from a GvpSession, so the session's current
 * token goes into the query, and the reply is read as an AccessToken inside a GVPResponse.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class RenewRequest extends UniapiRequest<AccessToken> {

    public RenewRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<AccessToken>>() {
        }.getType();
    }

    public RenewRequest(GvpSession gvpSession) {
        super(gvpSession);
        this.servicePath = "AuthenticationService.svc/";
        this.method = "Renew";
        // Passes null rather than the GVPNoRetryPolicy the login requests use; how null is treated
        // is decided by setRetryPolicy.
        this.setRetryPolicy(null);
    }
}
