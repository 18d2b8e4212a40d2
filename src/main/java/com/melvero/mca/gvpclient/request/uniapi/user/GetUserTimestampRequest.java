/*
 * Declares a uniapi request for the user data timestamp, decoded as a GVPResponse wrapping a Long.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Returns the current user data timestamp.
 * 
 */
public class GetUserTimestampRequest extends UniapiRequest<Long> {
    
    @Override
    public Type getType() {
        // Long is boxed, so a null value in the reply decodes to null rather than zero.
        return new TypeReference<GVPResponse<Long>>() {
            // Do nothing
        }.getType();
    }
}
