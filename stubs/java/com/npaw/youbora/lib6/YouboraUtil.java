// Stand-in for com.npaw.youbora.lib6.YouboraUtil (NPAW Youbora lib6, not served by the registry): the rendition text
// the app reports, "WxH@bitrate" with the known parts.
package com.npaw.youbora.lib6;

public final class YouboraUtil {
    private YouboraUtil() {
    }

    public static String buildRenditionString(int width, int height, int bitrate) {
        StringBuilder rendition = new StringBuilder();
        if (width > 0 && height > 0) {
            rendition.append(width).append('x').append(height);
        }
        if (bitrate > 0) {
            if (rendition.length() > 0) {
                rendition.append('@');
            }
            if (bitrate < 1e3) {
                rendition.append(String.format(java.util.Locale.US, "%.0fbps", bitrate));
            } else if (bitrate < 1e6) {
                rendition.append(String.format(java.util.Locale.US, "%.0fKbps", bitrate / 1e3));
            } else {
                rendition.append(String.format(java.util.Locale.US, "%.2fMbps", bitrate / 1e6));
            }
        }
        return rendition.length() == 0 ? null : rendition.toString();
    }
}
