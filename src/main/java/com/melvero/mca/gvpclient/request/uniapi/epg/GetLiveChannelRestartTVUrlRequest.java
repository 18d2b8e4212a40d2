/*
 * Fetches a RestartTVUrl for one live channel, and declares GVPResponse<RestartTVUrl> as the
 * response type.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * 
 * Obtiene una instancia del modelo RestartTVUrl para un canal en directo.
 *
 */
public class GetLiveChannelRestartTVUrlRequest extends UniapiRequest<RestartTVUrl> {

    @Override
    public Type getType() {
        // The anonymous subclass keeps the generic argument, which erasure would otherwise drop.
        return new TypeReference<GVPResponse<RestartTVUrl>>() {
        }.getType();
    }
}
