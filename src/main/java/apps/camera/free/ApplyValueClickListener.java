/*
 * Applies the value chosen in a custom row's spinner to the camera under the row's mode key,
 * records what the camera actually holds, and notifies the handler. Nothing happens without a
 * spinner selection. With no camera, the parameter step is skipped, but the handler is still told
 * the list is done and the keys are still highlighted.
 */
package apps.camera.free;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

final class ApplyValueClickListener implements View.OnClickListener {
	final CustomItemAdapter adapter;
	private final CustomItemHolder holder;

	ApplyValueClickListener(final CustomItemAdapter adapter, final CustomItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		final Setting data = (Setting) holder.title.getTag();
		if (holder.modeValuesSpinner.getSelectedItem() != null) {
			final String selectedValue = holder.modeValuesSpinner
					.getSelectedItem().toString().toLowerCase();
			final String modeValue = holder.modeString.getText().toString()
					.toLowerCase();
			if (adapter.camera != null) {
				final Camera.Parameters params = adapter.camera
						.getParameters();
				// Both key and value were lowercased first, so a typed 'Flash-Mode' is set as
				// 'flash-mode'.
				params.set(modeValue, selectedValue);
				try {
					adapter.camera.setParameters(params);
				} catch (final RuntimeException e) {
					data.setValid(false);
					Toast.makeText(
							adapter.activity,
							"Invalid camera settings attempted for "
									+ modeValue + " of " + selectedValue,
							Toast.LENGTH_SHORT).show();
				}
				// Reads the value back so the label and the row's selection show what the camera now
				// holds, which after a rejection is the previous value.
				final String mode = adapter.camera.getParameters().get(
						modeValue);
				holder.modeText.setText(mode);
				data.select(mode);
			}

			final String modeString = holder.modeString.getText().toString();
			final String valuesString = holder.modeValuesString.getText()
					.toString();

			adapter.handler.onOptionListDone(data.getId());

			// Highlighting uses the field text as typed, without the lowercasing applied above.
			CustomItemAdapter.highlightParams(adapter, modeString, valuesString);
		}
	}
}
