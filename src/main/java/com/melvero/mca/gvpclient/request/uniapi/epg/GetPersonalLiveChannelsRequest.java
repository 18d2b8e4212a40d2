/*
 * Fetches a user's personal live channels; as an EPGRequest, its cache key is built from the EPG
 * version.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * 
 * Obtiene los canales en directo personales de un usuario.
 *
 */
public class GetPersonalLiveChannelsRequest extends EPGRequest<PersonalLiveChannels> {

    @Override
    public Type getType() {
        // The response type is GVPResponse<PersonalLiveChannels>.
        return new TypeReference<GVPResponse<PersonalLiveChannels>>() {
        }.getType();
    }
}
