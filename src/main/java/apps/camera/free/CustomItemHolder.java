/*
 * Caches the views of one custom parameter row so they are looked up once per inflated row;
 * title's tag carries the bound Setting.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

final class CustomItemHolder {
	protected TextView	title;
	protected EditText	modeString;
	protected Button	modeStringButton;
	protected TextView	modeText;
	protected EditText	modeValuesString;
	protected Button	modeValuesButton;
	protected Spinner	modeValuesSpinner;
	protected Button	updateButton;
	protected Button	rebuildButton;
}
