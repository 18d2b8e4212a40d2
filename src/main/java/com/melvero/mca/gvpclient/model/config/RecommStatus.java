package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * RECOMM_STATUS section of the global key values: which recommendation services are active.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommStatus {

    @JsonProperty("GENERAL_RECOMM_ACTIVE")
    @Key("GENERAL_RECOMM_ACTIVE")
    public boolean generalRecommActive;

    @JsonProperty("UC_SEARCH_GHOST")
    @Key("UC_SEARCH_GHOST")
    public boolean ucSearchGhost;
}
