/*
 * Stores the spinner position as the iconId of the ConfigItem tagged on the row's contextText.
 */
package apps.camera.free;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final ConfigSubItemAdapter owner;
    private final ItemViewHolder viewHolder;

    SpinnerSelectionListener(ConfigSubItemAdapter configSubItemAdapter, ItemViewHolder viewHolder) {
        this.owner = configSubItemAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        ConfigItem item = (ConfigItem)this.viewHolder.contextText.getTag();
        // Only a real change is stored and redrawn; getView selects the stored iconId, so that
        // selection comes back equal and stops here.
        if (item.iconId != position) {
            item.iconId = position;
            this.owner.notifyDataSetChanged();
        }

    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
