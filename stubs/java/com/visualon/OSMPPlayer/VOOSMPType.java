/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPPlayer;

public class VOOSMPType {

    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0), VO_OSMP_ERR_STATUS(0x80000001), VO_OSMP_ERR_POINTER(0x80000002), VO_OSMP_ERR_ARGUMENT(0x80000005),
        VO_OSMP_ERR_UNKNOWN(0x80000009);

        private final int value;

        VO_OSMP_RETURN_CODE(int value) { this.value = value; }

        public int getValue() { return value; }

        public static VO_OSMP_RETURN_CODE valueOf(int value) {
            for (VO_OSMP_RETURN_CODE c : values()) if (c.value == value) return c;
            return VO_OSMP_ERR_UNKNOWN;
        }
    }

    public enum VO_OSMP_STATE {
        VO_OSMP_STATE_INITIALIZED(0), VO_OSMP_STATE_OPENING(1), VO_OSMP_STATE_OPENED(2), VO_OSMP_STATE_PLAYING(3),
        VO_OSMP_STATE_PAUSED(4), VO_OSMP_STATE_STOPPED(5), VO_OSMP_STATE_SUSPENDED(6), VO_OSMP_STATE_DESTROYED(7);

        private final int value;

        VO_OSMP_STATE(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum VO_OSMP_DOWNLOADER_STATE {
        VO_OSMP_DOWNLOADER_STATE_INITIALIZED, VO_OSMP_DOWNLOADER_STATE_OPENING, VO_OSMP_DOWNLOADER_STATE_OPENED,
        VO_OSMP_DOWNLOADER_STATE_DOWNLOADING, VO_OSMP_DOWNLOADER_STATE_PAUSED, VO_OSMP_DOWNLOADER_STATE_STOPPED
    }

    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01), VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x04), VO_OSMP_DEC_AUDIO_SW(0x10000);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum VO_OSMP_PLAYER_ENGINE { VO_OSMP_VOME2_PLAYER }

    public enum VO_OSMP_MODULE_TYPE { VO_OSMP_MODULE_TYPE_SDK }

    public enum VO_OSMP_HORIZONTAL { VO_OSMP_LEFT, VO_OSMP_CENTER, VO_OSMP_RIGHT }

    public enum VO_OSMP_VERTICAL { VO_OSMP_TOP, VO_OSMP_MIDDLE, VO_OSMP_BOTTOM }

    public enum VO_OSMP_SRC_FORMAT { VO_OSMP_SRC_AUTO_DETECT }

    public enum VO_OSMP_SRC_FLAG { VO_OSMP_FLAG_SRC_OPEN_SYNC, VO_OSMP_FLAG_SRC_OPEN_ASYNC }

    public enum VO_OSMP_PREFERENCE { VO_OSMP_PREF_CONNECTION_IPV4_PRIOR }
}
