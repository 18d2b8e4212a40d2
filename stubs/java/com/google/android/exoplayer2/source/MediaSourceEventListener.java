// Stand-in for com.google.android.exoplayer2.source.MediaSourceEventListener (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public interface MediaSourceEventListener {
    final class MediaLoadData {
        public final int trackType;
        public final Format trackFormat;

        /**
         * Holds only two of ExoPlayer's MediaLoadData fields.
         */
        public MediaLoadData(int trackType, Format trackFormat) {
            this.trackType = trackType;
            this.trackFormat = trackFormat;
        }
    }
}
