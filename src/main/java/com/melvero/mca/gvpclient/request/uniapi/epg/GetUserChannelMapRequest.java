/*
 * Fetches the user's channel map; the class is marked deprecated, and its response type is
 * GVPResponse<ChannelUserMap>.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Hace una petición para obtener el mapa de canales del usuario.
 * 
 */
@Deprecated
public class GetUserChannelMapRequest extends UniapiRequest<ChannelUserMap> {

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<ChannelUserMap>>() {
        }.getType();
    }
}
