/*
 * Caches the views of one ConfigSubItemAdapter row so getView finds them once; contextText also
 * carries the row's ConfigItem as its tag, which every listener reads.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

final class ItemViewHolder {
    protected ImageView iconBackgroundView;
    protected ImageView iconView;
    protected TextView contextText;
    protected EditText subItemText;
    protected ImageView activeIcon;
    protected TextView activeText;
    protected TextView inactiveText;
    protected Button activeButton;
    protected Button inactiveButton;
    protected Spinner optionSpinner;
    protected EditText buttonText;
}
