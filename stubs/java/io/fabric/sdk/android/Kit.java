// Stand-in for io.fabric.sdk.android.Kit (Fabric 1.x, not served by the registry).
package io.fabric.sdk.android;

public abstract class Kit {
}
