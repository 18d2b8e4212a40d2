package com.melvero.mca.gvpclient.request.uniapi.registration;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Command to remove the trusted device
 */
public class RemoveTrustedDeviceRequest extends UniapiRequest<Boolean> {

    /**
     * Construct Remove Trusted Device request
     * 
     */
    public RemoveTrustedDeviceRequest() {
    }

    @Override
    public Type getType() {
        return (new TypeReference<GVPResponse<Boolean>>() {
        }).getType();
    }

    /**
     * Remove a trusted Device
     * 
     * @param session
     *            GVP Session
     * @param trustedDeviceTypeId
     *            trusted DeviceType ID
     * @param trustedDeviceId
     *            trusted device ID
     */
    public RemoveTrustedDeviceRequest(GvpSession session, String trustedDeviceTypeId, String trustedDeviceId) {
        // Only the two identifiers are sent; no friendly name is needed to remove a device.
        super(session);
        servicePath = "RegistrationService.svc/";
        method = "RemoveTrustedDevice";
        parameters.put("trustedDeviceTypeId", trustedDeviceTypeId);
        parameters.put("trustedDeviceId", trustedDeviceId);

        // Priority 0 matches ModifyTrustedDeviceRequest.
        setPriority(0);
        // A failed remove is not retried.
        setRetryPolicy(new GVPNoRetryPolicy());
    }


}
