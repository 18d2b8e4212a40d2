/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPPlayer;

/** Audio and subtitle tracks of the opened source, chosen by index and applied by commitSelection. */
public interface VOCommonPlayerAssetSelection {
    int getAudioCount();

    VOOSMPAssetProperty getAudioProperty(int index);

    int getSubtitleCount();

    VOOSMPAssetProperty getSubtitleProperty(int index);

    VOOSMPAssetProperty getVideoProperty(int index);

    /** The indexes of the tracks being played; null before a source is open. */
    VOOSMPAssetIndex getPlayingAsset();

    VOOSMPType.VO_OSMP_RETURN_CODE selectAudio(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE selectSubtitle(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE commitSelection();

    interface VOOSMPAssetIndex {
        int getVideoIndex();

        int getAudioIndex();

        int getSubtitleIndex();
    }

    /** Key/value properties of one track ("language", "description", "bitrate", ...). */
    interface VOOSMPAssetProperty {
        int getPropertyCount();

        String getKey(int index);

        Object getValue(int index);
    }
}
