/*
 * Defines a Binder service with two calls. initService is transaction 1 and takes no arguments;
 * submitRequest is transaction 2 and sends a package name, a request string and a ResultCallback.
 * ServiceApiStub.onTransact dispatches on the code, and ServiceApiProxy packs arguments for the
 * same codes, so the two sides must agree on numbering and field order. submitRequest returns
 * nothing, so a result can only come back through the callback.
 */
package app.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceApi extends IInterface {

    void initService() throws RemoteException;

    void submitRequest(String packageName, String requestJson, ResultCallback resultCallback) throws RemoteException;

    public abstract static class ServiceApiStub extends Binder implements ServiceApi {

        public ServiceApiStub() {
            // Registering under the descriptor lets asInterface return this stub directly to
            // callers in the same process.
            attachInterface(this, "com.huawei.android.hms.ppskit.IPPSServiceApi");
        }

        public static ServiceApi asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface("com.huawei.android.hms.ppskit.IPPSServiceApi");
            // Having no local object of this type means the binder is remote, so it is wrapped in
            // a proxy.
            if (iInterface == null || !(iInterface instanceof ServiceApi)) {
                return new ServiceApiProxy(iBinder);
            }

            return (ServiceApi) iInterface;
        }

        public static ServiceApi getDefaultImpl() {
            return ServiceApiProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.huawei.android.hms.ppskit.IPPSServiceApi";

            if (code != 1) {
                if (code != 2) {
                    // Any code other than 1, 2 and this one goes to Binder's default handling;
                    // this one is answered with the descriptor string and no exception header.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                } else {
                    data.enforceInterface(descriptor);
                    // The two strings are read before the binder, matching the proxy's write
                    // order; asInterface turns a null binder into a null callback.
                    submitRequest(data.readString(), data.readString(), ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()));
                }

            } else {
                data.enforceInterface(descriptor);
                initService();
            }

            // Both handled calls write a no-exception header, which the proxy's readException
            // consumes.
            reply.writeNoException();
            return true;
        }

        public static class ServiceApiProxy implements ServiceApi {

            public static ServiceApi defaultImpl;

            public IBinder remote;

            public ServiceApiProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public void initService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSServiceApi");
                    // When transact returns false and a default implementation has been set,
                    // initService runs on that implementation locally.
                    if (!remote.transact(1, data, reply, 0) && ServiceApiStub.getDefaultImpl() != null) {
                        ServiceApiStub.getDefaultImpl().initService();
                        return;
                    }
                    reply.readException();
                } finally {
                    // Recycling happens in finally, so the pooled parcels are returned even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void submitRequest(String packageName, String requestJson, ResultCallback resultCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSServiceApi");
                    data.writeString(packageName);
                    data.writeString(requestJson);
                    // The callback is sent as its binder so the service can call onResult back
                    // across processes; a null callback stays null.
                    data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
                    if (!remote.transact(2, data, reply, 0) && ServiceApiStub.getDefaultImpl() != null) {
                        ServiceApiStub.getDefaultImpl().submitRequest(packageName, requestJson, resultCallback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
