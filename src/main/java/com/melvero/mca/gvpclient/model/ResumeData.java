/*
 * Holds a movie's resume point, mapped from JSON keys and exposed through ResumeItem. Subtitles
 * are identified only by id, because getSubtitleCode always returns null.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem;

import java.io.Serializable;

/**
 * Asset resume object
 */
public class ResumeData implements ResumeItem, Serializable {
    // Attributes
    // --------------------------------------------------------------------------------

    @Key("MovieId")
    public long      movieId;

    @Key("Time")
    public int       time;

    @Key("AudioCode")
    public String    audioCode;

    /**
     * Stays -1 when the JSON carries no SubtitleId.
     */
    @Key("SubtitleId")
    public int       subtitleId = -1;

    @Key("DateIns")
    public int       dateIns;

    // Public methods and implementations of base class
    // --------------------------------------------

    /**
     * @return the AudioCode
     */
    @Override
    public String getAudioCode() {
        return audioCode;
    }

    /**
     * @return always null
     */
    @Override
    public String getSubtitleCode() {
        // Callers needing the subtitle must use getSubtitleId instead.
        return null;
    }

    /**
     * @return the time
     */
    @Override
    public int getTime() {
        return time;
    }

    @Override
    public long getId() {
        return movieId;
    }

    @Override
    public int getDateIns() {
        return dateIns;
    }

    @Override
    public int getSubtitleId() {
        return subtitleId;
    }
    
}
