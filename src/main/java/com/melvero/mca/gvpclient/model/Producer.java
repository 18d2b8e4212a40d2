package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The producer of a catalogue item; its id is the item's provider id.
 */
public class Producer {
    @Key("ID")
    public long id;
    @Key("Title")
    public String title;
}
