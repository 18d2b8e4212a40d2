package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * RECOMM_STATUS section of the global key values: which recommendation services are active.
 */
public class RecommStatus {

    @Key("GENERAL_RECOMM_ACTIVE")
    public boolean generalRecommActive;

    @Key("UC_SEARCH_GHOST")
    public boolean ucSearchGhost;
}
