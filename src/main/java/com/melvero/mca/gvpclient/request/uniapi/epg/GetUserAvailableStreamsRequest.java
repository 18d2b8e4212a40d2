/*
 * Fetches the streams available to a user, with an EPG-versioned cache key, and prints a channel
 * count in toString.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.model.UserAvailableStreams;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Obtiene los streams disponibles para un usuario.
 */
public class GetUserAvailableStreamsRequest extends EPGPidsRequest<UserAvailableStreams> {
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<UserAvailableStreams>>() {
        }.getType();
    }

    @Override
    public String toString() {
        // Stays 0 when the request has no liveChannelIds parameter.
        int channels_size = 0;
        if (parameters.containsKey("liveChannelIds")) {
            // Counts the comma-separated ids, so "10,20,30" gives 3; an empty string still gives
            // 1, because split returns one empty element.
            channels_size = parameters.get("liveChannelIds").split(",").length;
        }
        return "" + super.toString() + "[ channels_size=" + channels_size + ", " + parameters + "]";
    }

}
