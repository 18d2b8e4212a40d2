// Stand-in for com.google.android.exoplayer2.source.MergingMediaSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    /**
     * Lists each source's URIs in order; ExoPlayer's MediaSource has no getUris.
     */
    public List<Uri> getUris() {
        List<Uri> uris = new ArrayList<>();
        for (MediaSource source : sources) {
            uris.addAll(source.getUris());
        }
        return uris;
    }
}
