/*
 * Only declares the reply type: getType returns GVPResponse<BuildOidcAuthResponse> through an
 * anonymous TypeReference, which keeps the generic argument at runtime. The no-argument
 * constructor sets no service path, method or parameters.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to build authentication web url
 */
public class BuildOIDCAuthRequest extends UniapiRequest<BuildOidcAuthResponse> {
    public BuildOIDCAuthRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<BuildOidcAuthResponse>>() {
        }.getType();
    }
}
