// Stand-in for HMS Location's FusedLocationProviderClient (com.huawei.hms.location, served by no registry here): there
// is no device to ask, so the location is the one the system property "hms.location" names as "latitude,longitude"
// (Budapest when unset). Each update request gets that location once, on the request's looper.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FusedLocationProviderClient {

    static final String LOCATION_PROPERTY = "hms.location";
    private static final String DEFAULT_LOCATION = "47.497912,19.040235";

    private final Set<LocationCallback> callbacks = new HashSet<>();

    FusedLocationProviderClient(Context context) {
    }

    static Location currentLocation() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        Location location = new Location("hms");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public Task<Location> getLastLocation() {
        try {
            return Task.forResult(currentLocation());
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    /**
     * The request is ignored here, so its interval and priority change nothing; the real client
     * keeps sending updates at the interval until removeLocationUpdates.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        callbacks.add(callback);
        new Handler(looper == null ? Looper.getMainLooper() : looper).post(() -> {
            if (callbacks.contains(callback)) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(currentLocation())));
            }
        });
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
        return Task.forResult(null);
    }
}
