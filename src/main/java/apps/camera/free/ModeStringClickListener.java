/*
 * Looks up the typed mode key in the camera's parameters, shows the value it holds, and highlights
 * both keys in the parameter text view.
 */
package apps.camera.free;

import android.view.View;
import android.widget.Toast;

final class ModeStringClickListener implements View.OnClickListener {
	final CustomItemAdapter adapter;
	private final CustomItemHolder holder;

	ModeStringClickListener(final CustomItemAdapter adapter, final CustomItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		final Setting data = (Setting) holder.title.getTag();
		// Lowercased, so 'ISO' and 'iso' query the same parameter.
		final String modeValue = holder.modeString.getText().toString()
				.toLowerCase();

		if (adapter.camera != null) {
			final String mode = adapter.camera.getParameters().get(
					modeValue);
			holder.modeText.setText(mode);
			// Only an inactive Setting takes the new key, and it is marked invalid when no value
			// exists; a found value does not mark it valid.
			if (!data.isActive()) {
				data.setFetchKey(modeValue);
				if (mode == null || mode.equals("")) {
					data.setValid(false);
					Toast.makeText(adapter.activity, "Invalid 'Mode String'",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		final String modeString = holder.modeString.getText().toString()
				.toLowerCase();
		final String valuesString = holder.modeValuesString.getText()
				.toString().toLowerCase();

		CustomItemAdapter.highlightParams(adapter, modeString, valuesString);
	}
}
