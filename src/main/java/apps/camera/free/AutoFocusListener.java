/*
 * Receives the result of an autofocus run: success shows the focused icon and sets focusState 3,
 * and failure shows the failed icon and sets 4. The run is then cancelled and the camera state is
 * set from adjustMode.
 */
package apps.camera.free;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final EMCCamera camera;

    AutoFocusListener(EMCCamera emc) {
        this.camera = emc;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera cam) {
        if (!success) {
            camera.focusButton.setBackgroundResource(R.drawable.focusfailed);

            camera.focusState = 4;
        } else {
            camera.focusButton.setBackgroundResource(R.drawable.focused);
            camera.focusState = 3;
        }

        if (cam != null) {
            cam.cancelAutoFocus();
        }

        camera.setCameraState(camera.adjustMode);
    }
}
