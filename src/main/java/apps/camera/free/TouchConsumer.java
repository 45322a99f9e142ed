/*
 * Swallows every touch on the views it is attached to by reporting each event as handled.
 */
package apps.camera.free;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer implements View.OnTouchListener {
    final EMCCamera camera;

    TouchConsumer(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
