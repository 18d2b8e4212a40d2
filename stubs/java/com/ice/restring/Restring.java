// Stand-in for com.ice.restring.Restring (Restring 1.x, not served by the registry): keeps the configuration; the
// wrapped context (a wrapper, as the library's, never the Application itself) serves the app's own string resources, since no strings are downloaded into it.
package com.ice.restring;

import android.content.Context;
import android.content.ContextWrapper;

public final class Restring {
    private static RestringConfig config;

    private Restring() {
    }

    public static void init(Context context, RestringConfig restringConfig) {
        config = restringConfig;
    }

    public static Context wrapContext(Context base) {
        return new ContextWrapper(base);
    }
}
