package com.melvero.mca.gvpclient.request.uniapi.registration;

import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Gets the current state of the data associated with the user's registration and
 * subscriptions.
 * 
 */
public class GetRegistrationFieldsRequest extends UniapiRequest<List<Field>> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Type getType() {
        // The anonymous subclass keeps the nested type GVPResponse<List<Field>>, so each list
        // element is read as a Field.
        return (new TypeReference<GVPResponse<List<Field>>>() {
        }).getType();
    }
}
