// Stand-in for com.npaw.youbora.lib6.YouboraLog (NPAW Youbora lib6, not served by the registry): writes debug lines to
// the Android log unless the level is SILENT.
package com.npaw.youbora.lib6;

import android.util.Log;

public final class YouboraLog {
    public enum Level { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    private static Level debugLevel = Level.ERROR;

    private YouboraLog() {
    }

    public static void setDebugLevel(Level level) { debugLevel = level; }

    public static Level debugLevel() { return debugLevel; }

    public static void debug(String message) {
        if (debugLevel.compareTo(Level.DEBUG) >= 0) {
            Log.d("Youbora", message);
        }
    }
}
