package apps.camera.free;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOption5Listener implements View.OnClickListener {
    final EMCCamera camera;

    ToggleOption5Listener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void onClick(View v) {
        // Passes option 5 and the post-click state; a non-CheckBox view throws.
        this.camera.selectMenuItem(5, ((CheckBox) v).isChecked());
    }
}
