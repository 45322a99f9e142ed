package apps.camera.free;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOption1Listener implements View.OnClickListener {
    final EMCCamera camera;

    ToggleOption1Listener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void onClick(View v) {
        // Passes option 1 and the post-click state; a non-CheckBox view throws.
        this.camera.selectMenuItem(1, ((CheckBox) v).isChecked());
    }
}
