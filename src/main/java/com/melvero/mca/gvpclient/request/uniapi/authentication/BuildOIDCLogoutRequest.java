/*
 * Only declares the reply type: getType returns GVPResponse<BuildOidcLogoutResponse> through an
 * anonymous TypeReference subclass, so the generic argument survives erasure. No service path,
 * method or parameters are set by the constructor.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to build logout web url
 */
public class BuildOIDCLogoutRequest extends UniapiRequest<BuildOidcLogoutResponse> {
    public BuildOIDCLogoutRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<BuildOidcLogoutResponse>>() {
        }.getType();
    }
}
