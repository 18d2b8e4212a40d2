package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.AcceptServices;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Accepts the services agreement for a user.
 * 
 */
public class AcceptServicesAgreementRequest extends UniapiRequest<List<AcceptServices>> {
        
    /**
     * Decoding uses AcceptServices elements, so anything read from the result must match that model.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<List<AcceptServices>>>() {
            // Do nothing
        }.getType();
    }
}
