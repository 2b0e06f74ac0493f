// Stand-in for the PPS kit's RemoteInstallReq (com.huawei.android.hms.ppskit, served by no registry here): an install
// request sent to the PPS installation service; it names the package to install.
package com.huawei.android.hms.ppskit;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteInstallReq implements Parcelable {

    private final String packageName;

    public RemoteInstallReq(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }

    public static final Creator<RemoteInstallReq> CREATOR = new Creator<RemoteInstallReq>() {
        @Override
        public RemoteInstallReq createFromParcel(Parcel in) {
            return new RemoteInstallReq(in.readString());
        }

        @Override
        public RemoteInstallReq[] newArray(int size) {
            return new RemoteInstallReq[size];
        }
    };
}
