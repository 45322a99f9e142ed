/*
 * Opens the context menu of the settingconfigMenu view when run, and does nothing if the activity
 * has no such view.
 */
package apps.camera.free;

import android.view.View;

final class SettingConfigMenuOpener implements Runnable {
    final EMCCamera camera;

    SettingConfigMenuOpener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void run() {
        View v = this.camera.findViewById(R.id.settingconfigMenu);
        if (v != null) {
            // The view is registered only for the open call, so a long-press on it does not raise
            // the menu later.
            this.camera.registerForContextMenu(v);
            this.camera.openContextMenu(v);
            this.camera.unregisterForContextMenu(v);
        }
    }
}
