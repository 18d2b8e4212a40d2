/*
 * Declares the paginated uniapi request for movie tags, decoding each page as a GVPResponse
 * wrapping a GVPPaginatedList of MovieTag.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetMoviesTagsRequest extends UniapiPaginatedRequest<MovieTag> {
    
    @Override
    public Type getType() {
        // The anonymous subclass keeps the nested generic arguments at runtime for the decoder.
        return new TypeReference<GVPResponse<GVPPaginatedList<MovieTag>>>() {
            // Do nothing
        }.getType();
    }
}
