// Stand-in for HMS Maps' CircleOptions (com.huawei.hms.maps.model, served by no registry here): how a circle is
// drawn, kept as given; Parcelable as the app casts it.
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class CircleOptions implements Parcelable {
    private LatLng center;
    private double radius;
    private float strokeWidth = 10f, zIndex;
    private int fillColor;
    private boolean visible = true, clickable;
    private List<PatternItem> strokePattern;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions strokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; return this; }
    public CircleOptions fillColor(int fillColor) { this.fillColor = fillColor; return this; }
    public CircleOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public CircleOptions visible(boolean visible) { this.visible = visible; return this; }
    public CircleOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public CircleOptions strokePattern(List<PatternItem> strokePattern) { this.strokePattern = strokePattern; return this; }

    @Override
    public int describeContents() { return 0; }

    /**
     * The class has no CREATOR, so this parcel cannot be read back, and it holds the stroke
     * pattern only as its item count (-1 when unset), unlike the public class, whose parcel can be
     * read back in full.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDoubleArray(center == null ? null : new double[] {center.latitude, center.longitude, radius});
        dest.writeFloatArray(new float[] {strokeWidth, zIndex});
        dest.writeInt(fillColor);
        dest.writeBooleanArray(new boolean[] {visible, clickable});
        dest.writeInt(strokePattern == null ? -1 : strokePattern.size());
    }
}
