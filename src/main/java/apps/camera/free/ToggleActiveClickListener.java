package apps.camera.free;

import android.view.View;
import android.widget.Toast;

/**
 * Flips the item's active flag. In read-only mode the item keyed "1" is forced back to active with
 * a toast, while any other item calls callback.setCount(4).
 */
final class ToggleActiveClickListener implements View.OnClickListener {
    final ConfigSubItemAdapter owner;
    private final ItemViewHolder viewHolder;

    ToggleActiveClickListener(ConfigSubItemAdapter owner, ItemViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ConfigItem item = (ConfigItem)this.viewHolder.contextText.getTag();
        item.active = !item.active;
        this.owner.notifyDataSetChanged();
        if (this.owner.readOnly) {
            if (item.key.equals("1")) {
                item.active = true;
                Toast.makeText(this.owner.activity, "The first Environment Option is the default and cannot be deactivated", Toast.LENGTH_SHORT).show();
            } else {
                this.owner.callback.setCount(4);
            }
        }

    }
}
