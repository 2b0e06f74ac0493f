/*
 * Defines a Binder callback that delivers a result as a key string, an int code and a value
 * string. ResultCallbackStub receives transaction 1 in onTransact and calls onResult. asInterface
 * returns the stub itself when it lives in the same process, and otherwise wraps the binder in
 * ResultCallbackProxy, which writes the three fields in the order onTransact reads them.
 * ServiceApi's stub uses asInterface to turn the callback binder it receives into this interface.
 */
package app.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {

    void onResult(String key, int code, String value) throws RemoteException;

    public abstract static class ResultCallbackStub extends Binder implements ResultCallback {
        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSResultCallback";
        public static final int TRANSACTION_onResult = 1;

        public ResultCallbackStub() {
            // Attaching under the descriptor is what lets asInterface find this object locally
            // instead of building a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultCallback getDefaultImpl() {
            return ResultCallbackStub.ResultCallbackProxy.defaultImpl;
        }

        public static ResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface ii = obj.queryLocalInterface(DESCRIPTOR);
            if (ii == null || !(ii instanceof ResultCallback)) {
                return new ResultCallbackStub.ResultCallbackProxy(obj);
            }

            return (ResultCallback) ii;
        }

        public static boolean setDefaultImpl(ResultCallback callback) {
            // A second call throws even when the argument is null; a null first argument returns
            // false and sets nothing.
            if (ResultCallbackStub.ResultCallbackProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            if (callback != null) {
                ResultCallbackStub.ResultCallbackProxy.defaultImpl = callback;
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
            if (code != TRANSACTION_onResult) {

                // Other codes go to Binder's default handling, except this one, which is answered
                // with the descriptor string.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }

                reply.writeString("com.huawei.android.hms.ppskit.IPPSResultCallback");
                return true;
            }

            data.enforceInterface("com.huawei.android.hms.ppskit.IPPSResultCallback");
            // Arguments are evaluated left to right, so the reads run key, code, value, which is
            // the order the proxy writes them.
            onResult(data.readString(), data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        public static class ResultCallbackProxy implements ResultCallback {

            public static ResultCallback defaultImpl;
            public IBinder remote;

            public ResultCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResult(String key, int code, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSResultCallback");
                    data.writeString(key);
                    data.writeInt(code);
                    data.writeString(value);
                    // The call runs locally only when transact returns false and a default
                    // implementation has been set.
                    if (!remote.transact(TRANSACTION_onResult, data, reply, 0) && ResultCallbackStub.getDefaultImpl() != null) {
                        ResultCallbackStub.getDefaultImpl().onResult(key, code, value);
                        return;
                    }

                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned in finally, whatever the
                    // transaction does.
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
