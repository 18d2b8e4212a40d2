package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import java.util.List;

/**
 * MAIL section of the global key values: the e-mail domains that are refused.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mail {

    @JsonProperty("DOMAIN_BLACK_LIST")
    @Key("DOMAIN_BLACK_LIST")
    public List<String> domainBlackList;
}
