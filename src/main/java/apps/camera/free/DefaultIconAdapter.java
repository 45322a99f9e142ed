/*
 * The closed spinner view and its drop-down rows both go through bind. bind reuses the view that
 * ArrayAdapter inflated from text_spinner_row and overwrites its text and left drawable from the
 * MenuItem2 at that position.
 */
package apps.camera.free;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter over MenuItem2 entries: each row shows the label with the entry's icon at its
 * left. The chosen position is the icon index of the row being edited.
 */
public final class DefaultIconAdapter extends ArrayAdapter<MenuItem2> {

	public DefaultIconAdapter(Activity activity, ArrayList<MenuItem2> items) {
		super(activity, R.layout.text_spinner_row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, super.getDropDownView(position, convertView, parent));
	}

	private View bind(int position, View view) {
		MenuItem2 item = getItem(position);
		// The cast needs text_spinner_row to have a TextView as its root; any other root throws
		// ClassCastException.
		TextView text = (TextView) view;
		text.setText(item.label);
		// An iconResId of 0 leaves the row without a left icon.
		text.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
		return view;
	}
}
