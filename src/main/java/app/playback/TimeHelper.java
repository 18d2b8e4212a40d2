/*
 * Reads the current playhead time from the session singleton.
 */
package app.playback;

import app.SessionFacade;

public class TimeHelper {

    public static long getPlayheadTime() {
        return SessionFacade.INSTANCE.getPlayheadTime();
    }
}
