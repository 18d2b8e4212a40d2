/*
 * Classifies a URL string by case-insensitive keyword search and gives each class a numeric code,
 * with MANIFEST_URL at 0.
 */
package app.media;

public enum UrlType {
    VIDEO_URL(1),
    AUDIO_URL(2),
    TEXT_URL(3),
    MANIFEST_URL(0),
    UNKNOWN_TYPE_URL(4),
    NOT_VALID_URL(5);

    private final int code;

    private UrlType(int code) {
        this.code = code;
    }

    /**
     * The "fragments" check comes before "manifest". A URL with "fragments" but none of video,
     * audio or text is NOT_VALID_URL, even if it also contains "manifest". Null or empty input is
     * NOT_VALID_URL, and a URL with no keyword is UNKNOWN_TYPE_URL.
     */
    public static UrlType fromUrl(String url) {
        if(url != null) {
            if(url.isEmpty()) {
                return NOT_VALID_URL;
            } else if(url.toLowerCase().indexOf("fragments") > -1) {
                if(url.toLowerCase().indexOf("video") > -1) {
                    return VIDEO_URL;
                } else if(url.toLowerCase().indexOf("audio") > -1) {
                    return AUDIO_URL;
                } else if(url.toLowerCase().indexOf("text") > -1) {
                    return TEXT_URL;
                } else {
                    return NOT_VALID_URL;
                }
            } else if(url.toLowerCase().indexOf("manifest") > -1) {
                return MANIFEST_URL;
            } else {
                return UNKNOWN_TYPE_URL;
            }
        } else {
            return NOT_VALID_URL;
        }
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.name();
    }
}
