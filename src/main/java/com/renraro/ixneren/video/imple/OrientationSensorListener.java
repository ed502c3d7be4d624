package com.renraro.ixneren.video.imple;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the angle the phone is held at (0 = upright, 90 = turned
 * right, 180 = upside down, 270 = turned left) and sends it to the handler as message
 * {@link #ORIENTATION_MESSAGE} with the angle in arg1; -1 while the phone lies flat.
 */
public class OrientationSensorListener implements SensorEventListener {

    public static final int ORIENTATION_MESSAGE = 888;
    public static final int ORIENTATION_UNKNOWN = -1;

    private final Handler rotateHandler;

    public OrientationSensorListener(Handler handler) {
        this.rotateHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The axes are negated so that the angle below reads 0 when upright.
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int orientation = ORIENTATION_UNKNOWN;
        // only when the phone is tilted enough from lying flat
        if ((x * x + y * y) * 4 >= z * z) {
            float angle = (float) Math.toDegrees(Math.atan2(-y, x));
            // Held upright, y is -9.8 and x is 0, so atan2 gives 90 and the orientation is 0.
            orientation = 90 - Math.round(angle);
            // Wraps the result into the range 0 to 359.
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        if (rotateHandler != null) {
            rotateHandler.obtainMessage(ORIENTATION_MESSAGE, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
