/*
 * Builds the request that calls GetUser on UserService.svc with a given session and decodes the
 * reply as a GVPResponse wrapping a User. Only the session constructor sets the endpoint and the
 * retry policy.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Get the details of the user.
 * 
 */
public class GetUserRequest extends UniapiRequest<User> {
    
    public GetUserRequest() {
        // Do nothing
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<User>>() {
            // Do nothing
        }.getType();
    }

    /**
     * Passes the session to the superclass before setting the endpoint, then installs
     * GVPNoRetryPolicy. No parameters are added here.
     */
    public GetUserRequest(GvpSession session) {
        super(session);
        servicePath = "UserService.svc/"; 
        method = "GetUser";
        setRetryPolicy(new GVPNoRetryPolicy());
    }
}
