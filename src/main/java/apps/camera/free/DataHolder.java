/*
 * getCurrent returns the same instance. apply walks slots 0 to 4 in order and builds each empty
 * one with its own slot index, so the array needs at least five non-null entries.
 */
package apps.camera.free;

import android.content.Context;

/**
 * Last step of chooseRandomStrings: any of the five key slots still empty is filled through its
 * KeyBuilder (seed 0, as the seeds are not reproduced).
 */
final class DataHolder {
    DataHolder getCurrent() {
        return this;
    }

    void apply(String[] slots, Context context) {
        for (int i = 0; i < 5; i++) {
            if (slots[i].isEmpty()) {
                new KeyBuilder(0, i).fillKey(slots, context);
            }
        }
    }
}
