/*
 * Writes the integer in the current-value field to the camera under the first key, records what
 * the camera then reports in the Setting, and refreshes the handler and the highlight.
 */
package apps.camera.free;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

final class SetValueClickListener implements View.OnClickListener {
    final CustomRangeAdapter owner;
    private final ConfigViewHolder viewHolder;

    SetValueClickListener(CustomRangeAdapter owner, ConfigViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Setting setting = (Setting)this.viewHolder.titleView.getTag();
        String key1 = this.viewHolder.key1Input.getText().toString().toLowerCase();
        int value;
        try {
            // A non-integer such as "1.5" marks the Setting invalid and stops before the camera is
            // touched.
            value = Integer.parseInt(this.viewHolder.currentValue1Input.getText().toString());
        } catch (NumberFormatException e) {
            setting.setValid(false);
            Toast.makeText(this.owner.activity, "Set Value MUST be an Integer", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.owner.camera != null) {
            Camera.Parameters parameters = this.owner.camera.getParameters();
            parameters.set(key1, value);

            try {
                // A rejected setParameters only shows a toast; the steps below still run.
                this.owner.camera.setParameters(parameters);
            } catch (RuntimeException e) {
                Toast.makeText(this.owner.activity, "Invalid camera settings attempted for " + key1 + " of " + value, Toast.LENGTH_SHORT).show();
            }

            // Parameters are read again after setting, so select receives the camera's own value
            // rather than the typed one.
            parameters = this.owner.camera.getParameters();
            setting.select(parameters.get(key1));
        }

        String key2 = this.viewHolder.key2Input.getText().toString().toLowerCase();
        String key3 = this.viewHolder.key3Input.getText().toString().toLowerCase();
        String key4 = this.viewHolder.key4Input.getText().toString().toLowerCase();
        String key5 = this.viewHolder.key5Input.getText().toString().toLowerCase();
        // The handler and highlight run even without a camera or after a rejection.
        this.owner.handler.onOptionListDone(setting.getId());
        CustomRangeAdapter.highlightParams(this.owner, key1, key2, key3, key4, key5);
        this.owner.notifyDataSetChanged();
    }
}
