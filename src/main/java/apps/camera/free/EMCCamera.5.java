package apps.camera.free;

import android.app.Activity;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.Menu;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera activity. It builds its setting menus from a menu database and the camera's
 * parameters, and hands the seek bar and media scanner callbacks to itself.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
		SeekBar.OnSeekBarChangeListener, SlotAccess {
	Camera camera;
	private MenuDatabaseHelper menuDatabaseHelper;
	SeekBar seekBar;
	private TextView labelTextView;
	private Button menuButton;
	private TextView valueTextView;
	private Button actionButton;
	SurfaceTextureHandler previewController;
	Camera.Parameters cameraParameters;
	Camera.Parameters savedParameters;
	ViewFlipper viewFlipper;
	private VerticalSeekBar verticalSeekBar;
	/**
	 * Holds the groups and adapters in the order their database rows are read.
	 */
	ArrayList menuItems;
	private List zoomLabels;
	int currentMode = 7;
	boolean activityActive = false;
	boolean capturing = false;
	private boolean firstRun = true;
	private boolean movementSensorShown = false;
	private boolean logShown = true;
	private boolean zoomOptionsShown = true;
	private boolean lightSensorShown = false;
	boolean horizonShown = false;
	private boolean helpShown = true;
	boolean histogramShown = false;
	boolean imageDetailShown = false;
	boolean adjustmentValuesShown = false;
	private boolean focusDistanceShown = false;
	private boolean actionButtonBottom = false;
	private boolean menuTopShown = true;
	private boolean menuBottomShown = true;
	private boolean editMode = false;
	boolean cameraMode = true;
	boolean cameraZoomPreview = false;
	boolean hiResCapture = true;
	boolean touchZoom = true;
	boolean pointFocus = false;
	boolean pointMetering = false;
	private boolean watermark = false;
	private boolean showMediaPage = true;
	private boolean zoomSupported = false;
	int maxZoom = 0;
	boolean modeZoomMoveRelative = true;
	boolean modeChanged = false;
	boolean lightSensorAvailable = false;
	boolean focusDistanceAvailable = false;
	boolean steadyShot = false;
	private boolean faceDetect = false;
	boolean multiShot = false;
	boolean autoSave = false;
	private boolean horizonAvailable = false;
	boolean surfaceReady = false;
	Menu optionsMenu = null;
	boolean whiteBalanceLockSupported = true;
	boolean exposureLockSupported = true;

	/*
	 * Rebuilds the menu items from the menu database and the current camera parameters.
	 */
	private void rebuildItems(boolean recreate) {
		// Zoom support is cleared first. If the build stops early, zoom stays off rather than
		// keeping a stale value.
		zoomSupported = false;
		menuItems.clear();
		// Both menu panels and the touch overlay are hidden while the item list is rebuilt.
		setMenuPanelVisible(false, true);
		setMenuPanelVisible(false, false);
		setTouchOverlay(0);
		// Keys are shared across loop iterations. Each row type overwrites only the keys it uses.
		String parameterKey = "";
		String valuesKey = "";
		String defaultKey = "";
		String maxKey = "";
		String minKey = "";
		String stepKey = "";
		if (camera != null) {
			// Restores the saved parameters before re-reading them. The menu is then built from
			// the saved state rather than from any changes applied since.
			camera.setParameters(savedParameters);
			cameraParameters = camera.getParameters();
		}
		// The menu rows are read in one forward pass, so the database must return them sorted by
		// ascending menu id. Each block below handles only its own id range and leaves the cursor
		// on the next row. Ids that skip past a block's range are never revisited. The value 1000
		// marks the end of the rows and is above every range, so all later blocks are skipped.
		if (menuDatabaseHelper.prepareDatabase(recreate, currentMode)) {
			Cursor cursor = menuDatabaseHelper.queryMenuItems();
			if (cursor != null) {
				cursor.moveToFirst();
				int menuId;
				if (!cursor.isAfterLast()) {
					menuId = CameraConstants.getMenuId(cursor);
				} else {
					menuId = 1000;
				}
				// plain item groups
				while (menuId <= 3) {
					ArrayList list = new ArrayList<>();
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, menuId, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setPosition(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setIconIndex(iconIndex);
					}
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// environment settings
				if (menuId == 4) {
					Cursor environmentCursor = menuDatabaseHelper.queryEnvironmentVariables();
					if (environmentCursor != null) {
						environmentCursor.moveToFirst();
						// An empty environment table gives 1000 at once, so the list stays empty.
						int environmentId = !environmentCursor.isAfterLast() ? CameraConstants.getEnvironmentId(environmentCursor) : 1000;
						String keyText = CameraConstants.getKeyText(cursor);
						int index = 0;
						ArrayList list = new ArrayList<>();
						// The index counts the entries as they are added, starting at 0.
						while (environmentId <= 10) {
							String label = CameraConstants.getEnvironmentLabel(environmentCursor);
							String id = Integer.toString(CameraConstants.getEnvironmentId(environmentCursor));
							ConfigItem item = new ConfigItem(id, label, index, keyText);
							// A nonzero enabled column means enabled.
							item.enabled = CameraConstants.getEnvironmentEnabled(environmentCursor) != 0;
							item.advanced = false;
							list.add(item);
							environmentCursor.moveToNext();
							environmentId = !environmentCursor.isAfterLast() ? CameraConstants.getEnvironmentId(environmentCursor) : 1000;
							index++;
						}
						String title = CameraConstants.getTitle(cursor);
						menuItems.size();
						ListSettingAdapter adapter = new ListSettingAdapter(this, title, list, menuId);
						adapter.setListener(this);
						adapter.setEnabled(CameraConstants.getEnabled(cursor) != 0);
						int position = CameraConstants.getPosition(cursor);
						// List setting rows fall back to position 1 and icon index 0 when out of
						// range. Plain groups keep their own defaults instead, and accept icon
						// indexes from 1 to 5 only.
						adapter.setPosition(position < 0 || position > 19 ? 1 : position);
						int iconIndex = CameraConstants.getIconIndex(cursor);
						adapter.setIconIndex(iconIndex < 0 || iconIndex > 5 ? 0 : iconIndex);
						adapter.setKeyText(keyText);
						int style = CameraConstants.getStyle(cursor);
						if (style > 0 && style <= 3) {
							adapter.setStyle(style);
						}
						int size = CameraConstants.getSize(cursor);
						if (size > 0 && size <= 4) {
							adapter.setSize(size);
						}
						adapter.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
						menuItems.add(adapter);
					} else {
						// The row is still consumed when the environment table cannot be read, so
						// the following sections stay aligned.
						showToast(6);
					}
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// view options
				if (menuId == 5) {
					ArrayList list = new ArrayList<>();
					list.add(new ConfigItem(getString(R.string.view_movementsensor), getString(R.string.view_movementsensor), 0, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = movementSensorShown;
					list.add(new ConfigItem(getString(R.string.view_log), getString(R.string.view_log), 1, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = logShown;
					list.add(new ConfigItem(getString(R.string.view_zoomoptions), getString(R.string.view_zoomoptions), 2, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = zoomOptionsShown;
					list.add(new ConfigItem(getString(R.string.view_lightsensor), getString(R.string.view_lightsensor), 3, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = lightSensorShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = lightSensorAvailable;
					list.add(new ConfigItem(getString(R.string.view_horizon), getString(R.string.view_horizon), 4, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = horizonShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = horizonAvailable;
					list.add(new ConfigItem(getString(R.string.help), getString(R.string.help), 5, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = helpShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.histogram), getString(R.string.histogram), 6, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = histogramShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.imagedetail), getString(R.string.imagedetail), 7, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = imageDetailShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.currentimageadjustmentvalues), getString(R.string.currentimageadjustmentvalues), 8, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = adjustmentValuesShown && !imageDetailShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = !imageDetailShown;
					list.add(new ConfigItem(getString(R.string.focusdistance), getString(R.string.focusdistance), 9, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = focusDistanceShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = focusDistanceAvailable;
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 5, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setPosition(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setIconIndex(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setStyle(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setSize(size);
					}
					group.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// capture modes
				if (menuId == 6) {
					ArrayList list = new ArrayList<>();
					list.add(new ConfigItem(getString(R.string.mode_hires), getString(R.string.mode_capture), 0, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = hiResCapture;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_realtime);
					list.add(new ConfigItem(getString(R.string.mode_steadyshot), getString(R.string.mode_steadyshot), 1, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = steadyShot;
					list.add(new ConfigItem(getString(R.string.mode_facedetect), getString(R.string.mode_facedetect), 2, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = faceDetect;
					list.add(new ConfigItem(getString(R.string.mode_multishot), getString(R.string.mode_multishot), 3, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = multiShot;
					((ConfigItem) list.get(list.size() - 1)).enabled = !hiResCapture;
					list.add(new ConfigItem(getString(R.string.mode_point_focus), getString(R.string.mode_point_focus), 4, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = pointFocus;
					list.add(new ConfigItem(getString(R.string.mode_point_metering), getString(R.string.mode_point_metering), 5, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = pointMetering;
					list.add(new ConfigItem(getString(R.string.mode_autosave), getString(R.string.mode_save), 6, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = autoSave;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_previewimage);
					list.add(new ConfigItem(getString(R.string.mode_watermark), getString(R.string.mode_watermark), 7, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = watermark;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 6, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setPosition(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setIconIndex(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setStyle(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setSize(size);
					}
					group.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// Ids 7 and 9 become empty groups configured only from their row.
				if (menuId == 7) {
					ArrayList list = new ArrayList<>();
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 7, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setPosition(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setIconIndex(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setStyle(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setSize(size);
					}
					group.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// camera and layout modes
				if (menuId == 8) {
					ArrayList list = new ArrayList<>();
					list.add(new ConfigItem(getString(R.string.mode_camera), getString(R.string.mode_camera_type), 0, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = cameraMode;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_telescope);
					list.add(new ConfigItem(getString(R.string.mode_camerazoompreview), getString(R.string.mode_camerazoompreview), 1, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = cameraZoomPreview && !editMode;
					list.add(new ConfigItem(getString(R.string.mode_touchzoom), getString(R.string.mode_touchzoom), 2, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = touchZoom && !editMode;
					list.add(new ConfigItem(getString(R.string.mode_zoommoverelative), getString(R.string.mode_zoommove), 3, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = modeZoomMoveRelative;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_zoommoveabsolute);
					list.add(new ConfigItem(getString(R.string.viewmenutop), getString(R.string.viewmenutop), 4, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = menuTopShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.viewmenubottom), getString(R.string.viewmenubottom), 5, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = menuBottomShown && !editMode;
					((ConfigItem) list.get(list.size() - 1)).enabled = !editMode;
					list.add(new ConfigItem(getString(R.string.actionbuttonpositionbottom), getString(R.string.actionbuttonpositionbottom), 6, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = actionButtonBottom;
					((ConfigItem) list.get(list.size() - 1)).enabled = !menuBottomShown && !editMode;
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 8, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setPosition(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setIconIndex(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setStyle(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setSize(size);
					}
					group.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				if (menuId == 9) {
					ArrayList list = new ArrayList<>();
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 9, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setPosition(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setIconIndex(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setStyle(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setSize(size);
					}
					group.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// Rows with ids from 20 to 99 need live camera parameters. When there is no
				// camera, those rows are never consumed or shown, and building ends here.
				if (camera != null && cameraParameters != null) {
					// camera parameters with a list of supported values
					List values = null;
					while (menuId <= 49) {
						int defaultIcon = CameraConstants.DEFAULT_ICON;
						boolean available = true;
						String currentValue;
						boolean standardParameter;
						// Ids 20 to 24 use the typed Camera.Parameters getters. Any other id up to
						// 49 takes its parameter key and value-list key from the database row.
						// Such a row is marked unavailable when either the current value or the
						// list is missing or the list is empty.
						switch (menuId) {
							case 20:
								currentValue = cameraParameters.getFocusMode();
								values = cameraParameters.getSupportedFocusModes();
								defaultIcon = CameraConstants.FOCUS_ICON;
								standardParameter = true;
								break;
							case 21:
								currentValue = cameraParameters.getFlashMode();
								values = cameraParameters.getSupportedFlashModes();
								defaultIcon = CameraConstants.FLASH_ICON;
								standardParameter = true;
								break;
							case 22:
								currentValue = cameraParameters.getSceneMode();
								values = cameraParameters.getSupportedSceneModes();
								defaultIcon = CameraConstants.SCENE_ICON;
								standardParameter = true;
								break;
							case 23:
								currentValue = cameraParameters.getWhiteBalance();
								values = cameraParameters.getSupportedWhiteBalance();
								defaultIcon = CameraConstants.WHITE_BALANCE_ICON;
								standardParameter = true;
								break;
							case 24:
								currentValue = cameraParameters.getColorEffect();
								values = cameraParameters.getSupportedColorEffects();
								defaultIcon = CameraConstants.COLOR_EFFECT_ICON;
								standardParameter = true;
								break;
							default: {
								// parameter and value list keys come from the database
								parameterKey = CameraConstants.getParameterKey(cursor);
								valuesKey = CameraConstants.getValuesKey(cursor);
								currentValue = cameraParameters.get(parameterKey);
								String valueList = cameraParameters.get(valuesKey);
								if (currentValue != null && valueList != null && !valueList.equals("")) {
									// Splits a comma-separated list from the parameters, e.g.
									// "a,b,c" becomes three values. It is copied into an ArrayList
									// because the list from Arrays.asList has a fixed size, and
									// `values` is carried into later iterations, where it may be
									// cleared.
									List valueArray = Arrays.asList(valueList.split(","));
									values = new ArrayList<>(valueArray);
									standardParameter = false;
									break;
								}
								values.clear();
								available = false;
								standardParameter = false;
								break;
							}
						}
						ArrayList items = new ArrayList<>();
						CameraConstants.markCurrentValue(values, currentValue);
						if (values == null || values.size() == 0) {
							available = false;
						}
						if (available) {
							// The selection rows are fetched once per menu id and rescanned from
							// the start for every value.
							Cursor selectionCursor = menuDatabaseHelper.queryMenuItemSelections(menuId);
							for (int index = 0; index < values.size(); index++) {
								boolean found = false;
								if (selectionCursor != null) {
									selectionCursor.moveToFirst();
									while (!selectionCursor.isAfterLast()) {
										// Selection rows are matched to parameter values without
										// regard to case, and the first match wins. A value with
										// no matching row falls through below and uses the raw
										// value as its label, with the section's default icon.
										if (CameraConstants.getSelectionValue(selectionCursor).equalsIgnoreCase((String) values.get(index))) {
											String label = CameraConstants.getSelectionLabel(selectionCursor);
											int icon = CameraConstants.getSelectionIcon(selectionCursor);
											// Icon numbers outside 0 to MAX_ICON fall back to
											// DEFAULT_ICON, so a bad database entry cannot select
											// a missing icon.
											int itemIcon = icon <= CameraConstants.MAX_ICON && icon >= 0 ? icon : CameraConstants.DEFAULT_ICON;
											String value = (String) values.get(index);
											ConfigItem item = new ConfigItem(value, label, index, itemIcon);
											item.enabled = CameraConstants.getSelectionEnabled(selectionCursor) != 0;
											item.advanced = CameraConstants.getSelectionAdvanced(selectionCursor) != 0;
											item.detail = CameraConstants.getSelectionDetail(selectionCursor);
											items.add(item);
											found = true;
											break;
										}
										selectionCursor.moveToNext();
									}
								}
								if (!found) {
									String value = (String) values.get(index);
									String label = (String) values.get(index);
									items.add(new ConfigItem(value, label, index, defaultIcon));
								}
							}
						}
						String title = CameraConstants.getTitle(cursor);
						ListSettingAdapter adapter;
						// Standard parameters need no keys. The others carry the parameter and
						// value-list keys read from their row.
						if (standardParameter) {
							menuItems.size();
							adapter = new ListSettingAdapter(this, title, items, menuId);
						} else {
							menuItems.size();
							adapter = new ListSettingAdapter(this, title, items, menuId, parameterKey, valuesKey);
						}
						adapter.setListener(this);
						adapter.setEnabled(CameraConstants.getEnabled(cursor) != 0);
						adapter.setAvailable(available);
						int position = CameraConstants.getPosition(cursor);
						// Out-of-range positions fall back to 1, and icon indexes to 0.
						if (position < 0 || position > 19) {
							position = 1;
						}
						adapter.setPosition(position);
						int iconIndex = CameraConstants.getIconIndex(cursor);
						if (iconIndex < 0 || iconIndex > 5) {
							iconIndex = 0;
						}
						adapter.setIconIndex(iconIndex);
						adapter.setKeyText(CameraConstants.getKeyText(cursor));
						int style = CameraConstants.getStyle(cursor);
						if (style > 0 && style <= 3) {
							adapter.setStyle(style);
						}
						int size = CameraConstants.getSize(cursor);
						if (size > 0 && size <= 4) {
							adapter.setSize(size);
						}
						adapter.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
						menuItems.add(adapter);
						cursor.moveToNext();
						if (!cursor.isAfterLast()) {
							menuId = CameraConstants.getMenuId(cursor);
						} else {
							menuId = 1000;
						}
					}
					// camera parameters with a range of values
					ArrayList steps = new ArrayList<>();
					// All range settings share this one step list, which holds a single step of 1.
					steps.add(Integer.valueOf(1));
					while (menuId <= 99) {
						boolean exposureParameter = true;
						int currentValue;
						int maxValue;
						int minValue;
						float stepValue;
						int defaultValue;
						// Exposure compensation (id 70) takes its range and step from the camera.
						// Its default is the current value. Every other range row takes its keys
						// and limits from the database.
						if (menuId == 70) {
							currentValue = cameraParameters.getExposureCompensation();
							maxValue = cameraParameters.getMaxExposureCompensation();
							minValue = cameraParameters.getMinExposureCompensation();
							stepValue = cameraParameters.getExposureCompensationStep();
							defaultValue = currentValue;
						} else {
							exposureParameter = false;
							currentValue = CameraConstants.getCurrentValue(cursor);
							parameterKey = CameraConstants.getParameterKey(cursor);
							defaultValue = CameraConstants.getDefaultValue(cursor);
							defaultKey = CameraConstants.getDefaultKey(cursor);
							maxKey = CameraConstants.getMaxKey(cursor);
							maxValue = CameraConstants.getMaxValue(cursor);
							minKey = CameraConstants.getMinKey(cursor);
							minValue = CameraConstants.getMinValue(cursor);
							stepKey = CameraConstants.getStepKey(cursor);
							stepValue = CameraConstants.getStepValue(cursor);
						}
						String title = CameraConstants.getTitle(cursor);
						RangeSettingAdapter rangeAdapter;
						if (exposureParameter) {
							menuItems.size();
							rangeAdapter = new RangeSettingAdapter(this, title, steps, menuId, currentValue, defaultValue, maxValue,
									minValue, stepValue);
						} else {
							menuItems.size();
							rangeAdapter = new RangeSettingAdapter(this, title, steps, menuId, parameterKey, currentValue, defaultKey,
									defaultValue, maxKey, maxValue, minKey, minValue, stepKey, stepValue);
						}
						int iconIndex = CameraConstants.getIconIndex(cursor);
						if (iconIndex < 0 || iconIndex > 5) {
							iconIndex = 0;
						}
						rangeAdapter.setIconIndex(iconIndex);
						int style = CameraConstants.getStyle(cursor);
						if (style > 0 && style <= 3) {
							rangeAdapter.setStyle(style);
						}
						int size = CameraConstants.getSize(cursor);
						if (size > 0 && size <= 4) {
							rangeAdapter.setSize(size);
						}
						rangeAdapter.setCollapsed(CameraConstants.getCollapsed(cursor) != 0);
						int position = CameraConstants.getPosition(cursor);
						if (position < 0 || position > 19) {
							position = 1;
						}
						rangeAdapter.setPosition(position);
						rangeAdapter.setEnabled(CameraConstants.getEnabled(cursor) != 0);
						// Each range adapter receives the parameters read after the saved set was
						// restored.
						rangeAdapter.setParameters(cameraParameters);
						rangeAdapter.setListener(this);
						menuItems.add(rangeAdapter);
						cursor.moveToNext();
						if (!cursor.isAfterLast()) {
							menuId = CameraConstants.getMenuId(cursor);
						} else {
							menuId = 1000;
						}
					}
				}
				// The menu database is closed on every path once reading ends.
				menuDatabaseHelper.close();
				// Zoom support, the zoom limit and its ratio labels are re-read on each rebuild.
				// The vertical zoom bar is sized to the zoom limit.
				if (cameraParameters != null && cameraParameters.isZoomSupported()) {
					zoomSupported = true;
					maxZoom = cameraParameters.getMaxZoom();
					zoomLabels = cameraParameters.getZoomRatios();
					verticalSeekBar.setMax(maxZoom);
				} else {
					zoomSupported = false;
				}
				if (showMediaPage) {
					setDisplayedPage(1);
				} else {
					setDisplayedPage(0);
				}
				if (camera != null && cameraParameters != null) {
					// Lock support is re-read from the camera, so the lock buttons match the
					// current device.
					whiteBalanceLockSupported = cameraParameters.isAutoWhiteBalanceLockSupported();
					exposureLockSupported = cameraParameters.isAutoExposureLockSupported();
					previewController.updateLockButtons();
				}
				// The cursor-based settings are applied only on the first build after the activity
				// is created.
				if (firstRun) {
					firstRun = false;
					applyCursorSettings();
				}
				refreshSettings();
				onPrepareOptionsMenu(optionsMenu);
				applyZoomAndFocus(false, false);
				// Returning here skips the failure toast below, which is shown only when preparing
				// or querying the database fails.
				return;
			}
			// The database was prepared, but the menu query returned no cursor.
			showToast(11);
			menuDatabaseHelper.close();
		} else {
			showToast(11);
			menuDatabaseHelper.close();
		}
	}
}
