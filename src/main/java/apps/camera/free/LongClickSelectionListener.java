/*
 * Stores the long-click spinner choice as the style of the Setting tagged on the row's title view,
 * with position p becoming style p + 1. Only a differing style is written; if setStyle returns
 * false, the list is redrawn and the spinner re-selected from getStyle.
 */
package apps.camera.free;

import android.view.View;
import android.widget.AdapterView;

final class LongClickSelectionListener implements AdapterView.OnItemSelectedListener {
    final ComplexConfigAdapter adapter;
    private final MainItemHolder holder;
	
	LongClickSelectionListener(ComplexConfigAdapter adapter, MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		Setting setting = (Setting) holder.titleView.getTag();
		if((setting.getStyle() != (pos + 1)) && (!setting.setStyle(pos + 1))) {
			adapter.notifyDataSetChanged();
		}	
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
