/*
 * Stores a spinner's position as the row Setting's theme and refreshes the list. Only a changed
 * position below 20 is applied, so a callback repeating the stored value, or a position of 20 or
 * more, does nothing.
 */
package apps.camera.free;

import android.view.View;
import android.widget.AdapterView;

final class ModeIndexSelectListener implements AdapterView.OnItemSelectedListener {
	final ComplexConfigAdapter adapter;
	private final MainItemHolder holder;

	ModeIndexSelectListener(final ComplexConfigAdapter adapter,
			final MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int pos, final long id) {
		final Setting data = (Setting) holder.titleView.getTag();
		if (data.getTheme() != pos && pos <= 19) {
			data.setTheme(pos);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// Do Nothing....
	}
}
