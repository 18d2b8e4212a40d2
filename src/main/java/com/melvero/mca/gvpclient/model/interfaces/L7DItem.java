/*
 * Combines Item with four other item interfaces and adds title, movie type, release date and
 * distributor accessors; EMPTY_ID fixes 0 as the empty id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * representation of last_seven_day model
 */
public interface L7DItem extends Item,VideoFrameItem,EditorialItem,CommercializationItem,TordeRixItem{

    long EMPTY_ID = 0;

    String getTitle();

    MovieType getMovieType();

    long getReleaseDate();
    String getDistributor();

    boolean isEmpty();
}
