package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract with a shared service. Registering returns a client id, unregistering takes that
 * id back, and the broadcast call sends changed tables on behalf of one client.
 */
public interface IMultiInstanceInvalidationService extends IInterface {
    void c(int clientId, String[] tables) throws RemoteException;

    int d(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    void e(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException;

    /**
     * Evaluates to "androidx.room.IMultiInstanceInvalidationService". Proxy and stub must agree on
     * it.
     */
    String d = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    public static abstract class a extends Binder implements IMultiInstanceInvalidationService {
        public a() {
            this.attachInterface(this, d);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * A local object is returned as is and a remote binder is wrapped in a proxy. Null yields
         * null.
         */
        public static IMultiInstanceInvalidationService f(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(d);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMultiInstanceInvalidationService)) ? new a_2(obj) : (IMultiInstanceInvalidationService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int transaction_code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (transaction_code >= 1 && transaction_code <= 0xffffff) {
                data.enforceInterface(d);
            }
            switch (transaction_code) {
                // Interface transaction: reply with the descriptor
                case 1598968902:
                    reply.writeString(d);
                    return true;
                case 1:
                    // A null binder in the parcel arrives here as a null callback. The int is
                    // written after writeNoException, matching the order in which the proxy reads
                    // them.
                    int _result = this.d(IMultiInstanceInvalidationCallback.a.f(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    this.e(IMultiInstanceInvalidationCallback.a.f(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                // The proxy sends code 3 one-way, so nothing is written to reply.
                case 3:
                    this.c(data.readInt(), data.createStringArray());
                    return true;
                default:
                    return super.onTransact(transaction_code, data, reply, flags);
            }
        }

        public static class a_2 implements IMultiInstanceInvalidationService {
            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            public IBinder asBinder() {
                return this.a;
            }

            @Override
            public int d(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(d);
                    data.writeStrongInterface(callback);
                    data.writeString(name);
                    this.a.transact(1, data, reply, 0);
                    // Rethrows an exception the service wrote before the result is read. The read
                    // order must mirror the stub's writes.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void e(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(d);
                    data.writeStrongInterface(callback);
                    data.writeInt(clientId);
                    this.a.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void c(int clientId, String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(d);
                    data.writeInt(clientId);
                    data.writeStringArray(tables);
                    // One-way, so the broadcast returns at once and remote failures are not
                    // reported back.
                    this.a.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
