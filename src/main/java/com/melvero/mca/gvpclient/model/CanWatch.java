package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The window in which the user may watch an item.
 */
public class CanWatch {
    @Key("StartDate")
    public long startDate;
    @Key("ExpirationDate")
    public long expirationDate;
}
