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
        // A ticked all-options box hides group 1's single boxes; a non-CheckBox view throws.
        EMCCamera.setOptionGroupHidden(this.camera, 1, ((CheckBox) v).isChecked());
    }
}
