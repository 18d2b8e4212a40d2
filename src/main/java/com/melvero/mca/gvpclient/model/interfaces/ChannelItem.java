package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Adds title, image URL, call letter and home-block accessors to Item.
 */
public interface ChannelItem extends Item {

    String getChannelTitle();
    String getChannelImageUrl();
    String getCallLetter();
    Boolean isHomeBlocked();
}
