/*
 * Caches one range row's value text, reset button and seek bar for getView and
 * RangeSeekBarListener.
 */
package apps.camera.free;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

final class RangeViewHolder {
	protected TextView valueText;
    protected Button resetButton;
    protected SeekBar seekBar;
}
