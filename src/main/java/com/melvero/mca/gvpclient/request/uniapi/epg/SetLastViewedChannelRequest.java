/*
 * Records the user's last viewed channel; the server's answer is read as a GVPResponse wrapping a
 * Boolean.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Establece el &uacute;ltimo canal visto.
 */
public class SetLastViewedChannelRequest extends UniapiRequest<Boolean> {

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {
        }.getType();
    }
}
