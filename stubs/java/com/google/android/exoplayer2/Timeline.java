// Stand-in for com.google.android.exoplayer2.Timeline (ExoPlayer 2, not served by the registry): only named in callbacks.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
