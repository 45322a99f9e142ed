/*
 * Binds Setting rows of type 4 to a panel of five key fields with their numeric values, and
 * squeezes every other row to one pixel high. Each bind puts the current Setting on the title's
 * tag and attaches new SetValue, Refresh and ApplyClickListener2 listeners built from this adapter
 * and the row's holder. An active Setting locks all key and override fields on a transparent
 * background; an inactive one makes them editable on grey. highlightParams marks up to five keys
 * in the activity's camera parameter text view.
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
import android.widget.TextView;

import java.util.ArrayList;

public final class CustomRangeAdapter extends ArrayAdapter<Object> {
	/**
	 * Null until setHandler supplies one.
	 */
	public SlotAccess	handler	= null;

	public final Activity			activity;
	public final int				layoutRes;
	public final int				maxRows	= 5;
	/**
	 * The same list given to ArrayAdapter, so positions in getView index it directly.
	 */
	public ArrayList<Object>		items;
	/**
	 * Id of the activity's TextView with the camera parameter text; a value of 0 makes
	 * highlightParams return false.
	 */
	int					groupId	= 0;
	/**
	 * May be null; getView does not read it.
	 */
	Camera				camera;

	public CustomRangeAdapter(final EMCCamera activity,
			final ArrayList<Object> items, final Camera camera) {
		super(activity, R.layout.config_complex_custom_range_items, items);
		this.activity = activity;
		this.items = items;
		this.layoutRes = R.layout.config_complex_custom_range_items;
		this.camera = camera;
		groupId = R.id.menuconfigcustomgroupcameraparams;
	}

	/*
	 * Highlights every "key=" occurrence of the given keys in the camera
	 * parameters text view. Returns false if that view is not available.
	 */
	static boolean highlightParams(final CustomRangeAdapter adapter,
			final String key1, final String key2, final String key3,
			final String key4, final String key5) {
		if (adapter.groupId != 0) {
			final TextView tv = (TextView) adapter.activity
					.findViewById(adapter.groupId);
			if (tv != null) {
				final String paramString = tv.getText().toString();
				// Same search as CustomItemAdapter.highlightParams, over up to five keys. Null or
				// empty keys are skipped, so callers with fewer keys can pass empty strings.
				for (final String key : new String[] { key1, key2, key3, key4, key5 }) {
					if (key != null && !key.isEmpty()) {
						final String colonString = key + "=";
						int foundID = paramString.indexOf(colonString, 0);

						final Spannable wordToSpan = new SpannableString(
								tv.getText());
						// Starts at 0 and re-finds the first match, then resumes one past each
						// hit. With 'exposure=' present at 3 and 40, spans cover 3 to 12 and 40 to
						// 49.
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
				// Returns true once the view exists, whether or not anything matched.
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
		ConfigViewHolder holder;

		if (view == null || !(view.getTag() instanceof Setting)) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(layoutRes, null);

			holder = new ConfigViewHolder();

			holder.titleView = (TextView) view
					.findViewById(R.id.menuconfigcustomtitletext);

			holder.key1Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodecurrentstringtext);
			holder.currentValue1Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodecurrentvalue);
			holder.updateButton = (Button) view
					.findViewById(R.id.menuconfigcustommodecurrentbuttonupdate);

			holder.key2Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodedefaultstringtext);
			holder.defaultValue1Label = (TextView) view
					.findViewById(R.id.menuconfigcustommodedefaultvalue);
			holder.override1Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodedefaultoverridetext);

			holder.key3Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodemaxstringtext);
			holder.maxDefaultLabel = (TextView) view
					.findViewById(R.id.menuconfigcustommodemaxvalue);
			holder.maxOverrideInput = (EditText) view
					.findViewById(R.id.menuconfigcustommodemaxoverridetext);

			holder.key4Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodeminstringtext);
			holder.minDefaultLabel = (TextView) view
					.findViewById(R.id.menuconfigcustommodeminvalue);
			holder.minOverrideInput = (EditText) view
					.findViewById(R.id.menuconfigcustommodeminoverridetext);

			holder.key5Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodestepstringtext);
			holder.currentValue4Label = (TextView) view
					.findViewById(R.id.menuconfigcustommodestepvalue);
			holder.override4Input = (EditText) view
					.findViewById(R.id.menuconfigcustommodestepoverridetext);

			holder.applyButton = (Button) view
					.findViewById(R.id.menuconfigcustommoderebuild);

			holder.checkButton = (Button) view
					.findViewById(R.id.menuconfigcustommodecheckvalues);

			view.setTag(holder);

			// The row's tag holds the holder, so the Setting goes on the title's tag, where the
			// listeners can read it at click time.
			holder.titleView.setTag(items.get(position));
		} else {
			holder = (ConfigViewHolder) view.getTag();
			holder.titleView.setTag(items.get(position));
		}

		// Listeners are rebuilt on each bind, so they always receive the holder now showing this
		// position.
		holder.updateButton.setOnClickListener(new SetValueClickListener(this, holder));
		holder.checkButton.setOnClickListener(new RefreshClickListener(this, holder));
		holder.applyButton.setOnClickListener(new ApplyClickListener2(this,	holder));

		int type = ((Setting) items.get(position)).getType();
		// Only type 4 rows are filled in and given full size.
		if (type == 4) {
			final String title = ((Setting) items.get(position)).getName();
			final String[] keys = ((Setting) items.get(position)).getKeys();
			// Key and value arrays are applied only when they hold exactly five entries; otherwise
			// the fields keep whatever a reused row last showed.
			if (keys.length == 5) {
				holder.key1Input.setText(keys[0]);
				holder.key2Input.setText(keys[1]);
				holder.key3Input.setText(keys[2]);
				holder.key4Input.setText(keys[3]);
				holder.key5Input.setText(keys[4]);
			}
			final float[] values = ((Setting) items.get(position)).getValues();
			if (values.length == 5) {
				// The first four values are rounded to whole numbers, so 2.6 shows as 3 and 2.5 as
				// 3, while the fifth keeps its fraction, so 0.5 shows as 0.5.
				holder.currentValue1Input.setText(Math.round(values[0]) + "");
				holder.override1Input.setText(Math.round(values[1]) + "");
				holder.maxOverrideInput.setText(Math.round(values[2]) + "");
				holder.minOverrideInput.setText(Math.round(values[3]) + "");
				holder.override4Input.setText(values[4] + "");
			}

			String titlefull = null;
			// The current-value field is not touched in either branch, so its enabled state and
			// background stay as inflated.
			if (((Setting) items.get(position)).isActive()) {
				titlefull = title + " - " + activity.getString(R.string.active);
				holder.key1Input.setEnabled(false);
				// Background color 0 is fully transparent, so locked fields lose their grey box.
				holder.key1Input.setBackgroundColor(0);
				holder.key2Input.setEnabled(false);
				holder.key2Input.setBackgroundColor(0);
				holder.override1Input.setEnabled(false);
				holder.override1Input.setBackgroundColor(0);

				holder.key3Input.setEnabled(false);
				holder.key3Input.setBackgroundColor(0);
				holder.maxOverrideInput.setEnabled(false);
				holder.maxOverrideInput.setBackgroundColor(0);
				holder.key4Input.setEnabled(false);
				holder.key4Input.setBackgroundColor(0);
				holder.minOverrideInput.setEnabled(false);
				holder.minOverrideInput.setBackgroundColor(0);
				holder.key5Input.setEnabled(false);
				holder.key5Input.setBackgroundColor(0);
				holder.override4Input.setEnabled(false);
				holder.override4Input.setBackgroundColor(0);

				holder.applyButton.setText(activity.getString(R.string.button_Deactivate));
			} else {
				titlefull = title + " - "
						+ activity.getString(R.string.inactive);
				holder.key1Input.setEnabled(true);
				holder.key1Input.setBackgroundColor(0xff888888);
				holder.key2Input.setEnabled(true);
				holder.key2Input.setBackgroundColor(0xff888888);
				holder.override1Input.setEnabled(true);
				holder.override1Input.setBackgroundColor(0xff888888);

				holder.key3Input.setEnabled(true);
				holder.key3Input.setBackgroundColor(0xff888888);
				holder.maxOverrideInput.setEnabled(true);
				holder.maxOverrideInput.setBackgroundColor(0xff888888);
				holder.key4Input.setEnabled(true);
				holder.key4Input.setBackgroundColor(0xff888888);
				holder.minOverrideInput.setEnabled(true);
				holder.minOverrideInput.setBackgroundColor(0xff888888);
				holder.key5Input.setEnabled(true);
				holder.key5Input.setBackgroundColor(0xff888888);
				holder.override4Input.setEnabled(true);
				holder.override4Input.setBackgroundColor(0xff888888);

				holder.applyButton.setText(activity.getString(R.string.button_rebuild));
			}

			// Only type 4 rows get a title here.
			holder.titleView.setText(titlefull);
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);

		} else {
			// Every other type is collapsed to a one-pixel-high row, hiding it from view.
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 1);
			view.setLayoutParams(params);
		}

		return view;
	}
}
