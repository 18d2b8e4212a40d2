// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelection (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

public interface TrackSelection {
    interface Factory {
    }

    Format getSelectedFormat();
}
