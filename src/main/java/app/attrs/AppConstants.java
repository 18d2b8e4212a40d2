/*
 * Holds static constants: an app name string, an empty account string, a map pre-filled with one
 * nested entry, and eight zero-length string arrays.
 */
package app.attrs;

import java.util.HashMap;

public final class AppConstants {


    // --------------------------------------------------------------------------------------
    //  Constants
    // --------------------------------------------------------------------------------------

    public static final String appName = "tvapp";

    /** The Youbora user type; no value is configured. */
    public static final String YOUBORA_ACCOUNT = "";

    /**
     * Built by double-brace initialization, which creates anonymous HashMap subclasses. final
     * fixes only the reference, so a put or remove from anywhere changes this one shared map.
     */
    public static final HashMap<String, HashMap<String, String>> nestedEmptyMap = new HashMap<String, HashMap<String, String>>() {{
        put("empty", new HashMap<String, String>() {{
            put("empty", "empty");
        }});
    }};

    /**
     * Each array has length zero and cannot hold elements. The eight are distinct objects, not one
     * shared instance.
     */
    public static final String[] emptyStringsA = new String[0];
    public static final String[] emptyStringsB = new String[0];
    public static final String[] emptyStringsC = new String[0];
    public static final String[] emptyStringsD = new String[0];
    public static final String[] emptyStringsE = new String[0];
    public static final String[] emptyStringsF = new String[0];
    public static final String[] emptyStringsG = new String[0];
    public static final String[] emptyStringsH = new String[0];

}
