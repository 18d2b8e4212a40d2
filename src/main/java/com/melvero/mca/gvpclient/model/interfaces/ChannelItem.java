package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Adds title, image URL and call letter accessors to Item.
 */
public interface ChannelItem extends Item {

    String getTitle();
    String getChannelImageUrl();
    String getCallLetter();
}
