/*
 * Handles the activate/deactivate button of a custom camera parameter row. An active Setting is
 * disabled and the list is redrawn. An inactive one stores the two typed keys, then checks against
 * the camera's parameters that both resolve to non-empty values. Only when both do is the Setting
 * marked valid and reported to the handler with action 4. The Setting is read from the title's tag
 * at click time, so whatever the row currently shows is the target.
 */
package apps.camera.free;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

final class ActivateClickListener implements View.OnClickListener {
	final CustomItemAdapter adapter;
	private final CustomItemHolder holder;

	ActivateClickListener(final CustomItemAdapter adapter, final CustomItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		final Setting data = (Setting) holder.title.getTag();
		final boolean valid = data.isActive();
		if (valid) {
			data.setEnabled(false);
			adapter.notifyDataSetChanged();
		} else {
			final String modeValue = holder.modeString.getText().toString();
			final String modeValuesValue = holder.modeValuesString.getText().toString();
			// Keys are stored as typed, not lowercased, and they stay stored even when the check
			// below fails.
			data.setFetchKey(modeValue);
			data.setValueKey(modeValuesValue);

			if (adapter.camera != null) {
				final Camera.Parameters params = adapter.camera.getParameters();
				final String mode = params.get(modeValue);
				final String modeValues = params.get(modeValuesValue);

				if (mode == null || mode.equals("") || modeValues == null
						|| modeValues.equals("")) {
					data.setValid(false);

					if (mode == null || mode.equals("")) {
						Toast.makeText(adapter.activity, "Invalid 'Mode String'",
								Toast.LENGTH_SHORT).show();
					} else if (modeValues == null || modeValues.equals("")) {
						Toast.makeText(adapter.activity,
								"Invalid 'Mode Values String'", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// The placeholder title "NOT USED" is replaced by the mode key.
					if (data.getName().equals("NOT USED")) {
						data.setKey(modeValue);
					}
					data.setValid(true);
					// handler starts null in the adapter, so setHandler must have run before a row
					// can pass this check.
					adapter.handler.onOptionSelected(data.getId(), 4);
				}

				adapter.notifyDataSetChanged();
			}

		}
	}
}
