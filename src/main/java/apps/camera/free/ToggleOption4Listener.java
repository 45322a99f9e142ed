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
        // A ticked all-options box hides group 4's single boxes; a non-CheckBox view throws.
        EMCCamera.setOptionGroupHidden(this.camera, 4, ((CheckBox) v).isChecked());
    }
}
