/*
 * Backs a range-type camera setting: an ArrayAdapter whose row has a seek bar, value text and
 * reset button, wrapped in Setting around an int value bounded by minValue and maxValue and shown
 * multiplied by scale. Type 3 takes its numbers from the constructor; type 4 also holds camera
 * parameter keys, and loadParameters reads the current value, bounds, default and scale from the
 * camera before checking them. The numeric fields are package-visible because RangeSeekBarListener
 * and RangeResetClickListener change them directly. getView reads the seek bar thumb and reset
 * background from listener, so setListener must run before the row is drawn.
 */
package apps.camera.free;

import android.app.Activity;
import android.content.ContentValues;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public final class RangeSettingAdapter extends ArrayAdapter implements Setting {
	
	/* OPTIONS DEFINITIONS */
	private final int type;
	final int id;
	final private Activity activity;
	final private int layoutId;
	private String key;
	private boolean enabled;
	private String paramKey;
    /**
     * Raw integer setting; the seek bar shows value - minValue and the text shows value * scale.
     */
    int value;
    private String maxKey;
    int maxValue;
    private String minKey;
    int minValue;
    private String defaultKey;
    int defaultValue;
    private String scaleKey;
    /**
     * Display multiplier; loadParameters replaces anything outside (0, 1] with 1 once the value is
     * in range.
     */
    float scale;
    private int backgroundViewId;
	private int iconViewId;
	private int textViewId;
	private int textColorIndex;
	SlotAccess listener;
	private int themeIndex;
	private ArrayList items;
    private boolean valid;
	public int mode;
	public int style;
	public boolean visible;

	/* TYPE == 3.	DEFAULT */
	public RangeSettingAdapter(EMCCamera activity, String key, ArrayList objects, int id, int value, int defaultParam, int maxParam, int minParam, float scaleParam) {
		super(activity, R.layout.range_layout, objects);
		this.backgroundViewId = 0;
		this.iconViewId = 0;
		this.textViewId = 0;
		this.enabled = true;
		this.valid = true;
		this.textColorIndex = 0;
		this.mode = 1;
		this.style = 4;
		this.visible = true;

		this.activity = activity;
		this.key = key;
		this.items = objects;
		this.layoutId = R.layout.range_layout;
		this.id = id;
		this.paramKey = "";
		
    	this.type = 3;
		this.value = value;
		this.maxValue = maxParam;
		this.minValue = minParam;
		this.defaultValue = defaultParam;
		this.scale = scaleParam;
	}	
	
	/* CUSTOM PARAM in USE ON CAMERA */
	public RangeSettingAdapter(EMCCamera activity, String key, ArrayList objects, int id, String fetchKey, int value, String defaultKey, int defaultParam, String maxKey, int maxParam, String minKey, int minParam, String scaleKey, float scaleParam) {
		super(activity, R.layout.range_layout, objects);
		this.backgroundViewId = 0;
		this.iconViewId = 0;
		this.textViewId = 0;
		this.enabled = true;
		this.valid = true;
		this.textColorIndex = 0;
		this.mode = 1;
		this.style = 4;
		this.visible = true;

    	this.activity = activity;
		this.key = key;
		this.items = objects;
		this.layoutId = R.layout.range_layout;
		this.id = id;
		this.paramKey = fetchKey;

    	this.type = 4;
    	this.themeIndex = 1;
    	this.maxKey = maxKey; 
        this.minKey = minKey; 
        this.defaultKey = defaultKey; 
        this.scaleKey = scaleKey; 
    	this.value = value;
		this.maxValue = maxParam;
		this.minValue = minParam;
		this.defaultValue = defaultParam;
		this.scale = scaleParam;
	}	
	
	public final boolean loadParameters(Camera.Parameters cparams) {
		// Only type 4 with non-null parameters reads from the camera; every type then goes through
		// the range checks below.
		if (cparams != null && this.type == 4) {
			// Try to retrieve the maximum range parmeter from the params
	        String curval = cparams.get(this.maxKey);
	        // Max, min, default and scale keep their previous numbers when their key is missing or
	        // not a number.
	        if (curval != null && !curval.equals("")) {
	            try {
	                maxValue = Integer.parseInt(curval);
	            } catch (NumberFormatException nfe) {
	
	            }
	        }
	        
	        // Try to retrieve the minimum range parmeter from the params
	        curval = cparams.get(this.minKey);
	        if (curval != null && !curval.equals("")) {
	            try {
	                minValue = Integer.parseInt(curval);
	            } catch (NumberFormatException nfe) {
	
	            }
	        }
	        
	        // The current value is the one required parameter: missing or not an integer, the
	        // setting becomes invalid at once and the range checks are skipped.
	        curval = cparams.get(this.paramKey);
	        if (curval != null && !curval.equals("")) {
	            try {
	            	value = Integer.parseInt(curval);
	            } catch (NumberFormatException nfe) {
	    			this.valid = false;
	    			return this.valid; 
	            }
	        } else {
	        	this.valid = false;
	        	return this.valid;
	        }
	        
	        // Try to retrieve the default range parmeter from the params
	        curval = cparams.get(this.defaultKey);
	        if (curval != null && !curval.equals("")) {
	            try {
	            	defaultValue = Integer.parseInt(curval);
	            } catch (NumberFormatException nfe) {
	        
	            }
	        }
	        
	        // Try to retrieve the scale range parmeter from the params
	        curval = cparams.get(this.scaleKey);
	        if (curval != null && !curval.equals("")) {
	            try {
	            	float parsedScale = Float.parseFloat(curval);
	            	// A parsed scale outside (0, 1] is ignored, leaving the earlier scale in
	            	// place.
	            	if (parsedScale > 0 && parsedScale <= 1)
	            		scale = parsedScale;
	
	            } catch (NumberFormatException nfe) {
	
	            }
	        }
		}
		
		// A type 3 setting is checked on its constructor numbers, e.g. value 5 in range 0..10
		// passes, value 12 fails.
		if (this.value < this.minValue || this.value > this.maxValue) {
			this.valid = false;
			return this.valid;
		}
		
		// An out-of-range default is replaced by the current value, e.g. default 20 with range
		// 0..10 and value 5 becomes 5.
		if (this.defaultValue < this.minValue || this.defaultValue > this.maxValue) 
			this.defaultValue = this.value;
		
		if (this.scale <= 0 || this.scale > 1)
			this.scale = 1;
		
		// The seek bar max is maxValue - minValue, so equal bounds would give a zero-length bar
		// and are rejected; only reaching this else sets valid back to true.
		if (this.maxValue <= this.minValue) {
			this.valid = false;
			return this.valid;
		} else
			this.valid = true;
		
		return this.valid;
	}
    
    public final boolean isActive() {
    	return this.enabled & valid;
    }
	
	public final int getId() { return id; }
	
	public final String getFetchKey() { return paramKey; }
	
	public final int getType() { return type; }
	
	public final String getName() { return key; }
	
	public final String getSelectedValue() { 
		return Integer.toString(value);
	}
	
    public final void setValid(boolean valid) {
    	this.valid = valid;
    }
	
	public final boolean setFetchKey(String fetchKey) {
		// Unlike ListSettingAdapter, the key changes whether or not the setting is enabled.
		paramKey = fetchKey;
		return true;
	}
	
	public final boolean setShortName(String shortName) {
		// A range setting keeps no short name; toContentValues writes an empty one.
		return false;
	}

    /**
     * Stores all five numbers without bounds checks; only loadParameters validates them.
     */
    public final boolean setRange(int value, int defautlValue, int maxParam, int minParam, float scaleParam) {
    	this.value = value;
		this.maxValue = maxParam;
		this.minValue = minParam;
		this.defaultValue = defautlValue;
		this.scale = scaleParam;
		
		return true;
	}

    public final void setEnabled(boolean newValue) {
    	this.enabled = newValue;
    }
    
    public final void setVisible(boolean visible) {
    	this.visible = visible;
    }	

    /**
     * Accepts only an integer string inside minValue..maxValue, e.g. "7" with range 0..10 sets
     * value 7, while "12" or "1.5" return false and leave value unchanged.
     */
    public final boolean select(String item) {
    	int parsedValue = 0;
    	try {
    		parsedValue = Integer.parseInt(item);
    	} catch (NumberFormatException ex) {
    		return false;
    	}
    	if (parsedValue >= minValue && parsedValue <= maxValue) {
        	if (this.value != parsedValue) {
        		this.value = parsedValue;
        		this.notifyDataSetChanged();
        	}
        	return true;
    	}
		return false;
    }
    
    /**
     * A range setting offers no item choices, so no list is returned.
     */
    public final ArrayList getItems() { return null; }
	
	/**
	 * Clears the background view, puts the theme's selected background on the icon view and shows
	 * the scaled value at text size 14.
	 */
	public final boolean updateViews() {
    	// Views are only touched once setViewIds has stored nonzero ids for all three.
    	if (iconViewId == 0 || backgroundViewId == 0 || textViewId == 0)
    		return false;

    	ImageView background = (ImageView) activity.findViewById(backgroundViewId);
    	ImageView icon = (ImageView) activity.findViewById(iconViewId);
    	TextView text = (TextView) activity.findViewById(textViewId);
    	if (background != null) {
        	// Resource id 0 removes the background view's drawable.
        	background.setBackgroundResource(0);
    	}
    	// The icon view gets the theme background only when the text view was also found.
    	if (icon != null && text != null)
    		icon.setBackgroundResource(CameraConstants.getSelectedBackground(themeIndex));
    	if (text != null) {
    		// 14 is in scaled pixels, the unit setTextSize(float) uses.
    		text.setTextSize(14);
    		text.setText(getDisplayText());
        	text.setTextColor(CameraConstants.getTextColor(textColorIndex));
    	}
    	
		return true; 
	}
	
	public final boolean setViewIds(int backgroundViewId, int iconViewId, int textViewId) {
		this.backgroundViewId = backgroundViewId;
		this.iconViewId = iconViewId;
		this.textViewId = textViewId;
		
		return true;
	}
	
    /**
     * No icon and no next step exist for a range, so these return 0 and false.
     */
    public final int getSelectedIcon() { return 0; }

    public final boolean selectNext() {
    	return false;
    }

    public final boolean resetToDefault() {
    	// Redraws even when value already equals defaultValue.
    	this.value = this.defaultValue;
		this.notifyDataSetChanged();

    	return true;
    }

    public final boolean setMode(int mode) {
    	// 3 is rejected along with anything above it, so range settings accept modes up to 2.
    	if (mode > 3 || mode == 3)
    		return false;
    	this.mode = mode;
    	return true;
    }
    
    public boolean setStyle(int style) {
    	// Style 3 and anything above 4 are rejected.
    	if (style > 4 || style == 3)
    		return false;
    	this.style = style;
    	return true;
    }
    
	public final int getMode() {
		return mode;
	}
	
	public final int getStyle() {
		return style;
	}
	
	/**
	 * A range setting has no separate value key, so the fetch key is returned and setValueKey
	 * refuses changes.
	 */
	public final String getValueKey() { return paramKey; }
	
    public final boolean setValueKey(String fetchKey) {
	return false;
    }
	
    public final boolean setRangeKeys(String sparam, String sdefaultParam, String smaxParam, String sminParam, String sscaleParam) {

    	// Order is value, default, max, min, scale, matching getKeys; none is checked until
    	// loadParameters reads them.
    	this.paramKey = sparam;
    	this.defaultKey = sdefaultParam;
    	this.maxKey = smaxParam;
    	this.minKey = sminParam;
    	this.scaleKey = sscaleParam;

    	return true;
    }

    public final void setKey(String key) {
    	this.key = key;
    }
	
	public final String getSelectedText() {
		// Same text as getDisplayText; String.format uses the default locale, so the decimal
		// separator may be a comma.
		return (this.scale == 1) ? 
			   String.format("%.0f", (float) (this.value * this.scale)) :
			   String.format("%.1f", (float) (this.value * this.scale));
	}
	
	public final String getDisplayText() {
		return (this.scale == 1) ? 
			   String.format("%.0f", (float) (this.value * this.scale)) :
			   String.format("%.1f", (float) (this.value * this.scale));
	}
	
	public final String[] getKeys() {
		// Slot order 0..4 is value, default, max, min, scale, the same order getValues uses.
		String[] a = new String[5];
    	a[0] = this.paramKey;
    	a[1] = this.defaultKey;
    	a[2] = this.maxKey;
    	a[3] = this.minKey;
    	a[4] = this.scaleKey;
    	return a;
    }
    
    public final float[] getValues() {
    	// Ints are widened to float, which holds them exactly only up to 2^24 in magnitude.
    	float[] a = new float[5];
    	a[0] = this.value;
    	a[1] = this.defaultValue;
    	a[2] = this.maxValue;
    	a[3] = this.minValue;
    	a[4] = this.scale;
    	return a;
    }
    
    /**
     * Returns the raw value, not a list index.
     */
    public final int getSelection() { return this.value; }

    public final int getTextColor() {
    	return textColorIndex;
    }
    
    public final void setTextColor(int colorIndex) {
    	this.textColorIndex = colorIndex;
    }
    
    public final int getTheme() {
    	return themeIndex;
    }
    
    public final void setTheme(int themeIndex) {
    	this.themeIndex = themeIndex;
    }
    
    public final int getThemeBackground() {
    	return CameraConstants.getSelectedBackground(themeIndex);
    }
    
    public final boolean isVisible() {
    	return visible;
    }
    
    public final boolean isValid() {
    	return valid;
    }
    
    public final void setListener(SlotAccess listener) {
    	this.listener = listener;
    }
    
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its listeners attached once; later calls reuse the
		// RangeViewHolder in the tag and only refresh it.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutId, null);
			RangeViewHolder newHolder = new RangeViewHolder();
			newHolder.valueText = (TextView) convertView.findViewById(R.id.slidemenurangevalue);
			newHolder.resetButton = (Button) convertView.findViewById(R.id.slidemenurangereset);
			newHolder.seekBar = (SeekBar) convertView.findViewById(R.id.slidemenurange);
			newHolder.resetButton.setOnClickListener(new RangeResetClickListener(this));
			newHolder.seekBar.setOnSeekBarChangeListener(new RangeSeekBarListener(this, newHolder));
			convertView.setTag(newHolder);
		}
		RangeViewHolder holder = (RangeViewHolder) convertView.getTag();
		// The bar runs 0..max-min with progress value-min, e.g. range -10..10 and value 5 give max
		// 20 and progress 15.
		holder.seekBar.setMax(this.maxValue - this.minValue);
		holder.seekBar.setProgress(this.value - this.minValue);
		if (this.scale == 1)
			holder.valueText.setText(String.format("%.0f", (float) (this.value * this.scale)));
		else
			holder.valueText.setText(String.format("%.1f", (float) (this.value * this.scale)));
		holder.seekBar.setThumb(activity.getResources().getDrawable(listener.getSeekBarThumb()));
		holder.resetButton.setBackgroundResource(listener.getResetButtonBackground());
		return convertView;
	}
	
	/**
	 * Fills the same set of columns as ListSettingAdapter with the range numbers and keys; short
	 * name and value key are written empty.
	 */
	public final ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_ID], id);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_TYPE], type);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_KEY], key);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_ENABLED], enabled ? 1 : 0);
		// For a range the default column holds defaultValue, a number in the setting's range
		// rather than an item index.
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT], defaultValue);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_THEME], themeIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_TEXT_COLOR], textColorIndex);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SHORT_NAME], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MODE], mode);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_STYLE], style);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VISIBLE], visible ? 1 : 0);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_FETCH_KEY], paramKey);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE_KEY], "");
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT_KEY], defaultKey);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MAX_KEY], maxKey);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MIN_KEY], minKey);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SCALE_KEY], scaleKey);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE], value);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MAX], maxValue);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_MIN], minValue);
		contentValues.put(CameraConstants.COLUMNS[CameraConstants.COLUMN_SCALE], scale);
		
		return contentValues;
	}
}
