// Stand-in for com.google.android.exoplayer2.util.MimeTypes (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }
}
