package com.braviza.vfitpro.ui.module.main.sport.start;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the phone's accelerometer and step counter during a workout and passes their readings
 * on: accelerometer samples as they come, the step counter as its running total since boot.
 */
public class SensorController implements SensorEventListener {

    /**
     * Registered without a Handler, these callbacks run on the main thread.
     */
    public interface SensorCallback {
        void refreshAcc(float[] values);

        void refreshStep(int currentStepNumber);
    }

    private final SensorManager sensorManager;
    private final SensorCallback sensorCallback;

    public SensorController(SensorManager sensorManager, SensorCallback sensorCallback) {
        this.sensorManager = sensorManager;
        this.sensorCallback = sensorCallback;
    }

    /**
     * A phone without this sensor type registers nothing.
     */
    public void registerSensor(int type, int samplingPeriod) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, samplingPeriod);
        }
    }

    /**
     * Only this sensor type is unregistered. Any other registered type keeps reporting.
     */
    public void unregisterListener(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The system may reuse this array for later events, so a callback that keeps it
                // must copy it.
                sensorCallback.refreshAcc(event.values);
                break;
            case Sensor.TYPE_STEP_COUNTER:
                // The step counter reports a float total since the last reboot. The value is
                // whole, so the cast loses nothing.
                sensorCallback.refreshStep((int) event.values[0]);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
