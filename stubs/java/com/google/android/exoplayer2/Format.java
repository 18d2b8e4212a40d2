// Stand-in for com.google.android.exoplayer2.Format (ExoPlayer 2, not served by the registry): a media format's fields.
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String language;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;

    public Format(String id, String sampleMimeType, String language, int bitrate, int width, int height, float frameRate) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    /**
     * Drops selectionFlags, which the ExoPlayer class keeps in the format.
     */
    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format(id, sampleMimeType, language, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE);
    }
}
