/*
 * Binds Setting rows to an editable panel where a camera parameter is named by two keys: one for
 * its current value and one for its list of allowed values. Each getView call puts the row's
 * Setting on the title's tag and attaches fresh listeners that read that tag when clicked, so they
 * act on the item shown. Active rows lock the key fields and fill the spinner from the Setting's
 * own items. Inactive rows fill it from the camera's comma-separated values. highlightParams marks
 * the keys in a parameter text view held by the activity.
 */
package apps.camera.free;

import android.app.Activity;
import android.hardware.Camera;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public final class CustomItemAdapter extends ArrayAdapter<Object> {
	public final Activity			activity;
	public final int				layoutRes;
	public final int				maxRows	= 5;
	/**
	 * The same list object passed to ArrayAdapter, so indexes into it match the adapter's
	 * positions.
	 */
	public ArrayList<Object>		items;
	/**
	 * Receives onOptionSelected and onOptionListDone calls from this adapter's row listeners; it
	 * stays null until setHandler is called.
	 */
	public SlotAccess	handler = null;
	/**
	 * Id of the activity's TextView that shows the camera parameter text; highlightParams does
	 * nothing while it is 0.
	 */
	int					groupId	= 0;
	/**
	 * May be null; every camera access in getView and the row listeners is guarded by a null
	 * check.
	 */
	Camera				camera;

	public CustomItemAdapter(final EMCCamera activity,
			final ArrayList<Object> items, final Camera camera) {
		super(activity, R.layout.config_complex_custom_items, items);
		this.activity = activity;
		this.items = items;
		this.layoutRes = R.layout.config_complex_custom_items;
		this.camera = camera;
		groupId = R.id.menuconfigcustomgroupcameraparams;
	}

	/*
	 * Highlights every "key=" occurrence of the given keys in the camera
	 * parameters text view. Returns false if that view is not available.
	 */
	static boolean highlightParams(final CustomItemAdapter adapter,
			final String modeString, final String valuesString) {
		if (adapter.groupId != 0) {
			final TextView tv = (TextView) adapter.activity
					.findViewById(adapter.groupId);
			if (tv != null) {
				final String paramString = tv.getText().toString();
				// Each non-empty key is searched as 'key='. For text 'zoom=1;max-zoom=5' and key
				// 'zoom', spans go on offsets 0 and 11, the second inside the longer key.
				for (final String key : new String[] { modeString, valuesString }) {
					if (key != null && !key.isEmpty()) {
						final String colonString = key + "=";
						int foundID = paramString.indexOf(colonString, 0);

						final Spannable wordToSpan = new SpannableString(
								tv.getText());
						// The first pass searches again from 0 and finds the same index; each
						// later pass resumes one past the last hit, and a miss ends the loop.
						for (int ofs = 0; ofs < paramString.length()
								&& foundID != -1; ofs = foundID + 1) {
							foundID = paramString.indexOf(colonString, ofs);
							if (foundID == -1)
								break;
							wordToSpan.setSpan(new BackgroundColorSpan(0xffa9a9a9),
									foundID, foundID + colonString.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
						}
					}
				}
				// True means the view was found, not that any key matched.
				return true;
			}
		}
		return false;
	}

	public final void setHandler(final SlotAccess listener) {
		handler = listener;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		CustomItemHolder holder;

		if (view == null || !(view.getTag() instanceof Setting)) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(layoutRes, null);

			holder = new CustomItemHolder();

			holder.title = (TextView) view
					.findViewById(R.id.menuconfigcustomtitletext);
			holder.modeString = (EditText) view
					.findViewById(R.id.menuconfigcustommodestringtext);
			holder.modeStringButton = (Button) view
					.findViewById(R.id.menuconfigcustommodestringbutton);
			holder.modeText = (TextView) view
					.findViewById(R.id.menuconfigcustommodetext);

			holder.modeValuesString = (EditText) view
					.findViewById(R.id.menuconfigcustommodevaluesstringtext);
			holder.modeValuesButton = (Button) view
					.findViewById(R.id.menuconfigcustommodevaluesstringbutton);
			holder.modeValuesSpinner = (Spinner) view
					.findViewById(R.id.menuspinnerconfigcustommodevalues);
			holder.updateButton = (Button) view
					.findViewById(R.id.menuspinnerconfigcustommodeupdate);

			holder.rebuildButton = (Button) view
					.findViewById(R.id.menuconfigcustommoderebuild);

			view.setTag(holder);

			// The Setting goes on the title's tag, not the row's, because the row's tag holds the
			// holder.
			holder.title.setTag(items.get(position));
		} else {
			holder = (CustomItemHolder) view.getTag();
			holder.title.setTag(items.get(position));
		}

		// Listeners are replaced on every bind, whether the row was just inflated or reused.
		holder.modeStringButton.setOnClickListener(new ModeStringClickListener(this, holder));
		holder.modeValuesButton.setOnClickListener(new ModeValuesClickListener(this, holder));
		holder.updateButton.setOnClickListener(new ApplyValueClickListener(this, holder));
		holder.rebuildButton.setOnClickListener(new ActivateClickListener(this, holder));

		final String title = ((Setting) items.get(position)).getName();
		holder.modeString.setText(((Setting) items.get(position)).getFetchKey());
		holder.modeValuesString.setText(((Setting) items.get(position)).getValueKey());

		String titlefull = null;
		// Active: the key fields and the values button are locked on a black background, and the
		// spinner lists the labels of the Setting's ConfigItems, or nothing if it has none.
		if (((Setting) items.get(position)).isActive()) {
			titlefull = title + " - " + activity.getString(R.string.active);
			holder.modeString.setEnabled(false);
			holder.modeString.setBackgroundColor(0xff000000);
			holder.modeValuesString.setEnabled(false);
			holder.modeValuesString.setBackgroundColor(0xff000000);
			holder.modeValuesButton.setEnabled(false);
			holder.modeValuesButton.setVisibility(View.INVISIBLE);
			holder.rebuildButton.setText(activity
					.getString(R.string.button_Deactivate));

			final ArrayList<String> tmp = new ArrayList<String>();
			if (((Setting) items.get(position)).getItems() != null) {
				for (int i = 0; i < ((Setting) items.get(position)).getItems()
						.size(); i++) {
					tmp.add(((ConfigItem) ((Setting) items.get(position))
							.getItems().get(i)).label);
				}
			}
			final ArrayAdapter<String> adapterTmp = new ArrayAdapter<String>(
					activity, R.layout.text_spinner_row, tmp);
			holder.modeValuesSpinner.setAdapter(adapterTmp);
		} else {
			// Inactive: the fields are editable on grey, and the spinner lists the camera's
			// current value under the values key, split on commas. For example, 'auto,on,off'
			// gives three entries, while no camera or no value gives an empty spinner.
			titlefull = title + " - " + activity.getString(R.string.inactive);
			holder.modeString.setEnabled(true);
			holder.modeString.setBackgroundColor(0xff888888);
			holder.modeValuesString.setEnabled(true);
			holder.modeValuesString.setBackgroundColor(0xff888888);
			holder.modeValuesButton.setEnabled(true);
			holder.modeValuesButton.setVisibility(View.VISIBLE);
			holder.rebuildButton.setText(activity.getString(R.string.button_rebuild));

			final ArrayList<String> tmp = new ArrayList<String>();
			if (camera != null) {
				final String current = camera.getParameters().get(
						((Setting) items.get(position)).getValueKey());
				if (current != null) {
					final String[] currentList = current.split(",");
					for (int i = 0; i < currentList.length; i++) {
						tmp.add(currentList[i]);
					}
				}
			}
			final ArrayAdapter<String> adapterTmp = new ArrayAdapter<String>(
					activity, R.layout.text_spinner_row, tmp);
			holder.modeValuesSpinner.setAdapter(adapterTmp);
		}
		holder.title.setText(titlefull);
		holder.modeString.setText(((Setting) items.get(position)).getFetchKey());
		holder.modeValuesString.setText(((Setting) items.get(position)).getValueKey());

		final int type = ((Setting) items.get(position)).getType();
		// Only type 2 rows get full size; any other type is drawn one pixel high, so only type 2
		// items are visibly shown.
		if (type == 2) {
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
		} else {
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 1);
			view.setLayoutParams(params);
		}
		return view;

	}
}
