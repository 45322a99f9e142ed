/*
 * Handles accelerometer and light sensor events and touches on the movement meter for an
 * EMCCamera, reading and writing its fields directly. Accelerometer samples are taken at most
 * every 100 ms and turned into a speed. A speed above shakeThreshold clears captureRequested. When
 * steadyShot is set, a speed that stays low for more than stableDuration ms sets captureRequested
 * and may call takePicture. Each accepted sample also updates both movement meters. Light readings
 * are shown with two decimals and a Lux suffix, and touches set shakeThreshold from the top
 * meter's level.
 */
package apps.camera.free;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public final class SensorTouchListener implements SensorEventListener, View.OnTouchListener {
    final EMCCamera camera;
    private long lastSensorTime;
    private float accelX;
    private float accelY;
    private float accelZ;
    private float lastX;
    private float lastY;
    private float lastZ;
    private int shakeThreshold;
    long stableDuration;
    long stableStart;

    public SensorTouchListener(EMCCamera camera) {
        super();
        // Starting at -1 lets the first sample pass the 100 ms check. Its very large time
        // difference makes the first speed close to zero.
        this.lastSensorTime = -1;
        // Matches the movement meter's starting level of 25, so the blue line and the threshold
        // agree until the first touch.
        this.shakeThreshold = 25;
        // Milliseconds the speed must stay at or below the threshold before captureRequested is
        // set.
        this.stableDuration = 1000;
        this.stableStart = 0;
        this.camera = camera;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (this.camera.accelerometerActive && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
            long timeDiff;
            if ((curTime - this.lastSensorTime) > 100) {
                timeDiff = curTime - this.lastSensorTime;
                this.lastSensorTime = curTime;
                this.accelX = event.values[0];
                this.accelY = event.values[1];
                this.accelZ = event.values[2];
                // change of the summed acceleration since the last sample, per time unit
                float speed = Math.abs(this.accelX + this.accelY + this.accelZ - this.lastX - this.lastY - this.lastZ) / ((float) timeDiff) * 10000.0f;
                if (speed > this.shakeThreshold) {
                    this.camera.captureRequested = false;
                    // Any shake restarts the stability timer; zero means no timing is in progress.
                    this.stableStart = 0;
                } else if (this.camera.steadyShot) {
                    float timePassed = (float) (curTime - this.stableStart);
                    // The first low sample starts the timer. With the timer started at t, a sample
                    // at t + 500 still waits, and one at t + 1100 sets captureRequested.
                    if (this.stableStart == 0 || timePassed <= this.stableDuration) {
                        if (this.stableStart == 0) {
                            this.stableStart = curTime;
                        }
                    } else {
                        this.camera.captureRequested = true;
                        // Once stable, takePicture fires on every accepted sample while these
                        // conditions hold.
                        if (this.camera.adjustMode == 2 && this.camera.hiResMode && this.camera.focusState != 2) {
                            this.camera.previewController.takePicture();
                        }
                    }
                }
                this.lastX = this.accelX;
                this.lastY = this.accelY;
                this.lastZ = this.accelZ;
                // The speed goes to both meters in the same units as their levels, with maxLevel
                // 50.
                this.camera.movementSensor.setMovement(speed);
                this.camera.movementSensor.invalidate();
                this.camera.movementSensorBottom.setMovement(speed);
                this.camera.movementSensorBottom.invalidate();
            }
        } else if (this.camera.lightSensorActive && event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // DecimalFormat with no pattern uses the default locale's number format, so grouping
            // and decimal separators follow the locale.
            DecimalFormat twoDecimalForm = new DecimalFormat();
            twoDecimalForm.setMaximumFractionDigits(2);
            this.camera.lightLevel = twoDecimalForm.format((double) event.values[0]);
            this.camera.lightValue.setText(new StringBuilder(String.valueOf(this.camera.lightLevel)).append("\nLux").toString());
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        motionEvent.getHistorySize();
        if (motionEvent.getPointerCount() > 0) {
            // The top meter's level becomes the
            // shake threshold; the bottom meter only mirrors it.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.shakeThreshold = this.camera.movementSensor.updateLevelFromY(motionEvent.getY());
                this.camera.movementSensorBottom.updateLevelFromY(motionEvent.getY());
            }
        }
        // Returning true consumes ACTION_DOWN, which is needed for the following ACTION_MOVE
        // events to reach this listener.
        return true;
    }
}
