/*
 * Only declares the reply type, GVPResponse<String>, through an anonymous TypeReference that keeps
 * the generic argument at runtime. The constructor sets no service path, method or parameters.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Gets the registration autologin Url
 */
public class GetRegistrationAutologinURL extends UniapiRequest<String> {
    public GetRegistrationAutologinURL() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<String>>() {
        }.getType();
    }
}
