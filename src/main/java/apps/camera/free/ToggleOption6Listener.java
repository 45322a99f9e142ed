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
        // A ticked all-options box hides group 6's single boxes; a non-CheckBox view throws.
        EMCCamera.setOptionGroupHidden(this.camera, 6, ((CheckBox) v).isChecked());
    }
}
