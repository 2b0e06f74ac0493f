/*
 * Defines a Binder callback that reports an install result as a boolean and a status code.
 * InstallCallbackStub is the receiving side: its constructor registers it under the descriptor,
 * asInterface returns that local object or wraps a remote binder in InstallCallbackProxy, and
 * onTransact unpacks transaction 1 and calls onInstallStatus. The proxy writes the fields in the
 * order onTransact reads them, so a change to one side must be mirrored on the other.
 */
package app.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallCallback extends IInterface {

    void onInstallStatus(boolean result, int statusCode) throws RemoteException;

    public abstract static class InstallCallbackStub extends Binder implements InstallCallback {
        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSInstallationServiceCallback";
        public static final int TRANSACTION_onInstallStatus = 1;

        public InstallCallbackStub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // return this object directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static InstallCallback getDefaultImpl() {
            return InstallCallbackProxy.defaultImpl;
        }

        public static InstallCallback asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof InstallCallback)) {
                return new InstallCallbackProxy(obj);
            }

            return (InstallCallback) localInterface;
        }

        public static boolean setDefaultImpl(InstallCallback callback) {
            // A second call throws even when the new argument is null; a null argument on the
            // first call returns false and leaves the field unset.
            if (InstallCallbackProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            if (callback != null) {
                InstallCallbackProxy.defaultImpl = callback;
                return true;
            }

            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            if (code != TRANSACTION_onInstallStatus) {

                // The one other code answered here gets the descriptor string back; every code not
                // handled goes to Binder's default handling.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }

                reply.writeString("com.huawei.android.hms.ppskit.IPPSInstallationServiceCallback");
                return true;
            }

            data.enforceInterface("com.huawei.android.hms.ppskit.IPPSInstallationServiceCallback");
            // Java evaluates arguments left to right, so the boolean is read before the status
            // code, matching the proxy's write order; any nonzero int counts as true.
            onInstallStatus(data.readInt() != 0, data.readInt());
            reply.writeNoException();
            return true;
        }

        public static class InstallCallbackProxy implements InstallCallback {

            public static InstallCallback defaultImpl;

            public IBinder remote;

            public InstallCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onInstallStatus(boolean result, int statusCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSInstallationServiceCallback");
                    // The boolean travels as 1 or 0.
                    data.writeInt(result ? 1 : 0);
                    data.writeInt(statusCode);

                    // Falls back to the default implementation only when transact returns false
                    // and one has been set.
                    if (!remote.transact(TRANSACTION_onInstallStatus, data, reply, 0) && InstallCallbackStub.getDefaultImpl() != null) {
                        InstallCallbackStub.getDefaultImpl().onInstallStatus(result, statusCode);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }
    }
}
