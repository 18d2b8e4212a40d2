/*
 * Declares the paginated uniapi request for user rights, decoding each page as a GVPResponse
 * wrapping a GVPPaginatedList of UserRight.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class GetUserRightsRequest extends UniapiPaginatedRequest<UserRight> {
    
    @Override
    public Type getType() {
        // UserRight must match the class's type argument, since the paginated superclass is typed
        // on the same element.
        return new TypeReference<GVPResponse<GVPPaginatedList<UserRight>>>() {
            // Do nothing
        }.getType();
    }
}
