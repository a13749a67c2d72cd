package com.vivo.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPCCallback extends IInterface {

    public static abstract class Stub extends Binder implements IPCCallback {
        /**
         * The remote side must use exactly this descriptor; queryLocalInterface finds the local
         * object only under this string.
         */
        private static final String DESCRIPTOR = "com.vivo.vms.IPCCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process gives its own object, and any other
         * binder is wrapped in a proxy.
         */
        public static IPCCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPCCallback) {
                return (IPCCallback) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The proxy only holds the remote binder and declares nothing beyond asBinder.
         */
        private static class Proxy2 implements IPCCallback {
            private final IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
