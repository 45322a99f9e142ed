/*
 * Turns user drags on a range row's seek bar into the adapter's value: progress is an offset from
 * minValue, clamped to minValue..maxValue, written back to the bar and shown scaled in the
 * holder's text before the listener gets the adapter id. Changes that do not come from the user
 * are ignored, so the setProgress call here does not re-enter the update path.
 */
package apps.camera.free;

import android.widget.SeekBar;

final class RangeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final RangeViewHolder holder;
	final RangeSettingAdapter adapter;
	
	RangeSeekBarListener(RangeSettingAdapter theAdapter, RangeViewHolder holder)  {
		adapter = theAdapter;
		this.holder = holder;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
	        boolean fromUser) {
		if (fromUser) {
			// Since progress is never negative, this first test can only be true when minValue +
			// progress overflows int.
			if (adapter.minValue + progress < adapter.minValue)
				adapter.value = adapter.minValue;
			else if (adapter.minValue + progress > adapter.maxValue)
				adapter.value = adapter.maxValue;
			else
				adapter.value = adapter.minValue + progress;
			
			holder.seekBar.setProgress(adapter.value - adapter.minValue);	//forcing no out of bounds
			// Scale 1 shows a whole number, any other scale one decimal, e.g. value 25 with scale
			// 0.1 shows 2.5.
			if (adapter.scale == 1)
			holder.valueText.setText(String.format("%.0f", (float) (adapter.value * adapter.scale)));
	    	else
	    	holder.valueText.setText(String.format("%.1f", (float) (adapter.value * adapter.scale)));
			
			adapter.listener.onOptionListDone(adapter.id);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
