/*
 * Handles the button of a simple configuration row. It redraws the list, then sends the id of the
 * Setting tagged on the row's label to onOptionSelected, with 1 while all items are shown and 6
 * otherwise.
 */
package apps.camera.free;

import android.view.View;

final class ConfigButtonClickListener implements View.OnClickListener {
    
	final SimpleConfigAdapter adapter;
    private final SimpleConfigViewHolder holder;
    
    ConfigButtonClickListener(SimpleConfigAdapter adapter, SimpleConfigViewHolder holder) {
    	this.adapter = adapter;
    	this.holder = holder;
    }

	@Override
	public final void onClick(View view) {
        Setting setting = (Setting) holder.label.getTag();
        adapter.notifyDataSetChanged();
        adapter.listener.onOptionSelected(setting.getId(), (adapter.showAllItems) ? 
        		1 : 
        		6);
    }
}
