/*
 * Follows device tilt from the orientation sensor at normal rate and feeds it to the camera
 * screen. Each event stores the raw angle, and in burst mode turns it into a signed horizon angle
 * set on three horizon views, which are redrawn on every event. When the window's display rotation
 * differs from the stored one, the camera re-lays its display orientation.
 */
package apps.camera.free;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class ScreenOrientationListener extends OrientationEventListener {
    final EMCCamera camera;

    ScreenOrientationListener(EMCCamera cam, Context ctx) {
        super(ctx, SensorManager.SENSOR_DELAY_NORMAL);
        this.camera = cam;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        int deltaAngle;
        this.camera.rotationAngle = orientation;
        int display_rotation = this.camera.getWindowManager().getDefaultDisplay().getRotation();
        if (this.camera.burstEnabled) {
            deltaAngle = this.camera.rotationAngle;
            // Without a usable sensor the raw angle is passed on unchanged.
            if (this.camera.orientationListener.canDetectOrientation()) {
                deltaAngle = 0;
                // Adjustment 0 to 3 subtracts 0, 90, 180 or 270 degrees; any other value leaves
                // deltaAngle at 0.
                if (this.camera.rotationAdjustment == 0) {
                    deltaAngle = 0 + this.camera.rotationAngle;
                } else if (this.camera.rotationAdjustment == 1) {
                    deltaAngle = 0 + (this.camera.rotationAngle - 90);
                } else if (this.camera.rotationAdjustment == 2) {
                    deltaAngle = 0 + (this.camera.rotationAngle - 180);
                } else if (this.camera.rotationAdjustment == 3) {
                    deltaAngle = 0 + (this.camera.rotationAngle - 270);
                }
                // Example: angle 30 with adjustment 1 gives -60, wrapped to 300; flipped that
                // becomes 120, unflipped 300 becomes -60.
                if (deltaAngle < 0) {
                    deltaAngle += 360;
                }
                if (this.camera.isFlipped) {
                    deltaAngle -= 180;
                }
                if (deltaAngle > 180) {
                    deltaAngle -= 360;
                }
            }
            this.camera.secondaryHorizonSurface.setAngle(deltaAngle);
            this.camera.horizonPreviewFull.setAngle(deltaAngle);
            this.camera.cameraPreviewImageSmallHorizon.setAngle(deltaAngle);
        }
        this.camera.secondaryHorizonSurface.invalidate();
        this.camera.horizonPreviewFull.invalidate();
        this.camera.cameraPreviewImageSmallHorizon.invalidate();
        // Comparing with the stored rotation makes updateDisplayOrientation run only when the
        // rotation changes, not on every sensor event.
        if (this.camera.displayRotation != display_rotation) {
            this.camera.displayRotation = display_rotation;
            this.camera.updateDisplayOrientation();
        }
    }
}
