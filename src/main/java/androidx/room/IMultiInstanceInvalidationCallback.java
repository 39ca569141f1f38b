/*
 * Defines a binder interface with one one-way call, onInvalidation, which carries an array of
 * table names between processes. Stub is the receiving side: it tags itself with DESCRIPTOR and
 * turns incoming transaction 1 into an onInvalidation call. Proxy is the sending side: it packs
 * the token and the array into a Parcel and transacts code 1. Stub.asInterface chooses between the
 * two for a given IBinder.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * Yields the dotted name androidx.room.IMultiInstanceInvalidationCallback; writeInterfaceToken
     * on the sending side and enforceInterface on the receiving side must see this same string.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tables) throws RemoteException;

    public static abstract class Stub extends Binder implements IMultiInstanceInvalidationCallback {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that already implements the
         * interface is returned as it is, and any other binder is wrapped in a Proxy.
         */
        public static IMultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMultiInstanceInvalidationCallback)) ? new Proxy(obj) : (IMultiInstanceInvalidationCallback) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int transaction_code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 0xffffff must begin with the token that Proxy writes;
            // enforceInterface throws if the token differs, before any argument is read.
            if (transaction_code >= 1 && transaction_code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Interface transaction: reply with the descriptor
            if (transaction_code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (transaction_code) {
                case 1:
                    // Nothing is written to reply, which matches the one-way send in Proxy.
                    this.onInvalidation(data.createStringArray());
                    return true;
                default:
                    return super.onTransact(transaction_code, data, reply, flags);
            }
        }

        public static class Proxy implements IMultiInstanceInvalidationCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onInvalidation(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(tables);
                    // Flag 1 with a null reply makes the call one-way, so it returns without
                    // waiting for the receiver to run onInvalidation.
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
