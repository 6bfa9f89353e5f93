/*
 * Between start and stop, each accelerometer reading sets the view's translation: x as read, y
 * inverted, both times SHIFT_PER_UNIT.
 */
package pro.bee.android.com.mybeepro.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * Moves a background view a little against the device's tilt while started.
 */
public class ParallelViewHelper implements SensorEventListener {
    /** Pixels moved per m/s² of gravity along an axis. */
    private static final float SHIFT_PER_UNIT = 4f;
    private SensorManager sensorManager;
    private View view;

    public ParallelViewHelper(Activity activity, View view) {
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        this.view = view;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer, start does nothing.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Unregisters this listener from every sensor.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The translation is set, not added, so it tracks the current tilt. Held upright, a y
        // reading near 9.8 gives about -39 pixels, and an x reading of 2.5 gives 10.
        view.setTranslationX(event.values[0] * SHIFT_PER_UNIT);
        view.setTranslationY(-event.values[1] * SHIFT_PER_UNIT);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
