/*
 * Builds the request that calls GetUserServices on UserService.svc and decodes the reply as a
 * GVPResponse wrapping a List of UserService. The endpoint, priority and retry policy are set only
 * by the session constructor.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Obtain the services associated to the user.
 * 
 */
public class GetUserServicesRequest extends UniapiRequest<List<UserService>> {
    
    /**
     * Leaves every request setting at its inherited value.
     */
    public GetUserServicesRequest() {
        // Do nothing
    }
    
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<List<UserService>>>() {
            // Do nothing
        }.getType();
    }
    
    /**
     * Unlike GetUserRequest, this also sets priority 0 before installing GVPNoRetryPolicy. The
     * meaning of 0 lies in the inherited setPriority.
     */
    public GetUserServicesRequest(GvpSession session) {
        super(session);
        servicePath = "UserService.svc/"; 
        method = "GetUserServices";
        setPriority(0);
        setRetryPolicy(new GVPNoRetryPolicy());
    }
}
