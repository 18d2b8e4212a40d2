package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * EPG section of the global key values.
 */
public class EpgGlobal {

    @Key("DOWNLOAD_BY_COMMERCIAL_OFFER")
    public boolean downloadByCommercialOffer;
}
