/*
 * Builds a trusted-device login, a POST to AuthenticationService.svc/LoginTrustedDevice whose
 * parameters are the configured device type and instance id plus the configuration's device id,
 * answered with an AccessToken inside a GVPResponse. The constructor passes the device id to
 * configure, which fills in everything else.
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
 * This class represents the Trusted Device Login Service.
 */
public class LoginTrustedDeviceRequest extends UniapiRequest<AccessToken> {

    /**
     * Leaves the service path, method and parameters unset.
     */
    public LoginTrustedDeviceRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<AccessToken>>() {
        }.getType();
    }

    /**
     * Creates a new Trusted Device Login Request.
     *
     * @param gvpConfiguration {@link GVPConfiguration} holding GVP configuration.
     */
    public LoginTrustedDeviceRequest(GVPConfiguration gvpConfiguration) {
        super(gvpConfiguration);
        this.configure(gvpConfiguration.getDeviceId());
    }

    private void configure(String deviceID) {
        this.servicePath = "AuthenticationService.svc/";
        this.method = "LoginTrustedDevice";
        this.httpMethod = "POST";
        this.parameters.put("deviceType", this.gvpConfiguration.getDeviceTypeText());
        this.parameters.put("instanceId", this.gvpConfiguration.getInstanceIdText());
        // deviceId is in caseSensitiveParameters, so its value keeps its case when signed, while
        // its key is signed as deviceid.
        this.parameters.put("deviceId", deviceID);
        this.setRetryPolicy(new GVPNoRetryPolicy());
    }
}
