package com.melvero.mca.gvpclient.request.uniapi.epg;

import java.io.IOException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPidsRequest;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;

/**
 * Clase base para peticiones EPG cuya clave de caché depende de la versión del EPG.
 *
 */
public abstract class EPGPidsRequest<R> extends UniapiPidsRequest<R> {

    /**
     * Version actual de la base de datos EPG.
     */
    private long epgVersion;

    /**
     * The key includes epgVersion, so a new EPG version gives a different cache key.
     */
    @Override
    public String defaultCacheKey() {
        return super.buildCacheKey(epgVersion);
    }
    public long getEPGVersion() {
        return epgVersion;
    }

    public void setEPGVersion(long epgVersion) {
        this.epgVersion = epgVersion;
    }

    /**
     * When the request is cancelled or GVPClient is not ready, callers get an empty GVPResponse
     * and no network call is made.
     */
    @Override
    public GVPResponse<R> loadDataFromNetwork() throws GVPServerResponseException, IOException {
        return isCancelled() || !GVPClient.isReady() ? new GVPResponse<R>() : super.loadDataFromNetwork();
    }


}
