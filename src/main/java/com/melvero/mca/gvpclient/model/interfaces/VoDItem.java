/*
 * Combines Item with the cover, editorial, landscape cover, commercialization and TordeRix
 * interfaces. It adds title, movie type, genre, duration, provider and distributor accessors, and
 * EMPTY_ID is 0.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.List;

/**
 * representation of vod model
 */
public interface VoDItem extends Item,CoverItem,EditorialItem,LandscapeCoverItem,CommercializationItem,TordeRixItem {

    long EMPTY_ID = 0;

    String getTitle();

    MovieType getMovieType();

    List<Genre> getGenres();

    int getDuration();

    long getProviderId();

    String getDistributor();

    boolean isEmpty();
}
