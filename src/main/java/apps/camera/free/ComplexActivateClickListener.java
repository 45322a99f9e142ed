/*
 * Handles the activate button of a complex row. It takes the Setting from the title view's tag,
 * then either flips its enabled state and redraws the list, or shows a toast explaining why
 * activation is refused.
 */
package apps.camera.free;

import android.view.View;
import android.widget.Toast;

final class ComplexActivateClickListener implements View.OnClickListener {
    final ComplexConfigAdapter adapter;
    private final MainItemHolder holder;
    
	ComplexActivateClickListener(ComplexConfigAdapter adapter, MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		Setting setting = (Setting) holder.titleView.getTag();
		String warning = "";

		// Activation is refused only when the setting is invalid and the listener also rejects its
		// id. Types 2 and 4 get the configuration hint; every other type gets the hardware one.
		if(!setting.isValid() && !adapter.listener.isOptionSupported(setting.getId())) {
			if((setting.getType() == 2) 
					|| (setting.getType() == 4)) {
				warning = " Check Configuration of Menu Item";
			} else {
				warning = " Menu Item may not be available in current Camera Hardware";
			}

			Toast.makeText(adapter.activity, "Cannot be Activated - " 
					+ warning, Toast.LENGTH_SHORT).show();
		} else {
			setting.setEnabled(!setting.isActive());
			adapter.notifyDataSetChanged();
		}
    }
}
