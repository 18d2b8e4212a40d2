package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import java.util.HashMap;
import java.util.List;

/**
 * MY_TV section of the global key values: the order of the rows, keyed by device (or "default").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyTv {

    @JsonProperty("ROWS_ORDERED")
    @Key("ROWS_ORDERED")
    public HashMap<String, List<Integer>> rowsOrdered;
}
