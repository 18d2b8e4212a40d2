package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Hace una petición para obtener una lista de urls de playback de canales, para actualizar su
 * estado.
 * 
 */
public class GetLiveChannelsPlaybackForUpdatedStatusRequest extends
        GetLiveChannelsPlaybackRequest<LiveChannel> {

    /**
     * Same type as the parent. The inherited processData still resolves the mode of each channel.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<LiveChannel>>>() {
        }.getType();
    }
}
