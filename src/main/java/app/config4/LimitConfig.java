/*
 * Reads three integer limits from SessionFacade.INSTANCE once, when the class is initialized, and
 * keeps them as constants. Each loader maps the value -1 to a default of 40, 20 or 50. The facade
 * must already answer when this class is first touched.
 */
package app.config4;

import app.SessionFacade;

public class LimitConfig {

    public static final int startupLimit = loadStartupLimit();
    public static final int readTimeout = loadReadTimeout();
    public static final int sessionLimit = loadSessionLimit();

    private static int loadStartupLimit() {
        int limit = SessionFacade.INSTANCE.getStartupLimit();
        if (limit == -1) {
            limit = 40;
        }

        return limit;
    }

    private static int loadReadTimeout() {
        int timeout = SessionFacade.INSTANCE.getReadTimeout();
        if (timeout == -1) {
            timeout = 20;
        }

        return timeout;
    }

    private static int loadSessionLimit() {
        int limit = SessionFacade.INSTANCE.getSessionLimit();
        if (limit == -1) {
            limit = 50;
        }

        return limit;
    }

    /**
     * Math.max(7, 5) is 7, so this returns the larger of readTimeout and 7. With the default
     * readTimeout of 20 it returns 20, and with a loaded 3 it returns 7.
     */
    public static int getMaxLimit() {
        return Math.max(readTimeout, Math.max(7, 5));
    }
}
