/*
 * Checks the typed values key against the camera's parameters. For an inactive Setting, it stores
 * the key and marks the Setting invalid when nothing is found.
 */
package apps.camera.free;

import android.view.View;
import android.widget.Toast;

final class ModeValuesClickListener implements View.OnClickListener {
	final CustomItemAdapter adapter;
	private final CustomItemHolder holder;

	ModeValuesClickListener(final CustomItemAdapter adapter, final CustomItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		final Setting data = (Setting) holder.title.getTag();
		final String modeValuesValue = holder.modeValuesString.getText()
				.toString().toLowerCase();
		if (adapter.camera != null) {
			final String modeValues = adapter.camera.getParameters().get(
					modeValuesValue);
			if (!data.isActive()) {
				data.setValueKey(modeValuesValue);
				if (modeValues == null || modeValues.equals("")) {
					data.setValid(false);
					Toast.makeText(adapter.activity,
							"Invalid 'Mode Values String'", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		// Refreshing rebinds the row, so an inactive row's spinner is rebuilt from the camera
		// value under the newly stored key.
		adapter.notifyDataSetChanged();
	}
}
