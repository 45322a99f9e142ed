/*
 * Stores the short-click spinner choice as the mode of the Setting tagged on the row's title view,
 * with position p becoming mode p + 1. Only a differing mode is written; if setMode returns false,
 * the list is redrawn and the spinner re-selected from getMode.
 */
package apps.camera.free;

import android.view.View;
import android.widget.AdapterView;

final class ShortClickSelectionListener implements AdapterView.OnItemSelectedListener {

    final ComplexConfigAdapter adapter;
    private final MainItemHolder holder;
	
	ShortClickSelectionListener(ComplexConfigAdapter adapter, MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		Setting setting = (Setting) holder.titleView.getTag();
		if((setting.getMode() != (pos + 1)) && (!setting.setMode(pos + 1))) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
