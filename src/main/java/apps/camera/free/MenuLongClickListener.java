/*
 * Maps long presses on slide-menu and overflow buttons to EMCCamera calls. Each call passes the
 * pressed view id and true, so the camera can tell which slot was pressed. The return value tells
 * Android whether the long press was handled.
 */
package apps.camera.free;

import android.view.View;

final class MenuLongClickListener implements View.OnLongClickListener {
    final EMCCamera camera;
    private MenuLongClickListener(final EMCCamera cameraIn) {
        this.camera = cameraIn;
    }

    /**
     * The byte argument is ignored. This is the only constructor visible outside the class.
     */
    MenuLongClickListener(final EMCCamera cameraIn, byte b) {
        this(cameraIn);
    }

    @Override
    public final boolean onLongClick(View view) {
        // Starts as true; only the default branch clears it, so every listed id counts as handled.
        boolean isConsumed = true;
        switch (view.getId()) {
            case R.id.slidemenubuttonbottomposition1:
            case R.id.slidemenubuttonbottomposition2:
            case R.id.slidemenubuttonbottomposition3:
            case R.id.slidemenubuttonbottomposition4:
                // Long-pressing any of the four bottom slots hands its id to the bottom-menu
                // handler.
                camera.slideMenuChangeBottom(view.getId(), true);
                break;
            case R.id.slidemenubuttontopposition1:
            case R.id.slidemenubuttontopposition2:
            case R.id.slidemenubuttontopposition3:
            case R.id.slidemenubuttontopposition4:
                // The four top slots do the same through the top-menu handler.
                camera.slideMenuChangeTop(view.getId(), true);
                break;
            case R.id.actionoverflow:
            case R.id.actionoverflowbottom:
                // Both overflow buttons open the overflow list (action 910), so top and bottom
                // behave the same.
                camera.handleMenuAction(910);
                break;
            // These 24 ids, three overflow rows of four positions on both the top and the bottom,
            // all share one overflow handler.
            case R.id.slidemenubuttontopoverflow3position1:
            case R.id.slidemenubuttontopoverflow3position2:
            case R.id.slidemenubuttontopoverflow3position3:
            case R.id.slidemenubuttontopoverflow3position4:
            case R.id.slidemenubuttontopoverflow2position1:
            case R.id.slidemenubuttontopoverflow2position2:
            case R.id.slidemenubuttontopoverflow2position3:
            case R.id.slidemenubuttontopoverflow2position4:
            case R.id.slidemenubuttontopoverflow1position1:
            case R.id.slidemenubuttontopoverflow1position2:
            case R.id.slidemenubuttontopoverflow1position3:
            case R.id.slidemenubuttontopoverflow1position4:
            case R.id.slidemenubuttonbottomoverflow3position1:
            case R.id.slidemenubuttonbottomoverflow3position2:
            case R.id.slidemenubuttonbottomoverflow3position3:
            case R.id.slidemenubuttonbottomoverflow3position4:
            case R.id.slidemenubuttonbottomoverflow2position1:
            case R.id.slidemenubuttonbottomoverflow2position2:
            case R.id.slidemenubuttonbottomoverflow2position3:
            case R.id.slidemenubuttonbottomoverflow2position4:
            case R.id.slidemenubuttonbottomoverflow1position1:
            case R.id.slidemenubuttonbottomoverflow1position2:
            case R.id.slidemenubuttonbottomoverflow1position3:
            case R.id.slidemenubuttonbottomoverflow1position4:
                camera.slideMenuChangeOverflow(view.getId(), true);
                break;
            default:
                // Unknown ids return false, so the framework treats the long press as not
                // consumed.
                isConsumed = false;
                break;
        }
        return isConsumed;
    }
}
