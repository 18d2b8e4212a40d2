/*
 * Declares a uniapi request whose reply is decoded as a GVPResponse wrapping a SimpleItem. No
 * endpoint or parameters are set here.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class TagProductRequest extends UniapiRequest<SimpleItem> {
	
    @Override
    public Type getType() {
        // SimpleItem must match the class's type argument for the decoded result to fit it.
        return new TypeReference<GVPResponse<SimpleItem>>() {
            // Do nothing
        }.getType();
    }
    
}
