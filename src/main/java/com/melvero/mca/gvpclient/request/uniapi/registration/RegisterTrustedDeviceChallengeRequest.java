package com.melvero.mca.gvpclient.request.uniapi.registration;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ChallengeCode;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Command to request a challenge for a trusted device registration
 */
public class RegisterTrustedDeviceChallengeRequest extends UniapiRequest<ChallengeCode> {

    /**
     * Construct Register Trusted device challenge request
     * 
     */
    public RegisterTrustedDeviceChallengeRequest() {
    }

    /**
     * Register a trusted Device challenge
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
    public RegisterTrustedDeviceChallengeRequest(GvpSession session, String trustedDeviceTypeId, String trustedDeviceId,
            String friendlyName) {
        // The challenge is requested with the same three identifiers that
        // RegisterTrustedDeviceRequest sends.
        super(session);
        servicePath = "RegistrationService.svc/";
        method = "RegisterTrustedDeviceChallenge";
        parameters.put("trustedDeviceTypeId", trustedDeviceTypeId);
        parameters.put("trustedDeviceId", trustedDeviceId);
        parameters.put("friendlyName", friendlyName);

        // A failed challenge request is not retried, and no priority is set here, unlike modify
        // and remove.
        setRetryPolicy(new GVPNoRetryPolicy());
    }

    @Override
    public Type getType() {
        // The result is read as a ChallengeCode, not a Boolean like the other trusted-device
        // commands.
        return (new TypeReference<GVPResponse<ChallengeCode>>() {
        }).getType();
    }



}
