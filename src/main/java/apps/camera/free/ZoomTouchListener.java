/*
 * Turns horizontal drags on the zoom bar into shared adjustments. Each full step of movement
 * changes zoomFactor, and exposureFactor and focusFactor where allowed, then redraws the zoom
 * window.
 */
package apps.camera.free;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomTouchListener implements View.OnTouchListener {

    /**
     * seekLength and stepWidth are recomputed from the bar width on every event, and anchorX is
     * where movement was last counted.
     */
    double seekLength;
    double stepWidth;

    final EMCCamera camera;

    double anchorX;

    public ZoomTouchListener(EMCCamera emc) {
        this.camera = emc;
        seekLength = 0;
        stepWidth = 0;
        anchorX = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The bar is split into 22 steps, so a 440 px bar gives 20 px per step.
        seekLength = camera.zoomSeekBarRelative.getWidth();
        stepWidth = seekLength / 22;

        if (motionEvent.getPointerCount() > 0) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                anchorX = motionEvent.getX();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                double currentX = motionEvent.getX();

                double scaleDifference = 0;

                // Steps are rounded before scaling. A left drag of 1 step gives round(0.87)/20 =
                // 0.05, 2 steps give 0.1, and 10 steps give round(8.7)/20 = 0.45; a right drag
                // gives the negative values.
                if (anchorX - currentX >= stepWidth)
                    scaleDifference = Math.round(Math.round(
                            (anchorX - currentX) / stepWidth) * 0.0435 * 20.0) / 20.0;
                else if (currentX - anchorX >= stepWidth)
                    scaleDifference = Math.round(-(Math.round(
                            (currentX - anchorX) / stepWidth) * 0.0435) * 20.0) / 20.0;

                // Smaller moves leave anchorX in place, so movement builds up until a full step.
                if (scaleDifference != 0) {
                    // Dragging left raises each factor. Zoom is clamped to 0.174 through 1, and
                    // exposure and focus to 0.087 through 1.
                    if (camera.zoomEnabled) {
                        if (camera.zoomFactor + scaleDifference > 1)
                            camera.zoomFactor = 1;
                        else if (camera.zoomFactor + scaleDifference < .174)
                            camera.zoomFactor = 0.174;
                        else
                            camera.zoomFactor += scaleDifference;
                    }

                    // Exposure follows only when it is not reset, is enabled and
                    // isMeteringAvailable is true; focus below has the matching checks.
                    if (!camera.exposureReset && camera.exposureEnabled && camera.isMeteringAvailable()) {
                        if (camera.exposureFactor + scaleDifference > 1)
                            camera.exposureFactor = 1;
                        else if (camera.exposureFactor + scaleDifference < 0.087)
                            camera.exposureFactor = 0.087;
                        else
                            camera.exposureFactor += scaleDifference;
                    }


                    if (!camera.focusReset && camera.focusAreaEnabled && camera.isFocusAvailable()) {
                        if (camera.focusFactor + scaleDifference > 1)
                            camera.focusFactor = 1;
                        else if (camera.focusFactor + scaleDifference < 0.087)
                            camera.focusFactor = 0.087;
                        else
                            camera.focusFactor += scaleDifference;
                    }

                    camera.updateZoomWindow(false, false);

                    // The anchor moves to the current point, so any part of a move beyond whole
                    // steps is dropped: 1.4 steps counts as 1.
                    anchorX = currentX;
                }

            }
        }

        // Every event is consumed.
        return true;

    }
}
