// Stand-in for HMS Maps' TileOverlayOptions (com.huawei.hms.maps.model, served by no registry here): the app sets none of
// its values yet, so it holds and parcels none.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TileOverlayOptions implements Parcelable {

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes nothing, unlike the public class, which parcels its provider and settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
