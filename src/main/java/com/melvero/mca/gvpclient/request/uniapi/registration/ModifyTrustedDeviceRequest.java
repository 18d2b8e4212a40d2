package com.melvero.mca.gvpclient.request.uniapi.registration;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Command to modify friendly name and enabled state for the trusted device
 */
public class ModifyTrustedDeviceRequest extends UniapiRequest<Boolean> {

    /**
     * Construct Modify Trusted device request
     * 
     */
    public ModifyTrustedDeviceRequest() {
    }

    @Override
    public Type getType() {
        return (new TypeReference<GVPResponse<Boolean>>() {
        }).getType();
    }

    /**
     * Modify a trusted Device
     * 
     * @param session
     *            Gvp Session
     * @param trustedDeviceTypeId
     *            trusted DeviceType ID
     * @param trustedDeviceId
     *            trusted device ID
     * @param friendlyName
     *            friendly Name
     * @param notificationToken
     *            notification Token, only sent when enabled
     * @param enabled
     *            enabled state
     */
    public ModifyTrustedDeviceRequest(GvpSession session, String trustedDeviceTypeId, String trustedDeviceId,
            String friendlyName, String notificationToken, boolean enabled) {
        // Chaining first sets path, method, base parameters, priority and retry policy, so the
        // token is added last.
        this(session, trustedDeviceTypeId, trustedDeviceId, friendlyName, enabled);
        // When enabled is false the token is never sent, even if one is given; a null token is
        // stored when enabled.
        if (enabled)
            parameters.put("notificationToken", notificationToken);
    }

    /**
     * Modify a trusted Device
     * 
     * @param session
     *            Gvp Session
     * @param trustedDeviceTypeId
     *            trusted DeviceType ID
     * @param trustedDeviceId
     *            trusted device ID
     * @param friendlyName
     *            friendly Name
     * @param enabled
     *            enabled state
     */
    public ModifyTrustedDeviceRequest(GvpSession session, String trustedDeviceTypeId, String trustedDeviceId,
            String friendlyName, boolean enabled) {
        super(session);
        servicePath = "RegistrationService.svc/";
        method = "ModifyTrustedDevice";
        parameters.put("trustedDeviceTypeId", trustedDeviceTypeId);
        parameters.put("trustedDeviceId", trustedDeviceId);
        parameters.put("friendlyName", friendlyName);
        // The flag is sent as the text "true" or "false".
        parameters.put("enabled", String.valueOf(enabled));

        // Priority 0 is set here and in RemoveTrustedDeviceRequest; the other requests shown keep
        // the inherited priority.
        setPriority(0);
        // A failed modify is not retried, unlike the heart beat requests.
        setRetryPolicy(new GVPNoRetryPolicy());
    }
}
