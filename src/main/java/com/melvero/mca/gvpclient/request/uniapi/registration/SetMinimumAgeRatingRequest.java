/*
 * Defines a uniapi request whose reply is decoded as a GVPResponse carrying a Boolean.
 */
package com.melvero.mca.gvpclient.request.uniapi.registration;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Command to change user's min age rating
 *
 */
public class SetMinimumAgeRatingRequest extends UniapiRequest<Boolean> {

    @Override
    public Type getType() {
        // Returns the captured GVPResponse<Boolean> type that is used to decode the reply.
        return (new TypeReference<GVPResponse<Boolean>>() {}).getType();
    }
}
