/*
 * Copies each finished edit of a row's subItemText into displayText of the ConfigItem tagged on
 * its contextText; getView reads displayText back when it redraws the row.
 */
package apps.camera.free;

import android.text.Editable;
import android.text.TextWatcher;

final class ValueTextWatcher implements TextWatcher {
    final ConfigSubItemAdapter owner;
    private final ItemViewHolder viewHolder;

    ValueTextWatcher(ConfigSubItemAdapter owner, ItemViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // No redraw is requested, so typing does not rebind the field being edited.
        ConfigItem item = (ConfigItem)this.viewHolder.contextText.getTag();
        item.displayText = editable.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
