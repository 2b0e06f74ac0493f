// Stand-in for HMS Location's LocationRequest (com.huawei.hms.location, served by no registry here): the wanted
// update rate and accuracy, kept as set.
package com.huawei.hms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private float smallestDisplacement;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    public long getFastestInterval() { return fastestInterval; }
    public void setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; }
    public float getSmallestDisplacement() { return smallestDisplacement; }
    public void setSmallestDisplacement(float smallestDisplacement) { this.smallestDisplacement = smallestDisplacement; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
}
