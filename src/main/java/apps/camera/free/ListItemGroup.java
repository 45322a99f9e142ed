/*
 * Acts as an adapter and as a Setting for a group of check-box rows. getView binds each ConfigItem
 * to a multiple-choice row and makes this object the row's click listener. onClick toggles the
 * item and tells the SlotAccess listener, and updateViews draws the group's menu slot from stored
 * view ids. Setting calls that assume one chosen value answer false, -1, an empty string or null.
 * toContentValues writes zeros and empty keys into the range and key columns.
 */
package apps.camera.free;

import android.app.Activity;
import android.content.ContentValues;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Type 6 setting: a group of on/off options shown as check-box rows. A tap flips the row's checked
 * flag and reports the group id to the listener, which reads the flags back. There is no single
 * selection, so the value getters return empty values.
 */
public final class ListItemGroup extends ArrayAdapter implements Setting, View.OnClickListener {

	/**
	 * Fixed at 6; getType and the stored type column both report it.
	 */
	private final int type = 6;
	final int id;
	final private Activity activity;
	private String key;
	private boolean enabled = true;
	/**
	 * Cleared by loadParameters when the group has no rows. isActive needs both this flag and
	 * enabled.
	 */
	private boolean valid = true;
	private boolean visible = true;
	/**
	 * These view ids stay 0 until setViewIds runs, and updateViews refuses to draw while any of
	 * them is 0.
	 */
	private int backgroundViewId;
	private int iconViewId;
	private int textViewId;
	/**
	 * Indexes handed to CameraConstants to pick the text colour and the selected background. The
	 * theme starts at 1.
	 */
	private int textColorIndex = 0;
	private int themeIndex = 1;
	/**
	 * Holds at most four upper-case characters, as produced by setShortName.
	 */
	private String shortName = "";
	/**
	 * mode starts at 1 and setMode accepts only values up to 3. style starts at 4 and setStyle
	 * accepts only values up to 4.
	 */
	private int mode = 1;
	private int style = 4;
	SlotAccess listener;
	/**
	 * The list given to the constructor, kept so getView and getItems reach the ConfigItem rows by
	 * position.
	 */
	private ArrayList items;

	/**
	 * title becomes the setting name and keyText the short name. The row layout is the platform's
	 * multiple-choice list item, whose root is a CheckedTextView.
	 */
	public ListItemGroup(EMCCamera activity, String title, ArrayList objects, int id, String keyText) {
		super(activity, android.R.layout.simple_list_item_multiple_choice, objects);
		this.activity = activity;
		this.key = title;
		this.items = objects;
		this.id = id;
		setShortName(keyText);
	}

	/**
	 * Rows may be recycled, so text, ticked state, enabled state, tag and listener are all set
	 * again on every call from the item at position. Otherwise a reused row would keep another
	 * item's values.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
		ConfigItem item = (ConfigItem) items.get(position);
		// A row with an alternate label names the state it is in, e.g. "Capture: Hi-Res".
		row.setText(item.alternateLabel == null ? item.label : item.label + ": " + (item.checked ? item.value : item.alternateLabel));
		row.setChecked(item.checked);
		// A row can be used only while both the group and its item are enabled.
		row.setEnabled(enabled && item.enabled);
		// The tag carries the item to onClick, which receives only the view.
		row.setTag(item);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public final void onClick(View v) {
		ConfigItem item = (ConfigItem) v.getTag();
		item.checked = !item.checked;
		// Redraws first, so the row shows its new check mark before the listener reacts. For rows
		// with an alternate label, the text changes too.
		notifyDataSetChanged();
		// setListener must have been called before any row is tapped.
		listener.onOptionListDone(id);
	}

	public final void setListener(SlotAccess listener) {
		this.listener = listener;
	}

	public final void setTheme(int themeIndex) { this.themeIndex = themeIndex; }

	public final void setKey(String key) { this.key = key; }

	public final void setEnabled(boolean enabled) { this.enabled = enabled; }

	/**
	 * visible plays no part in whether the group is active.
	 */
	public final boolean isActive() { return enabled && valid; }

	/**
	 * Accepts any ids, including 0; updateViews then treats a 0 as not set.
	 */
	public final boolean setViewIds(int backgroundViewId, int iconViewId, int textViewId) {
		this.backgroundViewId = backgroundViewId;
		this.iconViewId = iconViewId;
		this.textViewId = textViewId;
		return true;
	}

	/** A group has no range. */
	public final boolean setRange(int x, int y, int w, int h, float s) { return false; }

	/** Valid while the group has rows; null parameters change nothing. */
	public final boolean loadParameters(Camera.Parameters cparams) {
		if (cparams == null)
			return false;
		// The parameters are not read; only the row count decides. For example, an empty list
		// makes the group invalid and therefore inactive.
		valid = items != null && items.size() > 0;
		return valid;
	}

	public final boolean setRangeKeys(String x, String y, String w, String h, String s) { return false; }

	public final int getId() { return id; }

	public final void setTextColor(int color) { this.textColorIndex = color; }

	public final void setVisible(boolean visible) { this.visible = visible; }

	/** Rows are switched one by one, never selected by value. */
	public final boolean select(String item) { return false; }

	public final String getName() { return key; }

	public final void setValid(boolean value) { this.valid = value; }

	/**
	 * Values above 3 are refused and leave the mode unchanged. Negative values are accepted.
	 */
	public final boolean setMode(int mode) {
		if (mode > 3)
			return false;
		this.mode = mode;
		return true;
	}

	/** Same rule as the other settings: at most four characters, upper case. */
	public final boolean setShortName(String sname) {
		// For example, "capture" becomes "CAPT" and "hdr" becomes "HDR". A null name throws.
		this.shortName = (sname.length() >= 4 ? sname.substring(0, 4) : sname).toUpperCase();
		return true;
	}

	public final String getFetchKey() { return ""; }

	public final boolean setStyle(int style) {
		// Values above 4 are refused, so the default of 4 is the highest style.
		if (style > 4)
			return false;
		this.style = style;
		return true;
	}

	public final boolean setFetchKey(String paramer) { return false; }

	/**
	 * -1 means there is no single selected row.
	 */
	public final int getSelection() { return -1; }

	public final boolean setValueKey(String paramer) { return false; }

	public final String getSelectedValue() { return ""; }

	public final int getType() { return type; }

	public final int getTheme() { return themeIndex; }

	public final int getTextColor() { return textColorIndex; }

	public final String getSelectedText() { return ""; }

	public final ArrayList getItems() { return items; }

	/**
	 * The slot always shows the default icon, whichever rows are ticked.
	 */
	public final int getSelectedIcon() { return CameraConstants.getIconResource(CameraConstants.DEFAULT_ICON); }

	/** Same slot drawing as ListSettingAdapter.updateViews, with the group's short name as text. */
	public final boolean updateViews() {
		// Nothing is drawn until setViewIds has supplied all three ids. A view missing from the
		// current layout is skipped, and the call still returns true.
		if (iconViewId == 0 || backgroundViewId == 0 || textViewId == 0)
			return false;
		ImageView background = (ImageView) activity.findViewById(backgroundViewId);
		ImageView icon = (ImageView) activity.findViewById(iconViewId);
		TextView text = (TextView) activity.findViewById(textViewId);
		if (background != null)
			background.setBackgroundResource(CameraConstants.getSelectedBackground(themeIndex));
		if (icon != null)
			icon.setBackgroundResource(getSelectedIcon());
		if (text != null) {
			text.setText(shortName);
			text.setTextSize(8);
			text.setTextColor(CameraConstants.getTextColor(textColorIndex));
		}
		return true;
	}

	public final int getMode() { return mode; }

	public final boolean selectNext() { return false; }

	public final boolean resetToDefault() { return false; }

	public final int getStyle() { return style; }

	public final int getThemeBackground() { return CameraConstants.getSelectedBackground(themeIndex); }

	public final String getDisplayText() { return shortName; }

	public final boolean isVisible() { return visible; }

	public final String getValueKey() { return ""; }

	/**
	 * null rather than empty arrays, so callers must check before use.
	 */
	public final String[] getKeys() { return null; }

	public final float[] getValues() { return null; }

	/** The rows' checked flags are not stored here; the option fields hold them. */
	public final ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_ID], id);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_TYPE], type);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_KEY], key);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_ENABLED], enabled ? 1 : 0);
		// Always 0, as the group has no default choice.
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT], 0);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_THEME], themeIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_TEXT_COLOR], textColorIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SHORT_NAME], shortName);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MODE], mode);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_STYLE], style);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VISIBLE], visible ? 1 : 0);
		// Key columns get empty strings and range columns zeros, since the group has neither
		// parameter keys nor a range.
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_FETCH_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MAX_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MIN_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SCALE_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE], 0);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MAX], 0);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MIN], 0);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SCALE], 0.0);
		return contentValues;
	}

	public final boolean isValid() { return valid; }
}
