/*
 * Common contract for camera settings, implemented by ListSettingAdapter and RangeSettingAdapter
 * so callers treat list and range settings alike. Each setting keeps its own key, id, enabled and
 * valid flags, theme, text colour, mode and style; loadParameters checks it against
 * Camera.Parameters and isActive combines enabled with that result. Selection moves through
 * select, selectNext and resetToDefault, display through setViewIds followed by updateViews, and
 * storage through toContentValues. Members with no meaning for one kind, such as range keys for
 * lists or items for ranges, return false or null there.
 */
package apps.camera.free;

import android.content.ContentValues;
import android.hardware.Camera;

import java.util.ArrayList;

public interface Setting {
	
	public void setTheme(int themeIndex);
	
	public void setKey(String key);
	
	public void setEnabled(boolean enable); 
	
	public boolean isActive();
	
	public boolean setViewIds(int backgroundViewId, int iconViewId, int textViewId);
	
	public boolean setRange(int intvalue, int intdefault, int intmax, int intmin, float realScale);
	
	public boolean loadParameters(Camera.Parameters cparams);
	
	public boolean setRangeKeys(String paramKey, String paramKeyDefault, String paramKeyMax, String paramKeyMin, String paramScale);
	
	public int getId();
	
	public void setTextColor(int color);
	
	public void setVisible(boolean visible);
	
	public boolean select(String item);
	
	public String getName();
	
	public void setValid(boolean value);
	
	public boolean setMode(int mode);
	
	public boolean setShortName(String shortName);
	
	public String getFetchKey();
	
	public boolean setStyle(int style);
	
	public boolean setFetchKey(String paramer);
	
	public int getSelection();
	
	public boolean setValueKey(String paramer);
	
	public String getSelectedValue();
	
	public int getType();
	
	public int getTheme();
	
	public int getTextColor();
	
	public String getSelectedText();
	
    public ArrayList getItems();		// For spinner
	
	public int getSelectedIcon();
	
	public boolean updateViews();
	
	public int getMode();
	
	public boolean selectNext();
	
	public boolean resetToDefault();
	
	public int getStyle();
	
	public int getThemeBackground();
	
	public String getDisplayText();
	
	public boolean isVisible();
	
	public String getValueKey();
	
	public String[] getKeys();
	
	public float[] getValues();
	
	ContentValues toContentValues();
	
	public boolean isValid();
}
