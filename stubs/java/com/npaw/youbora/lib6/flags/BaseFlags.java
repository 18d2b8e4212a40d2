// Stand-in for com.npaw.youbora.lib6.flags.BaseFlags (NPAW Youbora lib6, not served by the registry): the view state
// that the adapter's fire* calls move through.
package com.npaw.youbora.lib6.flags;

public class BaseFlags {
    boolean started;
    boolean joined;
    boolean paused;
    boolean seeking;
    boolean buffering;

    public boolean isStarted() { return started; }

    public boolean isJoined() { return joined; }

    public boolean isPaused() { return paused; }

    public boolean isSeeking() { return seeking; }

    public boolean isBuffering() { return buffering; }

    public void setStarted(boolean started) { this.started = started; }

    public void setJoined(boolean joined) { this.joined = joined; }

    public void setPaused(boolean paused) { this.paused = paused; }

    public void setSeeking(boolean seeking) { this.seeking = seeking; }

    public void setBuffering(boolean buffering) { this.buffering = buffering; }

    public void reset() {
        started = false;
        joined = false;
        paused = false;
        seeking = false;
        buffering = false;
    }
}
