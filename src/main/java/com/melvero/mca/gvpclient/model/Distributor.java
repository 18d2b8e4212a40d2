package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The distributor of a catalogue item.
 */
public class Distributor {
    @Key("ID")
    public long id;
    @Key("Title")
    public String title;
}
