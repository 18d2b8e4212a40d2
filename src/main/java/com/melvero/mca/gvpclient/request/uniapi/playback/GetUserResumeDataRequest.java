/*
 * Defines a paginated uniapi request whose reply is decoded as a GVPResponse holding a
 * GVPPaginatedList of ResumeData entries.
 */
package com.melvero.mca.gvpclient.request.uniapi.playback;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to get a resume data for the user
 */
public class GetUserResumeDataRequest extends UniapiPaginatedRequest<ResumeData> {

    @Override
    public Type getType() {
        // The anonymous subclass keeps the nested generic type at runtime, which erasure would
        // drop from a plain class literal.
        return (new TypeReference<GVPResponse<GVPPaginatedList<ResumeData>>>() {
        }).getType();
    }


}
