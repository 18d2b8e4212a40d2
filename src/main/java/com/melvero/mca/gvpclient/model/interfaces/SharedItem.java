package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * Standalone interface, unlike VoDItem it does not extend Item.
 */
public interface SharedItem {

    long getId();
    MovieType getMovieType();
    String getTitle();
    String getShortDescription();
    String getSerieName();
}
