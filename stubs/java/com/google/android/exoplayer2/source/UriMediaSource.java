// Part of the ExoPlayer 2 stand-in (not served by the registry): the one media source behind every factory below; it
// keeps the stream type and URI that it would load.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import java.util.Collections;
import java.util.List;

public final class UriMediaSource implements MediaSource {
    public final int type;
    public final Uri uri;

    public UriMediaSource(int type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }

    public List<Uri> getUris() { return Collections.singletonList(uri); }
}
