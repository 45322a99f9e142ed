/*
 * Plain data row of a setting's choices. The two constructors cover icon rows and rows with
 * display text, adapters read and edit the public fields directly, and toContentValues turns a row
 * into database values keyed by the selection column names.
 */
package apps.camera.free;

import android.content.ContentValues;

/**
 * One row of a list setting, a check-box group or the environment list. value is what is applied
 * or stored, label what is shown.
 */
public final class ConfigItem {
	public String value;
	public String label;
	public int index;
	public int iconId;
	/**
	 * Empty by default, so rows built with the icon constructor still store a non-null display
	 * text.
	 */
	public String displayText = "";
	public boolean enabled = true;
	public boolean advanced = false;
	/** Check-box groups (type 6): the ticked state and the text shown while unticked. */
	public boolean checked = false;
	public String alternateLabel;

	/**
	 * displayText keeps its empty default here.
	 */
	public ConfigItem(String value, String label, int index, int iconId) {
		this.value = value;
		this.label = label;
		this.index = index;
		this.iconId = iconId;
	}

	/**
	 * iconId stays 0 for rows built this way.
	 */
	public ConfigItem(String value, String label, int index, String displayText) {
		this.value = value;
		this.label = label;
		this.index = index;
		this.displayText = displayText;
	}

	/** Renames the row, as Setting.setKey renames a setting. */
	public final void setKey(String key) {
		this.label = key;
	}

	/** One menuitemselection row; _id is left to the database. */
	public final ContentValues toContentValues(int menuItemId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CameraConstants.selectionColumns[1], menuItemId);
		contentValues.put(CameraConstants.selectionColumns[2], value);
		contentValues.put(CameraConstants.selectionColumns[3], label);
		contentValues.put(CameraConstants.selectionColumns[4], iconId);
		contentValues.put(CameraConstants.selectionColumns[5], enabled ? 1 : 0);
		contentValues.put(CameraConstants.selectionColumns[6], advanced ? 1 : 0);
		contentValues.put(CameraConstants.selectionColumns[7], displayText);
		return contentValues;
	}
}
