/*
 * Reset button handler: puts defaultValue back into the adapter's value, redraws the range row and
 * reports the adapter id to the listener.
 */
package apps.camera.free;

import android.view.View;

final class RangeResetClickListener implements View.OnClickListener {
	final RangeSettingAdapter adapter;
	
	RangeResetClickListener(RangeSettingAdapter theAdapter) {
		adapter = theAdapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.value = adapter.defaultValue;
		adapter.notifyDataSetChanged();
		adapter.listener.onOptionListDone(adapter.id);
	}

}
