/*
 * Defines a Binder interface with one remote call that returns a service name string. Stub is the
 * receiving side: it registers itself under the descriptor. asInterface hands back that local
 * object when the binder lives in the same process, and otherwise a Proxy that marshals the call
 * into Parcels. Default returns null from both methods.
 */
package com.velvilin.jxbfield;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessService extends IInterface {
    String getServiceName() throws RemoteException;

    public static abstract class Stub extends Binder implements IProcessService {
        private static final String DESCRIPTOR = "com.velvilin.jxbfield.IProcessService";
        static final int TRANSACTION_getServiceName = 1;

        public Stub() {
            this.attachInterface(this, "com.velvilin.jxbfield.IProcessService");
        }

        public static IProcessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.velvilin.jxbfield.IProcessService");
                // queryLocalInterface yields an object only in the binder's own process; other
                // callers get a Proxy around the remote binder.
                return (IProcessService)(iin != null && iin instanceof IProcessService ? (IProcessService)iin : new Proxy(obj));
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Code 1 checks the interface token the Proxy writes and runs getServiceName. It
                // then writes a no-exception marker before the string, the order in which the
                // Proxy reads them.
                case 1:
                    data.enforceInterface("com.velvilin.jxbfield.IProcessService");
                    String _result = this.getServiceName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                // This code replies with the descriptor alone, with no token check.
                case 1598968902:
                    reply.writeString("com.velvilin.jxbfield.IProcessService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(IProcessService impl) {
            // The fallback can be set once; later calls, or a null argument, return false and
            // leave it unchanged.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IProcessService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IProcessService {
            private IBinder mRemote;
            public static IProcessService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.velvilin.jxbfield.IProcessService";
            }

            public String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.velvilin.jxbfield.IProcessService");
                    // When transact reports the call was not handled and a fallback is set, the
                    // fallback answers locally instead of the reply being read.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && IProcessService.Stub.getDefaultImpl() != null) {
                        _result = IProcessService.Stub.getDefaultImpl().getServiceName();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both Parcels are recycled on every path, including the early fallback
                    // return.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    class Default implements IProcessService {
        public String getServiceName() throws RemoteException {
            return null;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
