package camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the device's tilt angle in degrees (0 upright, growing
 * clockwise) and sends it to the handler as message 888 with the angle in arg1. A device lying
 * nearly flat gives no angle and sends nothing.
 */
public class OrientationSensorListener implements SensorEventListener {
    public static final int MESSAGE_ORIENTATION = 888;

    private final Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Too flat to tell which edge is up.
        if (4 * (x * x + y * y) < z * z) {
            return;
        }
        int angle = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
        while (angle >= 360) {
            angle -= 360;
        }
        while (angle < 0) {
            angle += 360;
        }
        if (handler != null) {
            handler.obtainMessage(MESSAGE_ORIENTATION, angle, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
