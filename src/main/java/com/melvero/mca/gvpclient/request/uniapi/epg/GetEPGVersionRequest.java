package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Comprueba la version actual del EPG para ver si ha cambiado.
 */
public class GetEPGVersionRequest extends UniapiRequest<Long> {

    /**
     * The anonymous TypeReference keeps the generic type GVPResponse<Long>, which erasure would
     * otherwise lose.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Long>>() {
        }.getType();
    }
}
