package com.melvero.mca.gvpclient.model;

/**
 * A tag that the user has set on a movie.
 */
public class MovieTag {
}
