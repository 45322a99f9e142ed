/*
 * Caches the views of one ComplexConfigAdapter row. The listeners read the bound Setting from
 * titleView's tag, so titleView must be found and tagged before they fire.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

final class MainItemHolder {
	protected ImageView		iconView;
	protected TextView		titleView;
	protected TextView		summaryView;
	protected TextView		detailView;
	protected EditText		nameEdit;
	protected EditText		inputEdit;
	protected Button		actionButton;
	protected ImageView		previewView;
	protected Button		firstButton;
	protected Button		secondButton;
	protected Spinner		firstSpinner;
	protected Spinner		secondSpinner;
	protected Spinner		thirdSpinner;
	protected Spinner		fourthSpinner;
}
