// Stand-in for io.fabric.sdk.android.Fabric (Fabric 1.x, not served by the registry): keeps the kits it is started
// with; no reporting service is contacted.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static List<Kit> kits;

    private Fabric() {
    }

    public static void with(Context context, Kit... started) {
        kits = Arrays.asList(started);
    }

    public static boolean isInitialized() {
        return kits != null;
    }
}
