package apps.camera.free;

import android.view.View;
import android.widget.Toast;

/**
 * Flips the item's enabled flag. In read-only mode the item with value "1" is forced back to active with
 * a toast, while any other item calls callback.onOptionListDone(4).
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
        item.enabled = !item.enabled;
        this.owner.notifyDataSetChanged();
        if (this.owner.readOnly) {
            if (item.value.equals("1")) {
                item.enabled = true;
                Toast.makeText(this.owner.activity, "The first Environment Option is the default and cannot be deactivated", Toast.LENGTH_SHORT).show();
            } else {
                this.owner.callback.onOptionListDone(4);
            }
        }

    }
}
