package apps.camera.free;

import android.view.View;

/**
 * Click listener that hands the bound row's id to the adapter's listener with action 2, which
 * opens the setting's sub-items.
 */
final class ApplyClickListener implements View.OnClickListener {
	final ComplexConfigAdapter adapter;
	private final MainItemHolder holder;

	ApplyClickListener(final ComplexConfigAdapter adapter,
			final MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		final Setting entry = (Setting) holder.titleView.getTag();
		adapter.listener.onOptionSelected(entry.getId(), 2);
	}
}
