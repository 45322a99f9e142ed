/*
 * Opens the context menu anchored on the upgradeMenu view. The view is registered only while the
 * menu opens, so a long press on it opens nothing. A layout without that view makes the call a
 * no-op.
 */
package apps.camera.free;

import android.view.View;

final class UpgradeMenuOpener implements Runnable {
    final EMCCamera camera;

    UpgradeMenuOpener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void run() {
        View v = this.camera.findViewById(R.id.upgradeMenu);
        if (v != null) {
            this.camera.registerForContextMenu(v);
            this.camera.openContextMenu(v);
            this.camera.unregisterForContextMenu(v);
        }
    }
}
