package app.text;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side Binder base that dispatches incoming transactions.
 *
 * <p>Transaction codes at or below 0xFFFFFF have the interface descriptor from
 * {@link #getInterfaceDescriptor} enforced. Codes above it are first offered to the superclass;
 * whatever is not consumed there goes to {@link #handleTransaction}.
 */
public class BinderStub extends Binder implements IInterface {

    /**
     * Registers this binder with the given interface descriptor.
     *
     * @param descriptor the interface descriptor to enforce on inbound transactions
     */
    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // LAST_CALL_TRANSACTION is 0xFFFFFF, the last user transaction code. Higher codes are system
        // transactions such as ping or dump, and Binder handles them without a token.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException on a token mismatch, before any argument is read.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Also receives system codes that the superclass declined.
        return handleTransaction(code, data, reply, flags);
    }

    /**
     * Handles an incoming transaction.
     *
     * <p>Override to dispatch custom method codes. Returning {@code false} (the default) reports
     * the code as unhandled.
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }
}
