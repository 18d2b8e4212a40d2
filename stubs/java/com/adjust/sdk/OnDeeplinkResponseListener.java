// Stand-in for com.adjust.sdk.OnDeeplinkResponseListener (Adjust attribution SDK, not served by the registry).
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
