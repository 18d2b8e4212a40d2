// Stand-in for the Restring library (com.ice.restring, not served): the TV app's BaseApplication calls init and wrapContext.
// No remote strings are pushed into it, so the wrapped context serves the app's own resources.
package com.ice.restring;

import android.content.Context;
import android.content.ContextWrapper;

public final class Restring {
    private static RestringConfig config;

    private Restring() {
    }

    public static void init(Context context, RestringConfig config) {
        Restring.config = config;
    }

    public static Context wrapContext(Context base) {
        return new ContextWrapper(base);
    }
}
