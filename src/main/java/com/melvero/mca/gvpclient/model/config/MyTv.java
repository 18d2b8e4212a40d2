package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;
import java.util.HashMap;
import java.util.List;

/**
 * MY_TV section of the global key values: the order of the rows, keyed by device (or "default").
 */
public class MyTv {

    @Key("ROWS_ORDERED")
    public HashMap<String, List<Integer>> rowsOrdered;
}
