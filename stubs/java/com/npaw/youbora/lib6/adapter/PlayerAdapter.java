// Stand-in for com.npaw.youbora.lib6.adapter.PlayerAdapter (NPAW Youbora lib6, not served by the registry): holds the
// player and the view flags; the fire* events move the flags and reach the plugin's log. Nothing is sent anywhere.
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.flags.BaseFlags;
import java.util.Map;

public class PlayerAdapter<T> {
    private final T player;
    private final BaseFlags flags = new BaseFlags();
    private PlayheadMonitor monitor;

    public PlayerAdapter(T player) {
        this.player = player;
    }

    public T getPlayer() { return player; }

    public BaseFlags getFlags() { return flags; }

    public PlayheadMonitor getMonitor() { return monitor; }

    public void registerListeners() {
    }

    public void unregisterListeners() {
    }

    public String getPlayerName() { return null; }

    public String getPlayerVersion() { return null; }

    public String getVersion() { return "6-" + getPlayerName(); }

    public Double getPlayhead() { return null; }

    public Double getDuration() { return null; }

    public Long getBitrate() { return null; }

    public Long getThroughput() { return null; }

    public String getRendition() { return null; }

    public Double getFramesPerSecond() { return null; }

    public Boolean getIsLive() { return null; }

    public void fireStart() {
        if (!flags.isStarted()) {
            flags.setStarted(true);
            YouboraLog.debug("start");
        }
    }

    public void fireJoin() {
        if (flags.isStarted() && !flags.isJoined()) {
            flags.setJoined(true);
            YouboraLog.debug("join");
        }
    }

    public void firePause() {
        if (flags.isJoined() && !flags.isPaused()) {
            flags.setPaused(true);
            YouboraLog.debug("pause");
        }
    }

    public void fireResume() {
        if (flags.isJoined() && flags.isPaused()) {
            flags.setPaused(false);
            YouboraLog.debug("resume");
        }
    }

    public void fireBufferBegin() {
        if (flags.isJoined() && !flags.isBuffering()) {
            flags.setBuffering(true);
        }
    }

    public void fireBufferEnd() {
        flags.setBuffering(false);
    }

    public void fireSeekBegin(boolean convertFromBuffer) {
        if (flags.isJoined() && !flags.isSeeking()) {
            flags.setBuffering(flags.isBuffering() && !convertFromBuffer);
            flags.setSeeking(true);
        }
    }

    public void fireSeekEnd() {
        flags.setSeeking(false);
    }

    public void fireStop(Map<String, String> params) {
        if (flags.isStarted()) {
            YouboraLog.debug("stop " + params);
            flags.reset();
        }
    }

    public void fireStop() {
        fireStop(null);
    }
}
