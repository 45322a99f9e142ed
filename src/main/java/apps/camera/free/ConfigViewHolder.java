/*
 * Caches the views of one custom-range row: five key fields, each with the fields that show or
 * override its value, plus three buttons; the row's Setting rides on titleView's tag, where the
 * click listeners read it.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

final class ConfigViewHolder {
   protected TextView titleView;
   protected EditText key1Input;
   protected EditText currentValue1Input;
   protected Button updateButton;
   protected EditText key2Input;
   protected TextView defaultValue1Label;
   protected EditText override1Input;
   protected EditText key3Input;
   protected TextView maxDefaultLabel;
   protected EditText maxOverrideInput;
   protected EditText key4Input;
   protected TextView minDefaultLabel;
   protected EditText minOverrideInput;
   protected EditText key5Input;
   protected TextView currentValue4Label;
   protected EditText override4Input;
   protected Button applyButton;
   protected Button checkButton;
}
