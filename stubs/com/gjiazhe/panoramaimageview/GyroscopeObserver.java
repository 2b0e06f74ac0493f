// Stand-in for PanoramaImageView's GyroscopeObserver (com.gjiazhe.panoramaimageview, served by no registry here):
// while its lifecycle owner is resumed it listens to the gyroscope, sums the rotation around the Y axis within
// +-maxRotateRadian and tells the registered views the resulting progress (-1 .. 1).
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class GyroscopeObserver implements SensorEventListener {

    private final SensorManager sensorManager;
    private final List<PanoramaImageView> views = new ArrayList<>();
    private double maxRotateRadian = Math.PI / 9;
    private double rotateRadianY;
    private long lastTimestamp;

    public GyroscopeObserver(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setMaxRotateRadian(double maxRotateRadian) {
        this.maxRotateRadian = maxRotateRadian;
    }

    /** Listens to the gyroscope from each resume to the next pause of the owner. */
    public void register(LifecycleOwner owner) {
        // Takes a LifecycleOwner and pauses itself; PanoramaImageView's GyroscopeObserver instead
        // takes a Context in register, and its caller must call unregister on pause.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner o) {
                Sensor gyroscope = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (gyroscope != null) {
                    lastTimestamp = 0;
                    sensorManager.registerListener(GyroscopeObserver.this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
                }
            }

            @Override
            public void onPause(LifecycleOwner o) {
                if (sensorManager != null) sensorManager.unregisterListener(GyroscopeObserver.this);
            }
        });
    }

    void addView(PanoramaImageView view) {
        if (!views.contains(view)) views.add(view);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            double seconds = (event.timestamp - lastTimestamp) / 1e9;
            rotateRadianY = Math.max(-maxRotateRadian, Math.min(maxRotateRadian, rotateRadianY + event.values[1] * seconds));
            float progress = (float) (rotateRadianY / maxRotateRadian);
            for (PanoramaImageView view : views) view.updateProgress(progress);
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
