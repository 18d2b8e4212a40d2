/*
 * Reports a playback event; no response payload is expected, so the type is GVPResponse<Void>.
 */
package com.melvero.mca.gvpclient.request.uniapi.event;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Notifica un evento de reproducción.
 */
public class AddEventPlaybackRequest extends UniapiRequest<Void> {

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Void>>() {
        }.getType();
    }
}
