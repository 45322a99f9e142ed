/*
 * Caches one list row's child views, found once in getView and later read by
 * ListItemClickListener.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
	protected TextView text;
	protected Button button;
    protected TextView iconText;
    protected ImageView icon;
    protected ImageView background;
}
