/*
 * Exposes resume-point accessors, and SUBTITLE_ID_UNDEFINED reserves -2 for a missing subtitle id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface ResumeItem {

    int SUBTITLE_ID_UNDEFINED = -2;
    long getId();
    String getAudioCode();
    String getSubtitleCode();
    int getTime();
    int getDateIns();
    int getSubtitleId();
}
