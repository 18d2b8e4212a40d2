package app.send2tv;

import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * What the detail screens know about send-to-TV: whether a device is connected, its device type
 * (castIcon) and the content it plays (pid and media type; pid -1 when nothing plays).
 */
public class Send2TvInfo {
    private boolean connected;
    private String castIcon = "";
    private long pid = -1L;
    private MediaType mediaType = MediaType.UNKNOWN;

    public boolean isConnected() {
        return connected;
    }

    public void setIsConnected(boolean connected) {
        this.connected = connected;
    }

    public String getCastIcon() {
        return castIcon;
    }

    public void setCastIcon(String castIcon) {
        this.castIcon = castIcon;
    }

    /** The connected device's type, as PlayableItem.isPlayback matches it ("" when none is known). */
    public String getCurrentPid() {
        return castIcon != null ? castIcon : "";
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** A device is connected and plays some content. */
    public boolean isSendingToTv() {
        return connected && pid != -1L;
    }

    @Override
    public String toString() {
        return "Send2TvInfo(connected=" + connected + ", castIcon=" + castIcon + ", pid=" + pid + ", mediaType=" + mediaType + ")";
    }
}
