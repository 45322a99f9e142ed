/*
 * Reads the five typed keys from a custom-range row, fills the row's value fields from the
 * camera's current parameters, and highlights the keys in the adapter. For an inactive Setting it
 * also stores the keys, blanking any key the camera has no value for.
 */
package apps.camera.free;

import android.hardware.Camera;
import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final CustomRangeAdapter owner;
    private final ConfigViewHolder viewHolder;

    RefreshClickListener(CustomRangeAdapter customRangeAdapter, ConfigViewHolder viewHolder) {
        this.owner = customRangeAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Setting setting = (Setting)this.viewHolder.titleView.getTag();
        String key1 = this.viewHolder.key1Input.getText().toString().toLowerCase();
        String key2 = this.viewHolder.key2Input.getText().toString().toLowerCase();
        String key3 = this.viewHolder.key3Input.getText().toString().toLowerCase();
        String key4 = this.viewHolder.key4Input.getText().toString().toLowerCase();
        String key5 = this.viewHolder.key5Input.getText().toString().toLowerCase();
        // Without a camera, no field or Setting changes and only the highlight runs, with the keys
        // as typed.
        if (this.owner.camera != null) {
            Camera.Parameters parameters = this.owner.camera.getParameters();
            String value1 = parameters.get(key1);
            this.viewHolder.currentValue1Input.setText(value1);
            String value2 = parameters.get(key2);
            this.viewHolder.defaultValue1Label.setText(value2);
            // The second to fourth values fill both the default label and the override input, so a
            // later apply uses the camera's value unless it is edited.
            this.viewHolder.override1Input.setText(value2);
            String value3 = parameters.get(key3);
            this.viewHolder.maxDefaultLabel.setText(value3);
            this.viewHolder.maxOverrideInput.setText(value3);
            String value4 = parameters.get(key4);
            this.viewHolder.minDefaultLabel.setText(value4);
            this.viewHolder.minOverrideInput.setText(value4);
            String value5 = parameters.get(key5);
            this.viewHolder.currentValue4Label.setText(value5);
            // An active Setting keeps its stored keys; only the fields are refreshed.
            if (!setting.isActive()) {
                // A key the camera returns null or empty for is stored as "", e.g. an unknown max
                // key gives key3 = "" in setRangeKeys and in the highlight.
                if (value1 == null || value1.isEmpty()) {
                    key1 = "";
                }

                if (value2 == null || value2.isEmpty()) {
                    key2 = "";
                }

                if (value3 == null || value3.isEmpty()) {
                    key3 = "";
                }

                if (value4 == null || value4.isEmpty()) {
                    key4 = "";
                }

                if (value5 == null || value5.isEmpty()) {
                    key5 = "";
                }

                setting.setRangeKeys(key1, key2, key3, key4, key5);
            }
        }

        CustomRangeAdapter.highlightParams(this.owner, key1, key2, key3, key4, key5);
    }
}
