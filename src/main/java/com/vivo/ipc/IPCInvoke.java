/*
 * Defines a Binder interface with one call, invoke, that sends a Bundle and an optional callback
 * binder and gets a Bundle back. Stub is the receiving side: it unpacks transaction 1 and calls
 * invoke. asInterface returns the local object when it is in the same process, and otherwise wraps
 * the binder in Proxy2, which writes the same parcel layout. Both sides must agree on the
 * descriptor and on the order: token, presence flag, Bundle, then callback binder.
 */
package com.vivo.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCInvoke extends IInterface {
    Bundle invoke(Bundle bundle, com.vivo.ipc.IPCCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IPCInvoke {
        static final int TRANSACTION_invoke = 1;
        /**
         * Proxy2 writes this as the interface token, and onTransact checks it with
         * enforceInterface, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.vivo.vms.IPCInvoke";

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so asInterface skips the proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCInvoke asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null or foreign local interface means the binder must be reached through
            // transactions, so it is wrapped in Proxy2.
            if (iin == null || !(iin instanceof IPCInvoke)) {
                return new Proxy2(obj);
            }
            return (IPCInvoke) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is TRANSACTION_invoke; any other code goes to the descriptor query or to the
            // Binder default.
            if (code != 1) {
                // 1598968902 is the interface-descriptor query transaction
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The int before the Bundle is a presence flag, where 0 means null and any other value
            // means a Bundle follows. The callback binder is read after it, matching Proxy2's
            // write order.
            Bundle _result = invoke(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, IPCCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            if (_result != null) {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this as a return
                // value.
                _result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        private static class Proxy2 implements IPCInvoke {
            private IBinder remote;

            Proxy2(IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public Bundle invoke(Bundle params, IPCCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null callback is written as a null binder, which the receiving side reads
                    // back and hands to IPCCallback.Stub.asInterface.
                    IBinder iBinder = null;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote before the result
                    // is read.
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    // Both parcels come from the pool through obtain and are returned here even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
