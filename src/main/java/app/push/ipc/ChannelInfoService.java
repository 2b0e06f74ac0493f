/*
 * Defines a Binder interface with one call, sendChannelInfo, which carries two strings and an int
 * to another process. ChannelInfoStub.asInterface returns the local object when the binder holds
 * one under the descriptor string. Otherwise it wraps the binder in ChannelInfoProxy, which packs
 * the arguments into a Parcel and sends them as transaction 2.
 */
package app.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChannelInfoService extends IInterface {

    void sendChannelInfo(String appId, String channelId, int channelType) throws RemoteException;

    public abstract static class ChannelInfoStub extends Binder implements ChannelInfoService {

        public static ChannelInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
            // A null local interface, or one of another type, means the binder lives in another
            // process, so calls go through a proxy.
            if (localInterface == null || !(localInterface instanceof ChannelInfoService)) {
                return new ChannelInfoProxy(obj);
            }
            return (ChannelInfoService) localInterface;
        }

        public static ChannelInfoService getDefaultImpl() {
            return ChannelInfoProxy.defaultImpl;
        }

        public static class ChannelInfoProxy implements ChannelInfoService {

            public static ChannelInfoService defaultImpl;

            public IBinder remote;

            public ChannelInfoProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void sendChannelInfo(String appId, String channelId, int channelType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                    data.writeString(appId);
                    data.writeString(channelId);
                    data.writeInt(channelType);

                    // When transact returns false and a default implementation has been set, the
                    // call is handed to that implementation locally instead.
                    if (!remote.transact(2, data, reply, 0) && ChannelInfoStub.getDefaultImpl() != null) {
                        ChannelInfoStub.getDefaultImpl().sendChannelInfo(appId, channelId, channelType);
                        return;
                    }

                    // Rethrows any exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycling happens in finally, so both pooled parcels are returned even when
                    // transact or readException throws.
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
