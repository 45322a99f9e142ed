/*
 * Stores a spinner's position as the row Setting's text color and refreshes the list. Only a
 * changed position triggers a refresh, so a selection callback repeating the stored value does no
 * work. Unlike the theme spinner, any position is accepted.
 */
package apps.camera.free;

import android.view.View;
import android.widget.AdapterView;

final class ModeOptionSelectListener implements AdapterView.OnItemSelectedListener {
	final ComplexConfigAdapter	adapter;
	private final MainItemHolder	holder;

	ModeOptionSelectListener(final ComplexConfigAdapter adapter, final MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
		final Setting data = (Setting) holder.titleView.getTag();
		if (data.getTextColor() != pos) {
			data.setTextColor(pos);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// Do Nothing....
	}
}
