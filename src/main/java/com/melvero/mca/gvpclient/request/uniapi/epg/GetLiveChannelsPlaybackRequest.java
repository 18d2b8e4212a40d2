package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

/**
 * Hace una petición para obtener una lista de urls de playback de canales. Realiza la
 * petición paginada y, tras obtener el resultado, resuelve el modo de cada uno de los canales
 * obtenidos en el repositorio de contenidos.
 * 
 */
public class GetLiveChannelsPlaybackRequest<R> extends UniapiPaginatedRequest<R> {

    /**
     * When null, processData skips mode resolution.
     */
    protected ContentRepository channelStore;

	@Override
    public void processData(GVPPaginatedList<R> data) {
        if (data != null && channelStore != null) {
            // Unchecked cast: data.list must be a non-null ArrayList of LiveChannel, or the loop
            // throws.
            for (LiveChannel channel : (ArrayList<LiveChannel>) (ArrayList) data.list) {
                channelStore.resolveChannelMode(channel);
            }
        }

    }

    /**
     * Always LiveChannel elements, whatever R is, which is what the cast in processData relies on.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<LiveChannel>>>() {
        }.getType();
    }
}
