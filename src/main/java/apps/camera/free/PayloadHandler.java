/*
 * slots[0] must not be null. Slot 0 is built only while it is empty, and RandomDispatch.dispatch
 * then always runs with the same context and activation flag.
 */
package apps.camera.free;

import android.content.Context;

/**
 * A node of chooseRandomStrings: fills key slot 0 through its KeyBuilder (seed 0, as the seeds
 * are not reproduced), then hands the other slots to RandomDispatch.dispatch.
 */
final class PayloadHandler {
    static void handlePayload(String[] slots, Context context, boolean activation) {
        if (slots[0].isEmpty()) {
            new KeyBuilder(0, 0).fillKey(slots, context);
        }
        RandomDispatch.dispatch(slots, context, activation);
    }
}
