package com.melvero.mca.gvpclient.request.uniapi.registration;

import android.text.TextUtils;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Command to register a trusted device
 */
public class RegisterTrustedDeviceRequest extends UniapiRequest<Boolean> {

    /**
     * Construct Register Trusted device request
     * 
     */
    public RegisterTrustedDeviceRequest() {
    }

    /**
     * Register a trusted Device
     * 
     * @param session
     *            GVP Session
     * @param trustedDeviceTypeId
     *            trusted DeviceType ID
     * @param trustedDeviceId
     *            trusted device ID
     * @param friendlyName
     *            friendly Name
     * @param notificationToken
     *            notification Token, only sent when not empty
     */
    public RegisterTrustedDeviceRequest(GvpSession session, String trustedDeviceTypeId, String trustedDeviceId,
            String friendlyName, String notificationToken) {
        // Chaining first sets path, method, base parameters and the no-retry policy, so the token
        // is added last.
        this(session, trustedDeviceTypeId, trustedDeviceId, friendlyName);
        // TextUtils.isEmpty is true for both null and "", so either leaves the key out; unlike
        // modify, this does not depend on any enabled flag.
        if (!TextUtils.isEmpty(notificationToken))
            parameters.put("notificationToken", notificationToken);
    }

    /**
     * Register a trusted Device
     * 
     * @param session
     *            GVP Session
     * @param trustedDeviceTypeId
     *            trusted DeviceType ID
     * @param trustedDeviceId
     *            trusted device ID
     * @param friendlyName
     *            friendly Name
     */
    public RegisterTrustedDeviceRequest(GvpSession session, String trustedDeviceTypeId, String trustedDeviceId,
            String friendlyName) {
        // This request keeps the inherited priority, unlike modify and remove, which set it to 0.
        super(session);
        servicePath = "RegistrationService.svc/";
        method = "RegisterTrustedDevice";
        parameters.put("trustedDeviceTypeId", trustedDeviceTypeId);
        parameters.put("trustedDeviceId", trustedDeviceId);
        parameters.put("friendlyName", friendlyName);

        // A failed register is not retried.
        setRetryPolicy(new GVPNoRetryPolicy());
    }

    @Override
    public Type getType() {
        // The result is read as a Boolean.
        return (new TypeReference<GVPResponse<Boolean>>() {
        }).getType();
    }

  

}
