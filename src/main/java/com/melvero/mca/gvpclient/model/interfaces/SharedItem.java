package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * An item that can be shared; like VoDItem it extends Item.
 */
public interface SharedItem extends Item, SharedItemType {

    long getId();
    MovieType getMovieType();
    String getTitle();
    String getShortDescription();
    String getSerieName();
}
