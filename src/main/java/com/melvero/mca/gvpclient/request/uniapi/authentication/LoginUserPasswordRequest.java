package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * This class represents the Login User Password Service.
 */
public class LoginUserPasswordRequest extends UniapiRequest<AccessToken> {

    public LoginUserPasswordRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<AccessToken>>() {
        }.getType();
    }

    /**
     * Lets tests replace the POST method set by the constructor.
     */
    @VisibleForTesting
    public void setHTTPMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * Creates a new User Password Login Request.
     *
     * @param gvpConfiguration {@link GVPConfiguration} holding GVP configuration.
     * @param userName         The user name to try logging in with.
     * @param password         The password to try logging in with.
     */
    public LoginUserPasswordRequest(GVPConfiguration gvpConfiguration, String userName, String password) {
        super(gvpConfiguration);
        this.servicePath = "AuthenticationService.svc/";
        this.method = "LoginUserPassword";
        this.httpMethod = "POST";
        this.parameters.put("deviceType", this.gvpConfiguration.getDeviceTypeText());
        this.parameters.put("instanceId", this.gvpConfiguration.getInstanceIdText());
        // userName and password are listed as case sensitive, so their values are signed exactly
        // as given.
        this.parameters.put("userName", userName);
        this.parameters.put("password", password);
        // No retry, so failed credentials are never resubmitted automatically.
        this.setRetryPolicy(new GVPNoRetryPolicy());
    }
}
