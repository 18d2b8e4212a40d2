package com.melvero.mca.gvpclient.model.type;

/**
 * An event that analytics can send: its value is the event name written to the backend.
 */
public interface EventType {
    String value();
}
