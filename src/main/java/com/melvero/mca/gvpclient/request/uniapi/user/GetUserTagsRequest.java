/*
 * Declares the paginated uniapi request for user tags, decoding each page as a GVPResponse
 * wrapping a GVPPaginatedList of UserTag.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetUserTagsRequest extends UniapiPaginatedRequest<UserTag> {
    
    @Override
    public Type getType() {
        // UserTag must match the class's type argument so the superclass and the decoder agree.
        return new TypeReference<GVPResponse<GVPPaginatedList<UserTag>>>() {
            // Do nothing
        }.getType();
    }
}
