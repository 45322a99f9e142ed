/*
 * Flips the visible flag of the Setting bound to a ComplexConfigAdapter row, read from the title
 * view's tag, and refreshes the list so the change is redrawn.
 */
package apps.camera.free;

import android.view.View;

final class ActivateToggleListener implements View.OnClickListener {
	final ComplexConfigAdapter adapter;
	private final MainItemHolder holder;

	ActivateToggleListener(final ComplexConfigAdapter adapter,
			final MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		final Setting data = (Setting) holder.titleView.getTag();
		data.setVisible(!(data.isVisible()));
		adapter.notifyDataSetChanged();
	}
}
