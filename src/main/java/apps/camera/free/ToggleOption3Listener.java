package apps.camera.free;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOption3Listener implements View.OnClickListener {
    final EMCCamera camera;

    ToggleOption3Listener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void onClick(View v) {
        // Passes option 3 and the post-click state; a non-CheckBox view throws.
        this.camera.selectMenuItem(3, ((CheckBox) v).isChecked());
    }
}
