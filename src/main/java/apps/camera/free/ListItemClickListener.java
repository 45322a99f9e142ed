/*
 * Handles a tap on a list row's button: takes the row's ConfigItem from the holder's text tag,
 * selects its index in the adapter, redraws the list and reports the adapter id.
 */
package apps.camera.free;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
	private final ListViewHolder holder;
	final ListSettingAdapter adapter;
	
	ListItemClickListener(ListSettingAdapter theAdapter, ListViewHolder holder)  {
		adapter = theAdapter;
		this.holder = holder;
	}

	public final void onClick(View v) {
		ConfigItem item = (ConfigItem) holder.text.getTag();
		adapter.selected = item.index;
		adapter.notifyDataSetChanged();
		
		adapter.listener.onOptionListDone(adapter.id);
	}
}
