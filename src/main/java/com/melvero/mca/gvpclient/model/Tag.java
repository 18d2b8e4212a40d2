package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A tag set on a catalogue item.
 */
public class Tag {
    @Key("ID")
    public long id;
    @Key("Name")
    public String name;
}
