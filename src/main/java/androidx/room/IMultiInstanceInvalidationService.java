/*
 * Defines a binder interface through which a client registers an invalidation callback under a
 * name and gets back an int id, unregisters with that id, and broadcasts an array of table names
 * tagged with its id. Stub is the receiving side and decodes transaction codes 1, 2 and 3 into
 * registerCallback, unregisterCallback and broadcastInvalidation. Proxy is the sending side and
 * writes the same fields in the same order. Callbacks cross the boundary as strong binders and are
 * rebuilt with IMultiInstanceInvalidationCallback.Stub.asInterface. Registration and
 * unregistration wait for a reply, while broadcasts are one-way.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {
    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException;

    /**
     * Dotted name androidx.room.IMultiInstanceInvalidationService; every Proxy call writes it as
     * the interface token and Stub checks it.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    public static abstract class Stub extends Binder implements IMultiInstanceInvalidationService {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null. A same-process binder that implements the interface is
         * returned directly, and anything else is wrapped in a Proxy.
         */
        public static IMultiInstanceInvalidationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMultiInstanceInvalidationService)) ? new Proxy(obj) : (IMultiInstanceInvalidationService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int transaction_code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 0xffffff must start with the token Proxy writes; enforceInterface
            // throws on a mismatch.
            if (transaction_code >= 1 && transaction_code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (transaction_code) {
                // Interface transaction: reply with the descriptor
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    // Reads the binder first and then the name, the same order Proxy writes them;
                    // reordering either side would misread the parcel. The id from
                    // registerCallback is sent back after writeNoException.
                    int _result = this.registerCallback(IMultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    // The int read here is the id that an earlier registerCallback returned.
                    this.unregisterCallback(IMultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    // No reply is written, because Proxy sends this code one-way with a null
                    // reply.
                    this.broadcastInvalidation(data.readInt(), data.createStringArray());
                    return true;
                default:
                    return super.onTransact(transaction_code, data, reply, flags);
            }
        }

        public static class Proxy implements IMultiInstanceInvalidationService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    data.writeString(name);
                    // Flag 0 makes the caller wait for the reply. readException rethrows any
                    // exception the receiver recorded; if there is none, the next int is the
                    // registered id.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels return to the pool whether the call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    data.writeInt(clientId);
                    this.mRemote.transact(2, data, reply, 0);
                    // There is no result to read, but readException still surfaces a failure
                    // recorded on the receiving side.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(clientId);
                    data.writeStringArray(tables);
                    // Flag 1 with a null reply makes the broadcast one-way; the caller does not
                    // wait and cannot see receiver-side exceptions.
                    this.mRemote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
