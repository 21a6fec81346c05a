/*
 * Wraps the platform gyroscope. The constructor looks up the sensor service and its default
 * gyroscope, and register and unregister attach or detach this object at game rate. Each reading's
 * first two values are handed, swapped, to the one RotationListener set through setListener. When
 * the device has no sensor service or no gyroscope, sensor stays null and register and unregister
 * do nothing.
 */
package tv.telnevia.vs.common.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GyroScopeSensorListener implements SensorEventListener {


    public Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    public interface RotationListener {
        void onRotate(float x, float y);
    }

    private RotationListener listener;

    public GyroScopeSensorListener(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service, sensor is left null, and that is the value register and
        // unregister test before touching sensorManager.
        if (sensorManager == null) {
            return;
        }
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public void setListener(RotationListener listener) {
        this.listener = listener;
    }


    public void register() {
        if (sensor == null) {
            return;
        }
        // Game rate delivers readings often enough for smooth on-screen motion.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
        if (sensor == null) {
            return;
        }
        // Passing only this removes the listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];


        if (listener != null) {
            // The arguments are swapped: values[1], the rate about the device's y axis, becomes
            // the first (horizontal) argument, so in ParallaxViewMover tilting left or right moves
            // the view sideways.
            listener.onRotate(y, x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
