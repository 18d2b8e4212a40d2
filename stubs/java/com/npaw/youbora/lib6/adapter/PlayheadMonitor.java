// Stand-in for com.npaw.youbora.lib6.adapter.PlayheadMonitor (NPAW Youbora lib6, not served by the registry). The app
// starts no playhead monitor, so an adapter's monitor stays null; the one member read is kept.
package com.npaw.youbora.lib6.adapter;

public class PlayheadMonitor {
    private boolean skipNextTick;

    public boolean isSkipNextTick() { return skipNextTick; }
}
