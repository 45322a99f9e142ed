package apps.camera.free;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOption2Listener implements View.OnClickListener {
    final EMCCamera camera;

    ToggleOption2Listener(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void onClick(View v) {
        // Passes option 2 and the post-click state; a non-CheckBox view throws.
        this.camera.selectMenuItem(2, ((CheckBox) v).isChecked());
    }
}
