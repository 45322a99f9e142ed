package apps.camera.free;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOption6Listener implements View.OnClickListener {
    final EMCCamera camera;

    ToggleOption6Listener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void onClick(View v) {
        // Passes option 6 and the post-click state; a non-CheckBox view throws.
        this.camera.selectMenuItem(6, ((CheckBox) v).isChecked());
    }
}
