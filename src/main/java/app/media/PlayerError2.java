/*
 * Lists the player error kinds, each with a fixed numeric code, and turns player callback events
 * into short hex strings. describeEvent picks its format from the event id. It may add a
 * parameter, a library return or event code, or download failure details and a UrlType code.
 * fromName maps a constant name back to an entry and falls back to UNKNOWN.
 */
package app.media;

import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPUtils.voOSIOFailedDesc;

public enum PlayerError2 {
    NO_ACTIVE_NETWORK(10),
    HTTP_ERROR_CODE_NOT_FOUND(404),
    HTTP_ERROR_CODE_PRECOND_FAILED(412),
    HTTP_ERROR_CODE_PLAYBACK_ID(418),
    CUSTOM_DATA_NOT_VALID(1001),
    PREPARE(1002),
    ERROR_MEDIA_PLAYER_CREATION(1003),
    MEDIA_URL_NOT_VALID(1004),
    DRM_INIT_ERROR(1005),
    ERROR_PLAYER_INIT(1006),
    IO_ERROR_PLAYER_INIT(1007),
    LICENSE_SERVER_ERROR(3000),
    UNKNOWN(-1),
    HEARTBEAT_FAILED(99001);

    /**
     * Numeric code given per constant; codes are not ordinal positions, e.g. UNKNOWN is -1 and
     * HEARTBEAT_FAILED is 99001.
     */
    private final int code;

    private PlayerError2(int code) {
        this.code = code;
    }

    // Builds a hex code string from the event id and, for some events, its parameter or failure details
    public static String describeEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID eventId, int param, int extra, Object data) {
        // Every branch starts with the event id in lowercase hex; Integer.toHexString prints a
        // negative value as eight hex digits.
        switch(eventId) {
        case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING:
            // The raw param is first mapped through the library's valueOf, and the mapped entry's
            // value is printed, not param itself.
            return Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param).getValue());
        case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
            return Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(param).getValue());
        case VO_OSMP_SRC_CB_OPEN_FINISHED:
            return Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(param).getValue());
        // These failure events carry no useful parameter here, so only the event id is printed.
        case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
        case VO_OSMP_AD_CB_AD_LOAD_ERROR:
        case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
        case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
        case VO_OSMP_CB_AUDIO_RENDER_FAIL:
        case VO_OSMP_CB_LICENSE_FAIL:
        case VO_OSMP_SRC_CB_CONNECTION_FAIL:
        case VO_OSMP_SRC_CB_CONNECTION_LOSS:
        case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
        case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
        case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
        case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
        case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
        case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
        case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
        case VO_OSMP_CB_ERROR:
            return Integer.toHexString(eventId.getValue());
        // Here param is printed directly in hex after an underscore, e.g. a param of 10 gives the
        // suffix "_a".
        case VO_OSMP_CB_CODEC_NOT_SUPPORT:
        case VO_OSMP_SRC_CB_DRM_FAIL:
        case VO_OSMP_CB_AUDIO_START_BUFFER:
        case VO_OSMP_CB_VIDEO_START_BUFFER:
            return Integer.toHexString(eventId.getValue()) + "_" + Integer.toHexString(param);
        // Both failure detail types give the same three-part form: event id, reason value, then
        // the UrlType code of the failed URL. Any other data, including null, gives only the event
        // id.
        case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL:
            if(data instanceof VOOSMPHTTPDownloadFailure) {
                VOOSMPHTTPDownloadFailure failure = (VOOSMPHTTPDownloadFailure)data;
                StringBuilder builder = new StringBuilder();
                builder.append(Integer.toHexString(eventId.getValue()));
                builder.append("_");
                builder.append(Integer.toHexString(failure.getReason().getValue()));
                builder.append("_");
                // A URL containing "fragments" and "video" yields VIDEO_URL, so this part is "1";
                // a null URL yields NOT_VALID_URL, "5".
                builder.append(Integer.toHexString(UrlType.fromUrl(failure.getURL()).getCode()));
                return builder.toString();
            }

            if(data instanceof voOSIOFailedDesc) {
                voOSIOFailedDesc desc = (voOSIOFailedDesc)data;
                StringBuilder builder = new StringBuilder();
                builder.append(Integer.toHexString(eventId.getValue()));
                builder.append("_");
                builder.append(Integer.toHexString(desc.getReason().getValue()));
                builder.append("_");
                builder.append(Integer.toHexString(UrlType.fromUrl(desc.getURL()).getCode()));
                return builder.toString();
            }

            return "" + Integer.toHexString(eventId.getValue());
        default:
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(Integer.toHexString(eventId.getValue()));
            return builder.toString();
        }
    }

    /**
     * Passes NO_ACTIVE_NETWORK's code, 10, as param and null data. Codec or buffer events
     * therefore end in "_a", and a download failure falls through to the bare event id.
     */
    public static String describeEventId(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID eventId) {
        return describeEvent(eventId, NO_ACTIVE_NETWORK.getCode(), -1, null);
    }

    /**
     * Match is exact and case-sensitive against name(); no match returns UNKNOWN, while a null
     * name throws NullPointerException on the first equals call.
     */
    public static PlayerError2 fromName(String name) {
        PlayerError2[] errors = values();
        int count = errors.length;

        for(int index = 0; index < count; ++index) {
            PlayerError2 error = errors[index];
            if(name.equals(error.name())) {
                return error;
            }
        }

        return UNKNOWN;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.name();
    }
}
