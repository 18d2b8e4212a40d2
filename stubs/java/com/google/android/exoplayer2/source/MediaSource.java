// Stand-in for com.google.android.exoplayer2.source.MediaSource (ExoPlayer 2, not served by the registry): here a
// media source only names what it would load.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import java.util.List;

public interface MediaSource {
    /** The URIs that this source loads, in order. */
    List<Uri> getUris();
}
