// Stand-in for Fabric's Kit (io.fabric.sdk.android, proprietary, not served): the base type of Crashlytics.
package io.fabric.sdk.android;

public abstract class Kit {
}
