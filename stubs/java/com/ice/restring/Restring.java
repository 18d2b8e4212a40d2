// Stand-in for com.ice.restring.Restring (Restring 1.x, not served by the registry): keeps the configuration and the
// strings handed to it by language; the wrapped context (a wrapper, as the library's, never the Application itself)
// serves a string of the current language by its resource name where one was handed on, else the app's own one.
package com.ice.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import java.util.HashMap;
import java.util.Map;

public final class Restring {
    private static RestringConfig config;
    private static final Map<String, Map<String, String>> strings = new HashMap<>();

    private Restring() {
    }

    public static void init(Context context, RestringConfig restringConfig) {
        config = restringConfig;
    }

    public static void setStrings(String language, Map<String, String> newStrings) {
        synchronized (strings) {
            strings.put(language, new HashMap<>(newStrings));
        }
    }

    public static Context wrapContext(Context base) {
        return new ContextWrapper(base) {
            private Resources resources;

            @Override
            public Resources getResources() {
                if (resources == null) resources = new RestringResources(super.getResources());
                return resources;
            }
        };
    }

    private static final class RestringResources extends Resources {
        RestringResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            String value;
            synchronized (strings) {
                Map<String, String> language = strings.get(getConfiguration().getLocales().get(0).getLanguage());
                value = language == null ? null : language.get(getResourceEntryName(id));
            }
            return value != null ? value : super.getText(id);
        }
    }
}
