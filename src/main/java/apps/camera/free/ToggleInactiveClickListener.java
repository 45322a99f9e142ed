package apps.camera.free;

import android.view.View;

/**
 * Flips the item's advanced flag. The redraw swaps the invert button between its two
 * StyleTables.layoutTable icons.
 */
final class ToggleInactiveClickListener implements View.OnClickListener {
    final ConfigSubItemAdapter owner;
    private final ItemViewHolder viewHolder;

    ToggleInactiveClickListener(ConfigSubItemAdapter owner, ItemViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ConfigItem item = (ConfigItem)this.viewHolder.contextText.getTag();
        item.advanced = !item.advanced;
        this.owner.notifyDataSetChanged();
    }
}
