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
        // A ticked all-options box hides group 3's single boxes; a non-CheckBox view throws.
        EMCCamera.setOptionGroupHidden(this.camera, 3, ((CheckBox) v).isChecked());
    }
}
