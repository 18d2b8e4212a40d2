/*
 * Builds an anonymous login call, a POST to AuthenticationService.svc/LoginAnonymous that carries
 * the device type and instance id from the configuration and is answered with an AccessToken
 * inside a GVPResponse.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * This class represents the Login Anonymous Service.
 */
public class LoginAnonymousRequest extends UniapiRequest<AccessToken> {

    /**
     * Leaves the service path, method and parameters unset.
     */
    public LoginAnonymousRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<AccessToken>>() {
        }.getType();
    }

    /**
     * Create a new request to login as an anonymous user.
     *
     * @param gvpConfiguration {@link GVPConfiguration} holding GVP configuration.
     */
    public LoginAnonymousRequest(GVPConfiguration gvpConfiguration) {
        super(gvpConfiguration);
        this.servicePath = "AuthenticationService.svc/";
        this.method = "LoginAnonymous";
        this.httpMethod = "POST";
        // Neither name is in caseSensitiveParameters, so getQueryString lowercases both keys and
        // values; instanceId, for example, is signed as instanceid.
        this.parameters.put("deviceType", this.gvpConfiguration.getDeviceTypeText());
        this.parameters.put("instanceId", this.gvpConfiguration.getInstanceIdText());
        this.setRetryPolicy(new GVPNoRetryPolicy());
    }
}
