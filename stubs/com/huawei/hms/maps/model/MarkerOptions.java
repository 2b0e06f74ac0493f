// Stand-in for HMS Maps' MarkerOptions (com.huawei.hms.maps.model, served by no registry here): how a marker is
// drawn, kept as given; Parcelable as the app casts it.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerOptions implements Parcelable {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f, anchorV = 1f, infoWindowAnchorU = 0.5f, infoWindowAnchorV = 0f;
    private float zIndex, rotation, alpha = 1f;
    private boolean draggable, visible = true, flat;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions infoWindowAnchor(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }

    /**
     * Only position, title and snippet can be read back in this stub; the public class also reads
     * back its icon, anchors, z-index, rotation, alpha and flags.
     */
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDoubleArray(position == null ? null : new double[] {position.latitude, position.longitude});
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeParcelable(icon == null ? null : icon.bitmap, flags);
        dest.writeFloatArray(new float[] {anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV, zIndex, rotation, alpha});
        dest.writeBooleanArray(new boolean[] {draggable, visible, flat});
    }
}
