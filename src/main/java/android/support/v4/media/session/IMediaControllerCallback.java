/*
 * Defines a Binder interface of thirteen one-way callbacks, along with both the sending and the
 * receiving side of its transport. A caller gets an object through a_3.r0. In the same process
 * this is the a_3 subclass itself; otherwise it is an a_4 proxy around the remote IBinder. Each
 * proxy method writes the descriptor token and its arguments into a Parcel, sends them under a
 * fixed transaction code, and recycles the parcel. On the other side, a_3.onTransact reads the
 * same layout back for that code and calls the matching abstract method. Sender and receiver must
 * agree on every code and on the order of fields.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.util.List;

/**
 * Each method travels under its own transaction code. The proxy that sends a call and the
 * onTransact case that receives it must use the same code, or the call lands on the wrong method.
 */
public interface IMediaControllerCallback extends IInterface {
    /**
     * Transaction 10. The flag travels as an int: 1 for true, 0 for false.
     */
    void e2(boolean enabled) throws RemoteException;

    /**
     * Transaction 1. The string is written first, then a 1 or 0 marker, and the Bundle follows
     * only after a 1.
     */
    void E(String event, Bundle extras) throws RemoteException;

    /**
     * Transaction 7. A null Bundle is sent as a lone 0 marker and arrives as null.
     */
    void J1(Bundle extras) throws RemoteException;

    /**
     * Transaction 4. The same 1/0 presence marker comes before the metadata.
     */
    void I0(MediaMetadataCompat metadata) throws RemoteException;

    /**
     * Transaction 3. A presence marker comes before the state.
     */
    void I2(PlaybackStateCompat state) throws RemoteException;

    /**
     * Transaction 5. The list is written with writeTypedList and rebuilt with createTypedArrayList
     * from QueueItem.CREATOR.
     */
    void d0(List<MediaSessionCompat.QueueItem> queue) throws RemoteException;

    /**
     * Transaction 6. The text follows a presence marker, is written with TextUtils.writeToParcel
     * and is read back through CHAR_SEQUENCE_CREATOR.
     */
    void g2(CharSequence title) throws RemoteException;

    /**
     * Transaction 9. The int is written as is.
     */
    void n2(int type) throws RemoteException;

    /**
     * Transaction 12. The int is written as is.
     */
    void R0(int repeatMode) throws RemoteException;

    /**
     * Transaction 2. Only the descriptor token is sent.
     */
    void F0() throws RemoteException;

    /**
     * Transaction 13. Only the descriptor token is sent.
     */
    void b0() throws RemoteException;

    /**
     * Transaction 11. The flag uses the same 1/0 int encoding as e2.
     */
    void Y1(boolean enabled) throws RemoteException;

    /**
     * Transaction 8. A presence marker comes before the volume info.
     */
    void l1(ParcelableVolumeInfo info) throws RemoteException;

    /**
     * Receiving side, a Binder whose subclasses supply the thirteen callback methods; onTransact
     * turns each incoming parcel back into one of those calls. It stays abstract because it
     * implements none of them itself.
     */
    abstract class a_3 extends Binder implements IMediaControllerCallback {

        /**
         * Sending side for a target in another process. Every method marshals into a fresh Parcel,
         * hands it to the wrapped IBinder and never reads a reply.
         */
        private static class a_4 implements IMediaControllerCallback {
            /**
             * Fallback target, read through a_3.K2. A proxy method calls it with the same
             * arguments only after transact returns false.
             */
            public static IMediaControllerCallback b;
            /**
             * The remote binder given at construction. All transactions go to it, and asBinder
             * returns it.
             */
            private IBinder a;

            a_4(IBinder remote) {
                a = remote;
            }

            @Override
            public void e2(boolean enabled) throws RemoteException {
                // A parcel is taken from the pool on each call and returned by recycle in the
                // finally block. It is therefore released even when transact throws, and also on
                // the early return.
                Parcel data = Parcel.obtain();

                try {
                    // The token must come first, because the receiving case calls enforceInterface
                    // on it before it reads any argument.
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    // Booleans go over the wire as ints, 1 for true and 0 for false, and case 10
                    // reads them back that way.
                    int value = 0;
                    if (enabled) {
                        value = 1;
                    }

                    data.writeInt(value);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and transact
                    // does not wait for the callee. If transact reports false and K2 returns a
                    // non-null object, the same call is repeated on that object directly.
                    if (!this.a.transact(10, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().e2(enabled);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void E(String event, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    // The string is written before the Bundle to match case 1, which reads the
                    // string first.
                    data.writeString(event);
                    // Presence marker: a 1 followed by the Bundle's contents, or a lone 0 for
                    // null. Example: E("x", null) sends the token, "x" and 0, and the receiver
                    // calls E("x", null).
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.a.transact(1, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().E(event, extras);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void J1(Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.a.transact(7, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().J1(extras);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one, so passing it on lets another process
                // reach the same target.
                return a;
            }

            @Override
            public void I0(MediaMetadataCompat metadata) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    if (metadata != null) {
                        data.writeInt(1);
                        metadata.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.a.transact(4, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().I0(metadata);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void I2(PlaybackStateCompat state) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    if (state != null) {
                        data.writeInt(1);
                        state.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.a.transact(3, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().I2(state);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void d0(List<MediaSessionCompat.QueueItem> queue) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    // No presence marker is written here; case 5 reads back whatever layout
                    // writeTypedList produced.
                    data.writeTypedList(queue);
                    if (!this.a.transact(5, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().d0(queue);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void g2(CharSequence title) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    if (title != null) {
                        data.writeInt(1);
                        // The text is written through TextUtils so that case 6 can rebuild it with
                        // TextUtils.CHAR_SEQUENCE_CREATOR.
                        TextUtils.writeToParcel(title, data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.a.transact(6, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().g2(title);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void n2(int type) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    // An int cannot be null, so it is written directly with no marker.
                    data.writeInt(type);
                    if (!this.a.transact(9, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().n2(type);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void R0(int repeatMode) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    data.writeInt(repeatMode);
                    if (!this.a.transact(12, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().R0(repeatMode);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void F0() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    // With no arguments, the parcel carries only the descriptor token.
                    if (!this.a.transact(2, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().F0();
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void b0() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    if (!this.a.transact(13, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().b0();
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void Y1(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    // Same 1/0 encoding as e2, written inline.
                    data.writeInt(enabled ? 1 : 0);
                    if (!this.a.transact(11, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().Y1(enabled);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void l1(ParcelableVolumeInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!this.a.transact(8, data, null, 1) && IMediaControllerCallback.a_3.K2() != null) {
                        IMediaControllerCallback.a_3.K2().l1(info);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }
        }

        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns this
         * object. That lets r0 skip the proxy for callers in the same process.
         */
        public a_3() {
            this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }

        /**
         * Returns the static field on a_4. Proxy methods consult it only after a transact that
         * returned false.
         */
        public static IMediaControllerCallback K2() {
            return a_4.b;
        }

        /**
         * Turns a binder into this interface. A null binder gives null. A binder whose
         * queryLocalInterface yields an IMediaControllerCallback is returned as is, so calls run
         * directly without parceling. Any other binder is wrapped in a new a_4 proxy.
         */
        public static IMediaControllerCallback r0(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaControllerCallback");
                return localInterface != null && localInterface instanceof IMediaControllerCallback ? (IMediaControllerCallback) localInterface : new a_4(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder that receives the transactions.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface transaction, answered with the descriptor
            if (code != 1598968902) {
                // These locals are shared by all cases and start as false or null. A case that
                // reads a 0 marker therefore passes false or null on to its method.
                boolean enabled = false;
                ParcelableVolumeInfo volumeInfo = null;
                CharSequence queueTitle = null;
                MediaMetadataCompat metadata = null;
                PlaybackStateCompat playbackState = null;
                Bundle extras = null;
                switch(code) {
                    case 1:
                        // enforceInterface checks the token the proxy wrote first and throws if it
                        // does not match, before any argument is read.
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        String event = data.readString();
                        // Reads the presence marker the proxy wrote; a nonzero value means a
                        // Bundle follows.
                        if (data.readInt() != 0) {
                            extras = Bundle.CREATOR.createFromParcel(data);
                        }

                        this.E(event, extras);
                        // Returning true tells Binder the code was handled. No reply is written,
                        // matching the one-way sends.
                        return true;
                    case 2:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        this.F0();
                        return true;
                    case 3:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            playbackState = PlaybackStateCompat.CREATOR.createFromParcel(data);
                        }

                        this.I2(playbackState);
                        return true;
                    case 4:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            metadata = MediaMetadataCompat.CREATOR.createFromParcel(data);
                        }

                        this.I0(metadata);
                        return true;
                    case 5:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // Rebuilds the queue from the layout that writeTypedList produced on the
                        // sending side.
                        this.d0(data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR));
                        return true;
                    case 6:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            queueTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                        }

                        this.g2(queueTitle);
                        return true;
                    case 7:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            extras = Bundle.CREATOR.createFromParcel(data);
                        }

                        this.J1(extras);
                        return true;
                    case 8:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            volumeInfo = ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                        }

                        this.l1(volumeInfo);
                        return true;
                    case 9:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        this.n2(data.readInt());
                        return true;
                    case 10:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            // Any nonzero int counts as true, not only 1.
                            enabled = true;
                        }

                        this.e2(enabled);
                        return true;
                    case 11:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            enabled = true;
                        }

                        this.Y1(enabled);
                        return true;
                    case 12:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        this.R0(data.readInt());
                        return true;
                    case 13:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        this.b0();
                        return true;
                    default:
                        // Codes outside 1 to 13 fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                return true;
            }
        }
    }
}
