/*
 * Only declares how replies are deserialized: getType returns a GVPResponse of the class's token
 * model through an anonymous TypeReference, keeping the generic argument at runtime. The
 * constructor sets no path, method or parameters.
 */
package com.melvero.mca.gvpclient.request.uniapi.authentication;

import com.melvero.mca.gvpclient.model.AmazonToken;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to get an Amazon token
 */
public class GetAmazonTokenRequest extends UniapiRequest<AmazonToken> {
    public GetAmazonTokenRequest() {
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<AmazonToken>>() {
        }.getType();
    }
}
