/*
 * getType alone is defined, returning GVPResponse<Boolean> by way of an anonymous TypeReference so
 * the generic argument is not erased. Nothing about the path, method or parameters is set here.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to recover password
 */
public class RecoverPasswordRequest extends UniapiRequest<Boolean> {
    public RecoverPasswordRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {
        }.getType();
    }
}
