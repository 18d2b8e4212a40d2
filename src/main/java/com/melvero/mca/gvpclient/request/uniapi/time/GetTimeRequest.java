/*
 * Builds the request for TimeService.svc whose reply is decoded as a GVPResponse wrapping a Long
 * server timestamp. Only the configuration constructor fills in the endpoint, the parameters and
 * the retry policy.
 */
package com.melvero.mca.gvpclient.request.uniapi.time;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Retrieves the time (as a timestamp) on the server.
 * 
 */
public class GetTimeRequest extends UniapiRequest<Long> {
    
    /**
     * Leaves servicePath, method and parameters at their inherited values, so this request is not
     * ready to send on its own.
     */
    public GetTimeRequest() {
        // Do nothing
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Long>>() {
            // Do nothing
        }.getType();
    }
    
    /**
     * Sets the service path, the GetTime method and the deviceType parameter taken from the
     * configuration, then installs GVPNoRetryPolicy as the retry policy.
     */
    public GetTimeRequest(GVPConfiguration gvpConfiguration) {
        super(gvpConfiguration);
        servicePath = "TimeService.svc/"; 
        method = "GetTime";
        parameters.put("deviceType", this.gvpConfiguration.getDeviceTypeText());
        setRetryPolicy(new GVPNoRetryPolicy());
    }
}
