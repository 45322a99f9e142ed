/*
 * Backs a list-type camera setting as an ArrayAdapter over ConfigItem rows that also implements
 * Setting, so one object holds the chosen index, draws the rows, refreshes three views in the
 * activity and writes itself out as ContentValues. The selected index is the shared state: select,
 * selectNext, resetToDefault and ListItemClickListener change it, and the getters, updateViews and
 * getView read it, treating any value outside 0..size-1 as no selection. loadParameters sets the
 * valid flag from the camera parameters, and isActive needs both that flag and enabled. Row taps
 * call listener, so setListener has to run before the list is shown.
 */
package apps.camera.free;

import android.app.Activity;
import android.content.ContentValues;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List-type setting whose rows are ConfigItem objects. Type 1 is a fixed list; type 2 also needs
 * two camera parameter keys to be present before it counts as valid.
 */
public final class ListSettingAdapter extends ArrayAdapter implements Setting {
	
	/* OPTIONS DEFINITIONS */
	private final int type;
	/**
	 * Returned by getId, written to the id column and passed to the listener when a row is tapped.
	 */
	final int id;
	final private Activity activity;
	final private int layoutId;
	private String key;
	private boolean enabled;
	/**
	 * Camera parameter keys checked by loadParameters for type 2; setFetchKey and setValueKey
	 * change them only while the setting is disabled.
	 */
	private String paramKey;
	private String paramValue;
	/**
	 * Assigned only in the constructors, so the default is always the first item; resetToDefault
	 * and getView's DEFAULT suffix both use it.
	 */
	private int defaultIndex;
	private int backgroundViewId;
	private int iconViewId;
	private int textViewId;
	/**
	 * Index handed to CameraConstants.getTextColor, both for the row text in getView and for the
	 * text view in updateViews.
	 */
	private int textColorIndex;
	private boolean valid;
	/**
	 * At most four upper-case characters, shown whenever no selected item supplies display text.
	 */
	private String shortName;
	public int mode;
	/**
	 * Index into items; -1 after a failed select. Package-visible so ListItemClickListener can set
	 * it directly.
	 */
	int selected;
	/**
	 * Receives onOptionListDone with this setting's id after a row tap.
	 */
	SlotAccess listener;
	private int themeIndex;
	public boolean visible;
	/**
	 * The same list handed to ArrayAdapter, so the rows the adapter counts are the entries read
	 * here by index.
	 */
	private ArrayList items;
	public int style;

	
	/* TYPE == 1.    DEFAULT */
	public ListSettingAdapter(EMCCamera activity, String key, ArrayList objects, int id) {
		// Both constructors inflate rows from R.layout.list_layout; theme 1 and text colour 0 are
		// the starting indices given to CameraConstants.
		super(activity, R.layout.list_layout, objects);
		this.backgroundViewId = 0;
		this.iconViewId = 0;
		this.textViewId = 0;
		this.enabled = true;
		this.valid = true;
		this.selected = 0;
		this.defaultIndex = 0;
		this.themeIndex = 1;
		this.textColorIndex = 0;
		this.shortName = "";
		this.mode = 1;
		this.style = 4;
		this.visible = true;
		
		// Type 1 has empty parameter keys, so loadParameters only checks that items is non-empty.
		this.type = 1;
		this.activity = activity;
		this.key = key;
		this.items = objects;
		this.layoutId = R.layout.list_layout;
		this.id = id;
		this.paramKey = "";
		this.paramValue = "";
	}	
	
	/* TYPE == 2  */
	public ListSettingAdapter(EMCCamera activity, String key, ArrayList objects, int id, String fetchKey, String valueKey) {
		super(activity, R.layout.list_layout, objects);
		this.backgroundViewId = 0;
		this.iconViewId = 0;
		this.textViewId = 0;
		this.enabled = true;
		this.valid = true;
		this.selected = 0;
		this.defaultIndex = 0;
		this.themeIndex = 1;
		this.textColorIndex = 0;
		this.shortName = "";
		this.mode = 1;
		this.style = 4;
		this.visible = true;

		this.type = 2;
		this.activity = activity;
		this.key = key;
		this.items = objects;
		this.layoutId = R.layout.list_layout;
		this.id = id;
		this.paramKey = fetchKey;
		this.paramValue = valueKey;
	}	
	
	public final boolean loadParameters(Camera.Parameters cparams) {
		// Null parameters return false at once and leave the valid flag as it was.
		if (cparams == null)
			return false;
		
		// paramValue is looked up only when paramKey has a value; type 1 skips this block and
		// keeps its current flag.
		if (this.type == 2) {
			String curval = cparams.get(paramKey);
			if (curval == null || curval.isEmpty()) {
				valid = false;
			} else {
				String curvalue = cparams.get(paramValue);
				if (curvalue == null || curvalue.isEmpty())
					valid = false;
				else
					valid = true;
			}
		}
		
		// An empty or null list overrides the result above, so a type 2 setting with both keys
		// present still comes out invalid without items.
		if (items == null || items.size() == 0) {
			valid = false;
		}
		
		return valid;
	}

	/**
	 * Matches on ConfigItem.value, skips null entries, and the first match wins when values
	 * repeat. With no match, selected becomes -1, which the getters treat as no selection.
	 */
	public final boolean select(String item) {
		int index = -1;
		boolean done = false;
		// With no match the loop ends with index equal to items.size(), which is why done, not
		// index, decides the outcome.
		for (index = 0; index < items.size(); index++) {
			if (items.get(index)!= null && ((ConfigItem) items.get(index)).value.equals(item)) {
				done = true;
				break;
			} 
		}
		
		if (done) {
			// The list is redrawn only when the index really changes; a failed match sets -1
			// without a redraw.
			if (this.selected != index) {
				this.selected = index;
				this.notifyDataSetChanged();
			}
		} else
			this.selected = -1;
		
		return done;
	}
	
	public final ArrayList getItems() {
		return items;
	}
	
	/**
	 * Values above 3 are rejected and keep the old mode; anything 3 or below, negatives included,
	 * is stored.
	 */
	public final boolean setMode(int mode) {
		if (mode > 3)
			return false;
		this.mode = mode;
		return true;
	}
	
    public final boolean setShortName(String sname) {
    	// Keeps the first four characters, then upper-cases, e.g. "focus" gives "FOCU" and "iso"
    	// gives "ISO".
    	if (sname.length() >= 4)
    		this.shortName = sname.substring(0,4);
    	else
    		this.shortName = sname;
    	this.shortName = this.shortName.toUpperCase();
    	
    	return true;
    }

    /**
     * A list setting has no numeric range, so this and setRangeKeys store nothing and return
     * false.
     */
    public final boolean setRange(int x, int y, int w, int h, float s) {
    	return false;
    }

    public final boolean setRangeKeys(String x, String y, String w, String h, String s) {
    	return false;
    }

    public final void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }

    public final void setVisible(boolean visible) {
    	this.visible = visible;
    }

    public final void setValid(boolean valid) {
    	this.valid = valid;
    }
	
	public final boolean setValueKey(String value) {
		// paramValue can only be replaced while the setting is disabled; with enabled true the
		// call returns false.
		if (!enabled) {
			paramValue = value;
			return true;
		} else
			return false;
	}
	
	public final int getId() { return id; }
	
	public final String getFetchKey() { return paramKey; }
	
	public final String getValueKey() { return paramValue; }
	
	public final int getSelection() { return selected; }
	
	public final String getSelectedValue() {
		// A disabled selected item reads as an empty string here, while getSelectedText still
		// returns its label.
		if (selected >= 0 && selected < items.size() && items.get(selected) != null && ((ConfigItem) items.get(selected)).enabled) {
			return ((ConfigItem) items.get(selected)).value;
		} else
			return "";
	}
	
	public final int getType() { return type; }
	
	public final String getSelectedText() {
		if (selected >= 0 && selected < items.size() && items.get(selected) != null) {
    		return ((ConfigItem) items.get(selected)).label;
    	} else 
    		return "";
	}
	
	public final int getSelectedIcon() { 
		// items.size() >= selected+1 is the same upper bound as selected < size; an empty list or
		// out-of-range index gives 0, which updateViews passes to setBackgroundResource.
		if (items != null && items.size() > 0 && selected >= 0 && items.size() >= selected+1) {
			return CameraConstants.getIconResource(((ConfigItem) items.get(selected)).iconId);
		} else
			return 0;
	}
	
	public final boolean isActive() {
		// Non-short-circuit & on booleans gives the same result as &&: both flags must be true.
		return enabled & valid;
	}
	
	public final boolean isVisible() {
		return visible;
	}
	
	public final boolean isValid() {
		return valid;
	}
    
    public final int getTextColor() { return textColorIndex; }
    
    public final int getTheme() { return themeIndex; }
    
    public final boolean setViewIds(int backgroundViewId, int iconViewId, int textViewId) {
    	this.backgroundViewId = backgroundViewId;
    	this.iconViewId = iconViewId;
    	this.textViewId = textViewId;
    	
    	return true;
    }
    
    /**
     * Needs all three ids from setViewIds. The background view gets the theme's selected background,
     * the icon view gets the selected item's icon, and empty display text falls back to
     * shortName.
     */
    public final boolean updateViews() {
    	// Nothing is looked up until setViewIds has stored nonzero ids for all three views.
    	if (iconViewId == 0 || backgroundViewId == 0 || textViewId == 0)
    		return false;
    	
    	int iconId = this.getSelectedIcon();
    	ImageView background = (ImageView) activity.findViewById(backgroundViewId);
    	ImageView icon = (ImageView) activity.findViewById(iconViewId);
    	TextView text = (TextView) activity.findViewById(textViewId);
    	// Each view missing from the activity is skipped on its own, and the method still returns
    	// true.
    	if (background != null) {
        	background.setBackgroundResource(CameraConstants.getSelectedBackground(themeIndex));
    	}
    	
    	if (icon != null)
    		icon.setBackgroundResource(iconId);
    	
		if (text != null) {
    		String textval = this.getDisplayText();
    		// getDisplayText already falls back to shortName for a bad index; this catches an item
    		// whose own displayText is null or empty.
    		if (textval == null || textval.isEmpty())
    			textval = this.shortName;		// Default static value
    		text.setText(textval);
    		// TextView.setTextSize(float) takes scaled pixels, so 8 here means 8sp.
    		text.setTextSize(8);
        	text.setTextColor(CameraConstants.getTextColor(textColorIndex));
    	}
    	
		return true; 
    }
    
    public final String getDisplayText() { 
    	// Covers a null or empty list and any index outside 0..size-1, e.g. selected -1 after a
    	// failed select.
    	if (items == null || items.size() == 0 || items.size() < selected+1 || selected < 0) {
    		return this.shortName;
    	} else {
    		return ((ConfigItem) items.get(selected)).displayText; 
    	}
    }
    
    public final String getName() { return key;  }
    
    public final void setKey(String key) {
    	this.key = key;
    }
    
    public final boolean resetToDefault() {
		// Because defaultIndex stays 0 this selects the first item, e.g. from 3 or -1 it sets 0
		// and redraws; already at 0 it only returns true.
		if (selected != defaultIndex) {
			selected = defaultIndex;
			this.notifyDataSetChanged();
		}
		return true;
    }
    
    public final void setTextColor(int colorIndex) {
    	this.textColorIndex = colorIndex;
    }
    
    public final void setTheme(int themeIndex) {
    	this.themeIndex = themeIndex;
    }
    
    public final int getThemeBackground() { return CameraConstants.getSelectedBackground(themeIndex); }
    
    public final int getStyle() {
    	return style;
    }
    
    public final boolean setStyle(int style) {
    	// Values above 4 are rejected; the constructors start at 4, the highest accepted.
    	if (style > 4)
    		return false;
    	this.style = style;
    	return true;
    }
    
	public final String[] getKeys() {
		// A list setting has no range keys or values, so both getKeys and getValues return null.
		return null;
	}

	public final float[] getValues() {
		return null;
	}
	
    public final void setListener(SlotAccess listener) {
    	this.listener = listener;
    }
    
    public final boolean setFetchKey(String value) {
		// Like setValueKey, the key is replaced only while the setting is disabled.
		if (!enabled) {
			paramKey = value;
			return true;
		} else
			return false;
    }
    
    public final int getMode() {
    	return mode;
    }
    
    // Moves the selection to the next active item, wrapping around to the first one
    public final boolean selectNext() {
    	// Starting at the current index means that with selected -1 the first candidate is item 0.
    	int index = this.selected;
    	boolean done = false;
    	while (!done) {
    		index++;
    		// Past the end the scan wraps to item 0 when it is enabled; otherwise index resets to
    		// 0 and the next increment moves on to item 1.
    		if (index < items.size()) {
    			if (((ConfigItem) items.get(index)).enabled)
    				done = true;
    		} else if (((ConfigItem) items.get(0)).enabled) {
    			index = 0;
    			done = true;
    		} else if (this.selected < 0)
    			// With no selection the scan began at item 0, so the full cycle ends here.
    			return false;
    		else
    			index = 0;
    		
    		// Getting back to the starting index means no other item is enabled, so the selection
    		// stays as it was. Example with four items where only 2 and 3 are enabled and selected
    		// is 3: index 4 wraps, item 0 is skipped, item 1 fails, and item 2 is chosen.
    		if (index == this.selected)
    			return false;
    	}
    	
    	// Unlike select, no redraw is requested when the index moves.
    	this.selected = index;
    	return true;
    }
 
   
	/**
	 * Each call fills the row for one position: label, display text, icon, a selected or normal
	 * theme background, and the INACTIVE and DEFAULT suffixes.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListViewHolder holder = null;
		
		if (convertView != null && convertView.getTag() instanceof ConfigItem) {
			holder = (ListViewHolder)convertView.getTag();
			holder.text.setTag(items.get(position));
		} else {
			// Inflate view if does not exist
			final LayoutInflater inflater = this.activity.getLayoutInflater();
			convertView = inflater.inflate(layoutId, null);
			holder = new ListViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.slidemenutext);
			holder.background = (ImageView) convertView.findViewById(R.id.slidemenubg);
			holder.icon = (ImageView) convertView.findViewById(R.id.slidemenuicon);
			holder.iconText = (TextView) convertView.findViewById(R.id.slidemenuicontext);
			holder.button = (Button) convertView.findViewById(R.id.slidemenubutton);
			convertView.setTag(holder);
			
			// The row's ConfigItem is stored as the text view's tag; ListItemClickListener reads
			// it back to learn which item was tapped.
			holder.text.setTag(items.get(position));
		}
		// A fresh listener per call binds the button to this holder, so a tap reads whatever
		// ConfigItem the holder's text view carries at that moment.
		holder.button.setOnClickListener(new ListItemClickListener(this, holder));
		
		holder.text.setText(((ConfigItem) items.get(position)).label);
		// 0x00000000 is fully transparent ARGB, clearing any background colour on both text views.
		holder.text.setBackgroundColor(0x00000000);
		holder.iconText.setText(((ConfigItem) items.get(position)).displayText);
		holder.iconText.setBackgroundColor(0x00000000);
		holder.icon.setBackgroundResource(CameraConstants.getIconResource(((ConfigItem) items.get(position)).iconId));
		
		if (selected == position)
			holder.background.setBackgroundResource(CameraConstants.getSelectedBackground(themeIndex));
		else
			holder.background.setBackgroundResource(CameraConstants.getBackground(themeIndex));
		holder.iconText.setTextColor(CameraConstants.getTextColor(textColorIndex));
		
		// The button is re-enabled first so that only the check below decides its state for this
		// position.
		holder.button.setEnabled(true);
		holder.button.setClickable(true);
		
		// A disabled setting marks every row INACTIVE; suffixes stack, e.g. a disabled first item
		// reads "label - INACTIVE - DEFAULT".
		if (!enabled || !((ConfigItem) items.get(position)).enabled) {
			holder.button.setEnabled(false);
			holder.text.setText(holder.text.getText()+" - INACTIVE");
		} 
		if (defaultIndex == position) {
			holder.text.setText(holder.text.getText()+" - DEFAULT");
		}
		
		// A disabled advanced item is shrunk to a 1-pixel row rather than removed, so positions
		// still match indices in items.
		if (!((ConfigItem) items.get(position)).enabled && ((ConfigItem) items.get(position)).advanced) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		} else
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		
		return convertView;
	}
	
	/**
	 * Fills the same set of columns as RangeSettingAdapter; the range columns a list setting lacks
	 * get empty strings and zeros.
	 */
	public final ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_ID], id);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_TYPE], type);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_KEY], key);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_ENABLED], enabled ? 1 : 0);
		// For a list the default column holds an item index, while RangeSettingAdapter writes a
		// value there.
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT], defaultIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_THEME], themeIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_TEXT_COLOR], textColorIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SHORT_NAME], shortName);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MODE], mode);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_STYLE], style);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VISIBLE], visible? 1 : 0);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_FETCH_KEY], paramKey);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE_KEY], paramValue);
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
}
