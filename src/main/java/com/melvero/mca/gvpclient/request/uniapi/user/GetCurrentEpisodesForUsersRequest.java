/*
 * Declares a uniapi request for current episodes whose reply is decoded as a GVPResponse wrapping
 * a List of CurrentEpisode. The class adds only that decoding type.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Obtains a list of the current episodes.
 * 
 */
public class GetCurrentEpisodesForUsersRequest extends UniapiRequest<List<CurrentEpisode>> {
    
    @Override
    public Type getType() {
        // Keep the element type equal to the class's type argument so the decoded result matches
        // what callers expect.
        return new TypeReference<GVPResponse<List<CurrentEpisode>>>() {
            // Do nothing
        }.getType();
    }
}
