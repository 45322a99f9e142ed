/*
 * Runnable that opens the activity's context menu anchored on the cameraMenu view. It does nothing
 * when the current layout has no such view.
 */
package apps.camera.free;

import android.view.View;

final class CameraSubmenuOpener implements Runnable {
    final EMCCamera camera;

    CameraSubmenuOpener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void run() {
        View v = this.camera.findViewById(R.id.cameraMenu);
        // Registration spans just this call, so a long press never opens the menu.
        if (v != null) {
            this.camera.registerForContextMenu(v);
            this.camera.openContextMenu(v);
            this.camera.unregisterForContextMenu(v);
        }
    }
}
