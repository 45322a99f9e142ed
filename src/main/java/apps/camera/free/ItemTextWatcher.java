/*
 * Watches a row's buttonText and passes each finished edit to setKey on the ConfigItem tagged on
 * that row's contextText.
 */
package apps.camera.free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the button text as the item's label on every edit.
 */
final class ItemTextWatcher implements TextWatcher {
    final ConfigSubItemAdapter owner;
    private final ItemViewHolder viewHolder;

    ItemTextWatcher(ConfigSubItemAdapter configSubItemAdapter, ItemViewHolder viewHolder) {
        this.owner = configSubItemAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The item is looked up at each edit rather than kept, so once the tag is rebound the edit
        // goes to the row's current item.
        ConfigItem item = (ConfigItem)this.viewHolder.contextText.getTag();
        item.setKey(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
