package apps.camera.free;

import emc.apps.camera.engine.CameraListener;

/**
 * Forwards licence check outcomes to postUiUpdate and drops them while the activity is finishing.
 */
final class CameraCallback implements CameraListener {
    final EMCCamera camera;

    private CameraCallback(EMCCamera camera) {
        this.camera = camera;
    }

    // package-visible entry to the private constructor
    CameraCallback(EMCCamera camera, byte marker) {
        this(camera);
    }

    @Override
    public final void onStateCleared(int code) {
        if (!this.camera.isFinishing()) {
            // The third argument separates cleared (2), changed (1) and with-value (0) events.
            EMCCamera.postUiUpdate(this.camera, code, false, 2, 1329);
        }
    }

    @Override
    public final void onStateChanged(int code) {
        if (!this.camera.isFinishing()) {
            EMCCamera.postUiUpdate(this.camera, code, false, 1, 1329);
        }
    }

    @Override
    public final void onStateChangedWithValue(int code, int value) {
        if (!this.camera.isFinishing()) {
            EMCCamera.postUiUpdate(this.camera, code, true, 0, value);
        }
    }
}
