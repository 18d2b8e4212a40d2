/*
 * Fetches one live channel by id and then, if a content repository is set, has it resolve the mode
 * of the returned channel.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Obtiene un canal en directo perteneciente al usuario logeado por su identificador.
 */
public class GetLiveChannelRequest extends UniapiRequest<LiveChannel> {

    /**
     * While this is null, processData leaves the channel exactly as received.
     */
    private ContentRepository channelStore;

    @Override
    public void processData(LiveChannel data) {
        // Both checks are needed: with a null response or no repository, the call is skipped.
        if (data != null && channelStore != null) {
            channelStore.resolveChannelMode(data);
        }
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<LiveChannel>>() {
        }.getType();
    }
}
