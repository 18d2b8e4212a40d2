package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;
import java.util.List;

/**
 * MAIL section of the global key values: the e-mail domains that are refused.
 */
public class Mail {

    @Key("DOMAIN_BLACK_LIST")
    public List<String> domainBlackList;
}
