// Stand-in for com.adjust.sdk.Adjust (Adjust attribution SDK, not served by the registry): records the session state
// locally; nothing is sent anywhere.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static Uri lastUrl;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    /** Attribution of opened links is the ad service's job: the link is only noted. */
    public static void appWillOpenUrl(Uri url, Context context) {
        lastUrl = url;
    }
}
