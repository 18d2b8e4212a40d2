// Stand-in for Fabric (io.fabric.sdk.android, proprietary, not served): BaseApplication calls Fabric.with(context, kits).
// Nothing is sent anywhere; the kits are only noted in the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        Log.i("Fabric", "stand-in: " + kits.length + " kit(s), nothing reported");
    }
}
