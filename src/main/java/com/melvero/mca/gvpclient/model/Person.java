package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A person named in a title's staff.
 */
public class Person {
    @Key("ID")
    public long id;
    @Key("Title")
    public String title;
}
