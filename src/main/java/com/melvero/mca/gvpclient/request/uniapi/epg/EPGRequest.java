package com.melvero.mca.gvpclient.request.uniapi.epg;

import java.io.IOException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;

/**
 * Clase base para peticiones EPG cuya clave de caché depende de la versión del EPG.
 *
 */
public abstract class EPGRequest<R> extends UniapiRequest<R> {

    /**
     * Version actual de la base de datos EPG.
     */
    private long epgVersion;

    /**
     * The key follows epgVersion, so each EPG version has its own cache entry.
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
     * Cancelled requests, or calls made before GVPClient is ready, return an empty GVPResponse
     * instead of going to the network.
     */
    @Override
    public GVPResponse<R> loadDataFromNetwork() throws GVPServerResponseException, IOException {
        return isCancelled() || !GVPClient.isReady() ? new GVPResponse<R>() : super.loadDataFromNetwork();
    }
}
