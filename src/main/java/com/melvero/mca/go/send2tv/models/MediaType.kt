package com.melvero.mca.go.send2tv.models

/**
 * Values are fixed codes, not ordinals; DOWNLOAD2PLAY jumps to 16.
 */
enum class MediaType(val value: Int) {
    /**
     * Empty value
     */
    UNKNOWN(0),
    /**
     * Full Movie
     */
    MOVIE(1),
    /**
     * VOD Trailer
     */
    TRAILER(2),
    /**
     * VOD Teaser
     */
    TEASER(3),
    /**
     * VOD Interview
     */
    INTERVIEW(4),
    /**
     * VOD Making Of
     */
    MAKINGOF(5),
    /**
     * Download2Play
     */
    DOWNLOAD2PLAY(16);

}
