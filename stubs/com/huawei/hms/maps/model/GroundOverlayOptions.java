// Stand-in for HMS Maps' GroundOverlayOptions (com.huawei.hms.maps.model, served by no registry here): an image laid
// on the map at a position (with width and height) or over a box, kept as given; Parcelable as the app casts it.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroundOverlayOptions implements Parcelable {
    private BitmapDescriptor image;
    private LatLng position;
    private float width, height;
    private LatLngBounds bounds;
    private float anchorU = 0.5f, anchorV = 0.5f, bearing, zIndex, transparency;
    private boolean visible = true, clickable;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public GroundOverlayOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public GroundOverlayOptions position(LatLng position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
        return this;
    }
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { this.bounds = bounds; return this; }
    public GroundOverlayOptions bearing(float bearing) { this.bearing = bearing; return this; }
    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public GroundOverlayOptions visible(boolean visible) { this.visible = visible; return this; }
    public GroundOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }
    public GroundOverlayOptions clickable(boolean clickable) { this.clickable = clickable; return this; }

    @Override
    public int describeContents() { return 0; }

    /**
     * The class has no CREATOR, so this parcel cannot be read back, and it writes the image as its
     * bitmap, unlike the public class, whose parcel can be read back in full.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(image == null ? null : image.bitmap, flags);
        dest.writeDoubleArray(position == null ? null : new double[] {position.latitude, position.longitude});
        dest.writeDoubleArray(bounds == null ? null : new double[] {bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude});
        dest.writeFloatArray(new float[] {width, height, anchorU, anchorV, bearing, zIndex, transparency});
        dest.writeBooleanArray(new boolean[] {visible, clickable});
    }
}
