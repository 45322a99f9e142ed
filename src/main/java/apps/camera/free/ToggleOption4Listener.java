package apps.camera.free;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOption4Listener implements View.OnClickListener {
    final EMCCamera camera;

    ToggleOption4Listener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void onClick(View v) {
        // Passes option 4 and the post-click state; a non-CheckBox view throws.
        this.camera.selectMenuItem(4, ((CheckBox) v).isChecked());
    }
}
