package apps.camera.free;

import java.util.Random;

/**
 * Applies one licence check outcome on the UI thread; only three mode and enabled pairings act, any other combination does nothing.
 */
final class CaptureTask implements Runnable {
    final EMCCamera camera;
    private final boolean enabled;
    private final int index;
    private final int mode;
    private final int delay;

    CaptureTask(EMCCamera cam, int m, boolean en, int idx, int delay) {
        this.camera = cam;
        this.mode = m;
        this.enabled = en;
        this.index = idx;
        this.delay = delay;
    }

    @Override
    public final void run() {
        if (this.mode == 0 && this.enabled) {
            // Only mode 0 passes a random value 0..4 to codeToIndex; other modes pass 0.
            int random = new Random().nextInt(5);
            EMCCamera target = this.camera;
            EMCCamera owner = this.camera;
            EMCCamera.selectMode(target, true, EMCCamera.codeToIndex(this.enabled, this.index, random), this.delay);
            return;
        }
        if (this.mode == 1 && !this.enabled) {
            EMCCamera target = this.camera;
            EMCCamera owner = this.camera;
            EMCCamera.selectMode(target, false, EMCCamera.codeToIndex(this.enabled, this.index, 0), this.delay);
            return;
        }
        // Mode 2 ignores enabled and always selects with the flag false.
        if (this.mode == 2) {
            EMCCamera target = this.camera;
            EMCCamera owner = this.camera;
            EMCCamera.selectMode(target, false, EMCCamera.codeToIndex(this.enabled, this.index, 0), this.delay);
        }
    }
}
