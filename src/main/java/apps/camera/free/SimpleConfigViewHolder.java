/*
 * Holds the five views that SimpleConfigAdapter finds in a row and stores as that row's tag.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SimpleConfigViewHolder {
	protected TextView label;
	protected ImageView bgIcon;
	protected ImageView icon;
	protected TextView iconText;
	protected Button button;
}
