/*
 * Handles the apply button of a custom-range row as a toggle on the row's Setting, which it reads
 * from titleView's tag. An active Setting is simply disabled. Otherwise each value is taken from
 * its override field, or from the displayed default when the override is empty. Keys and values
 * are packed into one array and resolved against the live camera parameters, then the result is
 * parsed into integers and a float. Only when every step succeeds does the Setting get its keys,
 * range and enabled state, and only then are the fields rewritten, the handler told and the
 * parameters highlighted.
 */
package apps.camera.free;

import android.view.View;
import android.widget.Toast;

final class ApplyClickListener2 implements View.OnClickListener {
    final CustomRangeAdapter owner;
    private final ConfigViewHolder viewHolder;

    ApplyClickListener2(CustomRangeAdapter owner, ConfigViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Setting setting = (Setting)this.viewHolder.titleView.getTag();
        // An active Setting makes the button act as an off switch: it is disabled and the list
        // redrawn without reading any field.
        if (setting.isActive()) {
            setting.setEnabled(false);
            this.owner.notifyDataSetChanged();
        } else {
            // Keys are lowercased here, so an entry like "Foo-Max" is passed on as "foo-max".
            String key1 = this.viewHolder.key1Input.getText().toString().toLowerCase();
            String key2 = this.viewHolder.key2Input.getText().toString().toLowerCase();
            String key3 = this.viewHolder.key3Input.getText().toString().toLowerCase();
            String key4 = this.viewHolder.key4Input.getText().toString().toLowerCase();
            String key5 = this.viewHolder.key5Input.getText().toString().toLowerCase();
            String value2 = "";
            String maxValue = "";
            String minValue = "";
            String value5 = "";
            String error = "";
            // The current value is required but only checked for presence; it is not part of the
            // array passed to resolveRangeValues below.
            if (this.viewHolder.currentValue1Input.getText().toString().isEmpty()) {
                error = "Populate Current Value with the \'Check\' Button";
            } else {
                this.viewHolder.currentValue1Input.getText().toString();
            }

            // An override wins over the displayed default: override "120" with default "100" gives
            // "120", an empty override gives "100", and both empty records an error.
            if (this.viewHolder.override1Input.getText().toString().isEmpty()) {
                if (this.viewHolder.defaultValue1Label.getText().toString().isEmpty()) {
                    error = "Either Default \'Value\' or \'Override\' must be populated";
                } else {
                    value2 = this.viewHolder.defaultValue1Label.getText().toString();
                }
            } else {
                value2 = this.viewHolder.override1Input.getText().toString();
            }

            if (this.viewHolder.maxOverrideInput.getText().toString().isEmpty()) {
                if (this.viewHolder.maxDefaultLabel.getText().toString().isEmpty()) {
                    error = "Either max \'Value\' or \'Override\' must be populated";
                } else {
                    maxValue = this.viewHolder.maxDefaultLabel.getText().toString();
                }
            } else {
                maxValue = this.viewHolder.maxOverrideInput.getText().toString();
            }

            if (this.viewHolder.minOverrideInput.getText().toString().isEmpty()) {
                if (this.viewHolder.minDefaultLabel.getText().toString().isEmpty()) {
                    error = "Either Min \'Value\' or \'Override\' must be populated";
                } else {
                    minValue = this.viewHolder.minDefaultLabel.getText().toString();
                }
            } else {
                minValue = this.viewHolder.minOverrideInput.getText().toString();
            }

            // The fifth value is optional: with both fields empty it stays "" and no error is
            // recorded.
            if (this.viewHolder.override4Input.getText().toString().isEmpty()) {
                if (!this.viewHolder.currentValue4Label.getText().toString().isEmpty()) {
                    value5 = this.viewHolder.currentValue4Label.getText().toString();
                }
            } else {
                value5 = this.viewHolder.override4Input.getText().toString();
            }

            // Each failed check overwrites error, so when several fail only the last message is
            // shown, e.g. the Min message rather than the Current Value one.
            if (!error.isEmpty()) {
                setting.setValid(false);
                Toast.makeText(this.owner.activity, error, Toast.LENGTH_SHORT).show();
            } else {
                // Keys and values interleave, key first, except that key1 has no value after it:
                // key1, key2, value2, key3, max, key4, min, key5, value5.
                String[] values = new String[]{key1, key2, value2, key3, maxValue, key4, minValue, key5, value5};
                values = CameraConstants.resolveRangeValues(values, this.owner.camera.getParameters());
                if (values == null) {
                    Toast.makeText(this.owner.activity, "Failed to generate appropriate Values", Toast.LENGTH_SHORT).show();
                } else {
                    int currentInt;
                    int defaultInt;
                    int maxInt;
                    int minInt;
                    float lastFloat;
                    try {
                        // The resolved array is read with keys at even indices 0 to 8 and numbers
                        // at odd indices 1 to 9, so it must hold at least ten entries. Any number
                        // that fails to parse aborts the apply with the Setting marked invalid and
                        // nothing else changed.
                        currentInt = Integer.parseInt(values[1]);
                        defaultInt = Integer.parseInt(values[3]);
                        maxInt = Integer.parseInt(values[5]);
                        minInt = Integer.parseInt(values[7]);
                        lastFloat = Float.parseFloat(values[9]);
                    } catch (NumberFormatException e) {
                        setting.setValid(false);
                        Toast.makeText(this.owner.activity, "Values required for Custom Range setup are invalid", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only a Setting named "NOT USED" takes key1 as its key; other settings keep
                    // theirs.
                    if (setting.getName().equals("NOT USED")) {
                        setting.setKey(key1);
                    }

                    setting.setRangeKeys(values[0], values[2], values[4], values[6], values[8]);
                    setting.setRange(currentInt, defaultInt, maxInt, minInt, lastFloat);
                    setting.setEnabled(true);
                    this.viewHolder.key1Input.setText(values[0]);
                    this.viewHolder.key2Input.setText(values[2]);
                    this.viewHolder.key3Input.setText(values[4]);
                    this.viewHolder.key4Input.setText(values[6]);
                    this.viewHolder.key5Input.setText(values[8]);
                    // The fields are rewritten from the resolved array, so the form shows the
                    // values actually stored in the Setting.
                    this.viewHolder.currentValue1Input.setText(values[1]);
                    this.viewHolder.override1Input.setText(values[3]);
                    this.viewHolder.maxOverrideInput.setText(values[5]);
                    this.viewHolder.minOverrideInput.setText(values[7]);
                    this.viewHolder.override4Input.setText(values[9]);
                    setting.setValid(true);
                    // The handler and the parameter highlight run only after the Setting is
                    // enabled and marked valid, so both see the applied state.
                    this.owner.handler.onOptionSelected(setting.getId(), 5);
                    CustomRangeAdapter.highlightParams(this.owner, values[0], values[2], values[4], values[6], values[8]);
                    this.owner.notifyDataSetChanged();
                }
            }
        }
    }
}
