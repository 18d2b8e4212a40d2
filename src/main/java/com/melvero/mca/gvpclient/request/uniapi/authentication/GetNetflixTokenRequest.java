/*
 * Only declares the deserialization target: getType returns a GVPResponse of the class's token
 * model, built with an anonymous TypeReference so the generic argument is kept at runtime. The
 * constructor configures no path, method or parameters.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.model.NetflixToken;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to get a Netflix token
 */
public class GetNetflixTokenRequest extends UniapiRequest<NetflixToken> {
    public GetNetflixTokenRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<NetflixToken>>() {
        }.getType();
    }
}
