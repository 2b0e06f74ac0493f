/*
 * Defines a Binder interface whose one call, startInstall, sends a request object, a Uri and a
 * callback to another process as transaction 1. InstallationStub.asInterface returns the local
 * object found under the descriptor, or wraps the binder in InstallationProxy. The proxy writes
 * the arguments into a Parcel in a fixed order, and the receiving side has to read them back in
 * that same order.
 */
package app.push.ipc;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.android.hms.ppskit.RemoteInstallReq;

public interface InstallationService extends IInterface {

    void startInstall(RemoteInstallReq remoteInstallReq, Uri uri, InstallCallback installCallback) throws RemoteException;

    public abstract static class InstallationStub extends Binder implements InstallationService {

        public static InstallationService getDefaultImpl() {
            return InstallationProxy.defaultImpl;
        }

        public static InstallationService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.android.hms.ppskit.IPPSInstallationService");
            if (localInterface == null || !(localInterface instanceof InstallationService)) {
            return new InstallationProxy(iBinder);
            }

            return (InstallationService) localInterface;
        }

        public static class InstallationProxy implements InstallationService {
            public static InstallationService defaultImpl;
            public IBinder remote;

            public InstallationProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startInstall(RemoteInstallReq remoteInstallReq, Uri uri, InstallCallback installCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSInstallationService");

                    // Each nullable parcelable is preceded by 1 when present or 0 when null, so
                    // the reader can tell an absent argument from a written one; a null request
                    // followed by a Uri writes 0, then 1 and the Uri.
                    if (remoteInstallReq != null) {
                        data.writeInt(1);
                        remoteInstallReq.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The callback crosses as its binder, or as a null binder when none was given,
                    // so the other process can call back through it.
                    data.writeStrongBinder(installCallback != null ? installCallback.asBinder() : null);
                    // Falls back locally to the default implementation only when transact returns
                    // false and one has been set.
                    if (!remote.transact(1, data, reply, 0) && InstallationStub.getDefaultImpl() != null) {
                        InstallationStub.getDefaultImpl().startInstall(remoteInstallReq, uri, installCallback);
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
