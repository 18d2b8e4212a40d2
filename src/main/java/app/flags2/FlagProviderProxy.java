/*
 * Binder proxy using the IFlagProvider interface descriptor, created only within this package.
 */
package app.flags2;

import android.os.IBinder;

import app.binder.BaseBinderProxy;

public final class FlagProviderProxy extends BaseBinderProxy implements FlagProvider {

	FlagProviderProxy(IBinder binder) {
		super(binder, "com.google.android.gms.flags.IFlagProvider");
	}
}
