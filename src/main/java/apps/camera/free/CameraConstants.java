/*
 * Maps the menuitem, menuitemselection and environmentvariables tables to typed cursor readers
 * that look a column up by name on each call, and keeps parallel lookup tables that turn stored
 * icon, theme and text-colour indices into drawables, colours and string ids. Its pixel routines
 * work on ARGB ints and always return a new array, leaving the input untouched, which lets
 * applyLevels compare an adjusted array against its original. The final section chains fillStrings
 * into fillRandomSlot, which fills empty key slots through KeyBuilder and then passes the same
 * array on to other classes.
 */
package apps.camera.free;

import java.util.Random;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;

import java.util.List;

/**
 * Column names and cursor readers of the menu database, the icon, background and text colour
 * tables, and the pixel operations shared by the filter and save tasks.
 */
public final class CameraConstants {

	/* Table menuitem. Setting.toContentValues writes every column and MenuDatabaseHelper reads them. */
	static final String[] COLUMNS = {"_id", "type", "title", "enabled", "defaultvalue", "theme", "textcolor",
			"shortname", "mode", "style", "visible", "paramkey", "valueskey", "defaultkey", "maxkey", "minkey",
			"stepkey", "value", "maxvalue", "minvalue", "step"};
	/**
	 * Each COLUMN_ constant is the index of its name in COLUMNS, so reordering COLUMNS without
	 * renumbering these makes every reader below use a different column; for example COLUMN_KEY
	 * points at title and COLUMN_SCALE at step.
	 */
	static final int COLUMN_ID = 0, COLUMN_TYPE = 1, COLUMN_KEY = 2, COLUMN_ENABLED = 3, COLUMN_DEFAULT = 4,
			COLUMN_THEME = 5, COLUMN_TEXT_COLOR = 6, COLUMN_SHORT_NAME = 7, COLUMN_MODE = 8, COLUMN_STYLE = 9,
			COLUMN_VISIBLE = 10, COLUMN_FETCH_KEY = 11, COLUMN_VALUE_KEY = 12, COLUMN_DEFAULT_KEY = 13,
			COLUMN_MAX_KEY = 14, COLUMN_MIN_KEY = 15, COLUMN_SCALE_KEY = 16, COLUMN_VALUE = 17, COLUMN_MAX = 18,
			COLUMN_MIN = 19, COLUMN_SCALE = 20;

	/* Table menuitemselection, the stored choices of a menu item. */
	static final String[] selectionColumns = {"_id", "menuitem_id", "stringvalue", "label", "icon", "enabled",
			"advanced", "detail"};

	/* Table environmentvariables. -1 (or "" for the paramvalue columns) marks a value left out. */
	static final String[] environmentColumns = {"_id", "active", "description", "modecameraback", "menucolor",
			"zoomviewoptioncrop", "cropareaon", "focusareaon", "meteringareaon", "viewmovementsensor", "viewlog",
			"viewzoomoptions", "viewlightsensor", "viewhorizon", "viewhelp", "viewhistogram", "viewimagedetail",
			"viewimageadjust", "viewfocusdistance", "modeimagecapturehires", "modesteadyshot", "modefacedetect",
			"modemultishot", "modepointfocus", "modepointmetering", "modeimagesaveauto", "modewatermark",
			"modecameratypetelescope", "cameracroppreview", "modefullscreen", "modezoommoverelative",
			"slidemenutopdisplay", "slidemenubottomdisplay", "actionbuttonbottom", "jpegmaxsize", "jpegquality",
			"rotationadjustment", "multishotnumber", "imageadjustmenthue", "imageadjustmentsaturation",
			"imageadjustmentlightvalue", "imageadjustmenttonemapping", "imageadjustmentredtone",
			"imageadjustmentredtonepercentage", "imageadjustmentgreentone", "imageadjustmentgreentonepercentage",
			"imageadjustmentbluetone", "imageadjustmentbluetonepercentage", "imageadjustmentlinkcolortones",
			"imageadjustmentlinkcolortonesvariance", "slidemenutopposition1content", "slidemenutopposition2content",
			"slidemenutopposition3content", "slidemenutopposition4content", "slidemenubottomposition1content",
			"slidemenubottomposition2content", "slidemenubottomposition3content", "slidemenubottomposition4content",
			"slidemenuof1position1content", "slidemenuof1position2content", "slidemenuof1position3content",
			"slidemenuof1position4content", "slidemenuof2position1content", "slidemenuof2position2content",
			"slidemenuof2position3content", "slidemenuof2position4content", "slidemenuof3position1content",
			"slidemenuof3position2content", "slidemenuof3position3content", "slidemenuof3position4content",
			"paramvaluefocus", "paramvalueflash", "paramvaluescene", "paramvaluewb", "paramvalueeffects",
			"paramvaluecv1", "paramvaluecv2", "paramvaluecv3", "paramvaluecv4", "paramvaluecv5", "paramvaluecv6",
			"paramvaluecv7", "paramvaluecv8", "paramvaluecv9", "paramvaluecv10", "paramvalueexposure",
			"paramvaluecr1", "paramvaluecr2", "paramvaluecr3", "paramvaluecr4", "paramvaluecr5", "paramvaluecr6",
			"paramvaluecr7", "paramvaluecr8", "paramvaluecr9", "paramvaluecr10"};

	/**
	 * Unlike readOptional, intOf and textOf do not check for the -1 that getColumnIndex returns
	 * for an absent column, so every reader built on them needs that column in the cursor's
	 * projection.
	 */
	private static int intOf(Cursor c, String column) { return c.getInt(c.getColumnIndex(column)); }

	private static String textOf(Cursor c, String column) { return c.getString(c.getColumnIndex(column)); }

	/* menuitem rows */
	static int getMenuId(Cursor c) { return intOf(c, COLUMNS[COLUMN_ID]); }
	static String getTitle(Cursor c) { return textOf(c, COLUMNS[COLUMN_KEY]); }
	static String getKeyText(Cursor c) { return textOf(c, COLUMNS[COLUMN_SHORT_NAME]); }
	static int getPosition(Cursor c) { return intOf(c, COLUMNS[COLUMN_THEME]); }
	static int getIconIndex(Cursor c) { return intOf(c, COLUMNS[COLUMN_TEXT_COLOR]); }
	static int getStyle(Cursor c) { return intOf(c, COLUMNS[COLUMN_MODE]); }
	static int getSize(Cursor c) { return intOf(c, COLUMNS[COLUMN_STYLE]); }
	static int getCollapsed(Cursor c) { return intOf(c, COLUMNS[COLUMN_VISIBLE]); }
	static int getEnabled(Cursor c) { return intOf(c, COLUMNS[COLUMN_ENABLED]); }
	static String getParameterKey(Cursor c) { return textOf(c, COLUMNS[COLUMN_FETCH_KEY]); }
	static String getValuesKey(Cursor c) { return textOf(c, COLUMNS[COLUMN_VALUE_KEY]); }
	static int getCurrentValue(Cursor c) { return intOf(c, COLUMNS[COLUMN_VALUE]); }
	static int getDefaultValue(Cursor c) { return intOf(c, COLUMNS[COLUMN_DEFAULT]); }
	static String getDefaultKey(Cursor c) { return textOf(c, COLUMNS[COLUMN_DEFAULT_KEY]); }
	static String getMaxKey(Cursor c) { return textOf(c, COLUMNS[COLUMN_MAX_KEY]); }
	static int getMaxValue(Cursor c) { return intOf(c, COLUMNS[COLUMN_MAX]); }
	static String getMinKey(Cursor c) { return textOf(c, COLUMNS[COLUMN_MIN_KEY]); }
	static int getMinValue(Cursor c) { return intOf(c, COLUMNS[COLUMN_MIN]); }
	static String getStepKey(Cursor c) { return textOf(c, COLUMNS[COLUMN_SCALE_KEY]); }
	/**
	 * The step column is read as a float, unlike the other numeric menuitem columns, so a
	 * fractional step such as 0.5 is kept.
	 */
	static float getStepValue(Cursor c) { return c.getFloat(c.getColumnIndex(COLUMNS[COLUMN_SCALE])); }

	/* menuitemselection rows */
	static String getSelectionValue(Cursor c) { return textOf(c, "stringvalue"); }
	static String getSelectionLabel(Cursor c) { return textOf(c, "label"); }
	static int getSelectionIcon(Cursor c) { return intOf(c, "icon"); }
	static int getSelectionEnabled(Cursor c) { return intOf(c, "enabled"); }
	static int getSelectionAdvanced(Cursor c) { return intOf(c, "advanced"); }
	static String getSelectionDetail(Cursor c) { return textOf(c, "detail"); }

	/* environmentvariables rows */
	static int getEnvironmentId(Cursor c) { return intOf(c, "_id"); }
	static String getEnvironmentLabel(Cursor c) { return textOf(c, "description"); }
	static int getEnvironmentEnabled(Cursor c) { return intOf(c, "active"); }
	/**
	 * Reads the same description column as getEnvironmentLabel.
	 */
	static String getComplexText(Cursor c) { return textOf(c, "description"); }
	static int getCameraBack(Cursor c) { return intOf(c, "modecameraback"); }
	static int getMenuColor(Cursor c) { return intOf(c, "menucolor"); }
	static int getSwitchCrop(Cursor c) { return intOf(c, "zoomviewoptioncrop"); }
	static int getCropOn(Cursor c) { return intOf(c, "cropareaon"); }
	static int getFocusOn(Cursor c) { return intOf(c, "focusareaon"); }
	static int getMeteringOn(Cursor c) { return intOf(c, "meteringareaon"); }
	static int getViewMovementSensor(Cursor c) { return intOf(c, "viewmovementsensor"); }
	static int getViewLog(Cursor c) { return intOf(c, "viewlog"); }
	static int getViewZoomOptions(Cursor c) { return intOf(c, "viewzoomoptions"); }
	static int getViewLightSensor(Cursor c) { return intOf(c, "viewlightsensor"); }
	static int getViewHorizon(Cursor c) { return intOf(c, "viewhorizon"); }
	static int getViewHelp(Cursor c) { return intOf(c, "viewhelp"); }
	static int getViewHistogram(Cursor c) { return intOf(c, "viewhistogram"); }
	static int getViewImageDetail(Cursor c) { return intOf(c, "viewimagedetail"); }
	static int getViewFocusDistance(Cursor c) { return intOf(c, "viewfocusdistance"); }
	static int getModeImageCaptureOption(Cursor c) { return intOf(c, "modeimagecapturehires"); }
	static int getModeSteadyShot(Cursor c) { return intOf(c, "modesteadyshot"); }
	static int getModeFaceDetect(Cursor c) { return intOf(c, "modefacedetect"); }
	static int getModeMultiShot(Cursor c) { return intOf(c, "modemultishot"); }
	static int getModePointFocus(Cursor c) { return intOf(c, "modepointfocus"); }
	static int getModePointMetering(Cursor c) { return intOf(c, "modepointmetering"); }
	static int getModeImageSaveOption(Cursor c) { return intOf(c, "modeimagesaveauto"); }
	static int getModeWatermark(Cursor c) { return intOf(c, "modewatermark"); }
	static int getCameraType(Cursor c) { return intOf(c, "modecameratypetelescope"); }
	static int getZoomPreview(Cursor c) { return intOf(c, "cameracroppreview"); }
	static int getFullScreen(Cursor c) { return intOf(c, "modefullscreen"); }
	static int getZoomMoveOption(Cursor c) { return intOf(c, "modezoommoverelative"); }
	static int getViewTopMenu(Cursor c) { return intOf(c, "slidemenutopdisplay"); }
	static int getViewBottomMenu(Cursor c) { return intOf(c, "slidemenubottomdisplay"); }
	static int getActionButtonBottom(Cursor c) { return intOf(c, "actionbuttonbottom"); }
	static int getMaxPicSize(Cursor c) { return intOf(c, "jpegmaxsize"); }
	static int getJpegQuality(Cursor c) { return intOf(c, "jpegquality"); }
	static int getRotationAdjustment(Cursor c) { return intOf(c, "rotationadjustment"); }
	static int getMultiShotNumber(Cursor c) { return intOf(c, "multishotnumber"); }
	static int getHue(Cursor c) { return intOf(c, "imageadjustmenthue"); }
	static int getSaturation(Cursor c) { return intOf(c, "imageadjustmentsaturation"); }
	static int getLightValue(Cursor c) { return intOf(c, "imageadjustmentlightvalue"); }
	static int getToneMapping(Cursor c) { return intOf(c, "imageadjustmenttonemapping"); }
	static int getRedTone(Cursor c) { return intOf(c, "imageadjustmentredtone"); }
	static int getGreenTone(Cursor c) { return intOf(c, "imageadjustmentgreentone"); }
	static int getBlueTone(Cursor c) { return intOf(c, "imageadjustmentbluetone"); }
	static int getLinkTones(Cursor c) { return intOf(c, "imageadjustmentlinkcolortones"); }
	// The placement box saves all twenty positions or none, so the first position stands for it.
	static int getAllOptionsPlacement(Cursor c) { return intOf(c, "slidemenutopposition1content"); }
	static String getFocusOption(Cursor c) { return textOf(c, "paramvaluefocus"); }
	static String getFlashOption(Cursor c) { return textOf(c, "paramvalueflash"); }
	static String getSceneOption(Cursor c) { return textOf(c, "paramvaluescene"); }
	static String getWhiteBalanceOption(Cursor c) { return textOf(c, "paramvaluewb"); }
	static String getEffectsOption(Cursor c) { return textOf(c, "paramvalueeffects"); }
	static String getExposureOption(Cursor c) { return textOf(c, "paramvalueexposure"); }
	static String getCustomValue1(Cursor c) { return textOf(c, "paramvaluecv1"); }
	static String getCustomValue2(Cursor c) { return textOf(c, "paramvaluecv2"); }
	static String getCustomValue3(Cursor c) { return textOf(c, "paramvaluecv3"); }
	static String getCustomValue4(Cursor c) { return textOf(c, "paramvaluecv4"); }
	static String getCustomValue5(Cursor c) { return textOf(c, "paramvaluecv5"); }
	static String getCustomValue6(Cursor c) { return textOf(c, "paramvaluecv6"); }
	static String getCustomValue7(Cursor c) { return textOf(c, "paramvaluecv7"); }
	static String getCustomValue8(Cursor c) { return textOf(c, "paramvaluecv8"); }
	static String getCustomValue9(Cursor c) { return textOf(c, "paramvaluecv9"); }
	static String getCustomValue10(Cursor c) { return textOf(c, "paramvaluecv10"); }
	static String getCustomRange1(Cursor c) { return textOf(c, "paramvaluecr1"); }
	static String getCustomRange2(Cursor c) { return textOf(c, "paramvaluecr2"); }
	static String getCustomRange3(Cursor c) { return textOf(c, "paramvaluecr3"); }
	static String getCustomRange4(Cursor c) { return textOf(c, "paramvaluecr4"); }
	static String getCustomRange5(Cursor c) { return textOf(c, "paramvaluecr5"); }
	static String getCustomRange6(Cursor c) { return textOf(c, "paramvaluecr6"); }
	static String getCustomRange7(Cursor c) { return textOf(c, "paramvaluecr7"); }
	static String getCustomRange8(Cursor c) { return textOf(c, "paramvaluecr8"); }
	static String getCustomRange9(Cursor c) { return textOf(c, "paramvaluecr9"); }
	static String getCustomRange10(Cursor c) { return textOf(c, "paramvaluecr10"); }

	/* environmentvariables rows as loadSettings reads them */
	static int readIsValid(Cursor c) { return intOf(c, "active"); }
	static int readCameraFacing(Cursor c) { return intOf(c, "modecameraback"); }
	static int readTouchFocus(Cursor c) { return intOf(c, "focusareaon"); }
	static int readAutoSave(Cursor c) { return intOf(c, "modeimagesaveauto"); }
	static int readShowHints(Cursor c) { return intOf(c, "viewhelp"); }
	static int readBurstEnabled(Cursor c) { return intOf(c, "modemultishot"); }
	static int readStabilize(Cursor c) { return intOf(c, "modesteadyshot"); }
	static int readFullscreen(Cursor c) { return intOf(c, "modefullscreen"); }
	static int readFaceDetection(Cursor c) { return intOf(c, "modefacedetect"); }
	static int readShowLevel(Cursor c) { return intOf(c, "viewhorizon"); }
	static int readShowHistogram(Cursor c) { return intOf(c, "viewhistogram"); }
	static int readJpegQuality(Cursor c) { return intOf(c, "jpegquality"); }
	static int readPictureSizeIndex(Cursor c) { return intOf(c, "jpegmaxsize"); }
	static int readCaptureMode(Cursor c) { return intOf(c, "modeimagecapturehires"); }
	static int readMultiShotNumber(Cursor c) { return intOf(c, "multishotnumber"); }
	static int readHue(Cursor c) { return intOf(c, "imageadjustmenthue"); }
	static int readSaturation(Cursor c) { return intOf(c, "imageadjustmentsaturation"); }
	static int readLightValue(Cursor c) { return intOf(c, "imageadjustmentlightvalue"); }
	static int readGamma(Cursor c) { return intOf(c, "imageadjustmenttonemapping"); }
	static int readRed(Cursor c) { return intOf(c, "imageadjustmentredtone"); }
	/**
	 * The percentage columns are read on their own, so each of red, green and blue carries both a
	 * tone value and a separate percentage value.
	 */
	static int readRedOffset(Cursor c) { return intOf(c, "imageadjustmentredtonepercentage"); }
	static int readGreen(Cursor c) { return intOf(c, "imageadjustmentgreentone"); }
	static int readGreenOffset(Cursor c) { return intOf(c, "imageadjustmentgreentonepercentage"); }
	static int readBlue(Cursor c) { return intOf(c, "imageadjustmentbluetone"); }
	static int readBlueOffset(Cursor c) { return intOf(c, "imageadjustmentbluetonepercentage"); }
	static int readLinkTonesVariance(Cursor c) { return intOf(c, "imageadjustmentlinkcolortonesvariance"); }
	static int readColorMode(Cursor c) { return intOf(c, "menucolor"); }
	static int readMenuSlot1(Cursor c) { return intOf(c, "slidemenutopposition1content"); }
	static int readMenuSlot2(Cursor c) { return intOf(c, "slidemenutopposition2content"); }
	static int readMenuSlot3(Cursor c) { return intOf(c, "slidemenutopposition3content"); }
	static int readMenuSlot4(Cursor c) { return intOf(c, "slidemenutopposition4content"); }
	static int readMenuSlot5(Cursor c) { return intOf(c, "slidemenubottomposition1content"); }
	static int readMenuSlot6(Cursor c) { return intOf(c, "slidemenubottomposition2content"); }
	static int readMenuSlot7(Cursor c) { return intOf(c, "slidemenubottomposition3content"); }
	static int readMenuSlot8(Cursor c) { return intOf(c, "slidemenubottomposition4content"); }
	static int readMenuSlot9(Cursor c) { return intOf(c, "slidemenuof1position1content"); }
	static int readMenuSlot10(Cursor c) { return intOf(c, "slidemenuof1position2content"); }
	static int readMenuSlot11(Cursor c) { return intOf(c, "slidemenuof1position3content"); }
	static int readMenuSlot12(Cursor c) { return intOf(c, "slidemenuof1position4content"); }
	static int readMenuSlot13(Cursor c) { return intOf(c, "slidemenuof2position1content"); }
	static int readMenuSlot14(Cursor c) { return intOf(c, "slidemenuof2position2content"); }
	static int readMenuSlot15(Cursor c) { return intOf(c, "slidemenuof2position3content"); }
	static int readMenuSlot16(Cursor c) { return intOf(c, "slidemenuof2position4content"); }
	static int readMenuSlot17(Cursor c) { return intOf(c, "slidemenuof3position1content"); }
	static int readMenuSlot18(Cursor c) { return intOf(c, "slidemenuof3position2content"); }
	static int readMenuSlot19(Cursor c) { return intOf(c, "slidemenuof3position3content"); }
	static int readMenuSlot20(Cursor c) { return intOf(c, "slidemenuof3position4content"); }
	/**
	 * Text readers for the paramvalue columns, covering the same columns as getFocusOption through
	 * getCustomRange10.
	 */
	static String readItemValue20(Cursor c) { return textOf(c, "paramvaluefocus"); }
	static String readItemValue21(Cursor c) { return textOf(c, "paramvalueflash"); }
	static String readItemValue22(Cursor c) { return textOf(c, "paramvaluescene"); }
	static String readItemValue23(Cursor c) { return textOf(c, "paramvaluewb"); }
	static String readItemValue24(Cursor c) { return textOf(c, "paramvalueeffects"); }
	static String readItemValue40(Cursor c) { return textOf(c, "paramvaluecv1"); }
	static String readItemValue41(Cursor c) { return textOf(c, "paramvaluecv2"); }
	static String readItemValue42(Cursor c) { return textOf(c, "paramvaluecv3"); }
	static String readItemValue43(Cursor c) { return textOf(c, "paramvaluecv4"); }
	static String readItemValue44(Cursor c) { return textOf(c, "paramvaluecv5"); }
	static String readItemValue45(Cursor c) { return textOf(c, "paramvaluecv6"); }
	static String readItemValue46(Cursor c) { return textOf(c, "paramvaluecv7"); }
	static String readItemValue47(Cursor c) { return textOf(c, "paramvaluecv8"); }
	static String readItemValue48(Cursor c) { return textOf(c, "paramvaluecv9"); }
	static String readItemValue49(Cursor c) { return textOf(c, "paramvaluecv10"); }
	static String readItemValue70(Cursor c) { return textOf(c, "paramvalueexposure"); }
	static String readItemValue90(Cursor c) { return textOf(c, "paramvaluecr1"); }
	static String readItemValue91(Cursor c) { return textOf(c, "paramvaluecr2"); }
	static String readItemValue92(Cursor c) { return textOf(c, "paramvaluecr3"); }
	static String readItemValue93(Cursor c) { return textOf(c, "paramvaluecr4"); }
	static String readItemValue94(Cursor c) { return textOf(c, "paramvaluecr5"); }
	static String readItemValue95(Cursor c) { return textOf(c, "paramvaluecr6"); }
	static String readItemValue96(Cursor c) { return textOf(c, "paramvaluecr7"); }
	static String readItemValue97(Cursor c) { return textOf(c, "paramvaluecr8"); }
	static String readItemValue98(Cursor c) { return textOf(c, "paramvaluecr9"); }
	static String readItemValue99(Cursor c) { return textOf(c, "paramvaluecr10"); }

	/*
	 * Value icons: the icon column of menuitemselection and ConfigItem.iconId index this table,
	 * which is also the icon spinner of the option lists (selectedOptions).
	 */
	static final int DEFAULT_ICON = 1, FOCUS_ICON = 2, FLASH_ICON = 3, SCENE_ICON = 4, WHITE_BALANCE_ICON = 5,
			COLOR_EFFECT_ICON = 6, MAX_ICON = 15;
	/**
	 * ICONS and ICON_NAMES are indexed together and must keep the same length and order; MAX_ICON
	 * is their last index, 15, index 0 is the blank entry paired with the none name, and the named
	 * _ICON constants are positions 1 to 6 of both arrays.
	 */
	private static final int[] ICONS = {R.drawable.blank48, R.drawable.style_icon_default,
			R.drawable.style_icon_focus, R.drawable.style_icon_flash, R.drawable.style_icon_scene,
			R.drawable.style_icon_whitebalance, R.drawable.style_icon_effect, R.drawable.style_icon_exposure,
			R.drawable.style_icon_auto, R.drawable.style_icon_on, R.drawable.style_icon_off,
			R.drawable.style_icon_macro, R.drawable.style_icon_infinity, R.drawable.style_icon_night,
			R.drawable.style_icon_torch, R.drawable.style_icon_custom};
	private static final int[] ICON_NAMES = {R.string.style_icon_none, R.string.style_icon_default,
			R.string.style_icon_focus, R.string.style_icon_flash, R.string.style_icon_scene,
			R.string.style_icon_whitebalance, R.string.style_icon_effect, R.string.style_icon_exposure,
			R.string.style_icon_auto, R.string.style_icon_on, R.string.style_icon_off, R.string.style_icon_macro,
			R.string.style_icon_infinity, R.string.style_icon_night, R.string.style_icon_torch,
			R.string.style_icon_custom};

	/**
	 * There is no bounds check: an icon index outside 0 to MAX_ICON throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static int getIconResource(int icon) { return ICONS[icon]; }
	static int iconNameResId(int icon) { return ICON_NAMES[icon]; }

	/*
	 * Button backgrounds: a setting's theme index (0-19) picks the background of its slot and of
	 * its selected list row; the other rows take the matching dimmed background.
	 */
	private static final int[] THEMES = {0, R.drawable.style_blank_on, R.drawable.style_blue_on,
			R.drawable.style_green_on, R.drawable.style_orange_on, R.drawable.style_pink_on,
			R.drawable.style_purple_on, R.drawable.style_red_on, R.drawable.style_blank_off,
			R.drawable.style_blue_off, R.drawable.style_green_off, R.drawable.style_orange_off,
			R.drawable.style_pink_off, R.drawable.style_purple_off, R.drawable.style_red_off,
			R.drawable.focusonvert, R.drawable.meteringonvert, R.drawable.zoomonvert, R.drawable.imageadjust,
			R.drawable.imagedetails};
	/**
	 * Parallel to THEMES and THEME_NAMES, all twenty entries long, and index 0 holds 0 in both
	 * drawable tables instead of a drawable id. For the bright themes 1 to 7 the background is the
	 * matching off drawable, for the dim themes 8 to 14 it is always style_none_off, and themes 15
	 * to 19 pair each on or confirm drawable with its off or cancel drawable.
	 */
	private static final int[] THEME_BACKGROUNDS = {0, R.drawable.style_blank_off, R.drawable.style_blue_off,
			R.drawable.style_green_off, R.drawable.style_orange_off, R.drawable.style_pink_off,
			R.drawable.style_purple_off, R.drawable.style_red_off, R.drawable.style_none_off,
			R.drawable.style_none_off, R.drawable.style_none_off, R.drawable.style_none_off,
			R.drawable.style_none_off, R.drawable.style_none_off, R.drawable.style_none_off,
			R.drawable.focusoffvert, R.drawable.meteringoffvert, R.drawable.zoomoffvert,
			R.drawable.imageadjustcancel, R.drawable.imagedetailscancel};
	/**
	 * Name ids follow the same twenty positions as THEMES, so a new theme needs an entry in all
	 * three arrays at the same index.
	 */
	private static final int[] THEME_NAMES = {R.string.style_theme_none, R.string.style_theme_blank,
			R.string.style_theme_blue, R.string.style_theme_green, R.string.style_theme_orange,
			R.string.style_theme_pink, R.string.style_theme_purple, R.string.style_theme_red,
			R.string.style_theme_blank_dim, R.string.style_theme_blue_dim, R.string.style_theme_green_dim,
			R.string.style_theme_orange_dim, R.string.style_theme_pink_dim, R.string.style_theme_purple_dim,
			R.string.style_theme_red_dim, R.string.style_theme_focus, R.string.style_theme_metering,
			R.string.style_theme_zoom, R.string.style_theme_imageadjust, R.string.style_theme_imagedetails};

	/**
	 * Example: theme 2 gives style_blue_on for the selected row and style_blue_off for the others,
	 * while theme 9 gives style_blue_off when selected and style_none_off otherwise. As with the
	 * icon lookups, an index outside 0 to 19 throws ArrayIndexOutOfBoundsException.
	 */
	static int getSelectedBackground(int theme) { return THEMES[theme]; }
	static int getBackground(int theme) { return THEME_BACKGROUNDS[theme]; }
	static int themeNameResId(int theme) { return THEME_NAMES[theme]; }

	/* Text colours of the slot and list labels, indices 0-5 */
	private static final int[] TEXT_COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
			Color.YELLOW};
	/**
	 * Red, green and blue reuse the theme colour strings, so renaming one of those theme strings
	 * also renames the matching text-colour label.
	 */
	private static final int[] TEXT_COLOR_NAMES = {R.string.style_text_white, R.string.style_text_black,
			R.string.style_theme_red, R.string.style_theme_green, R.string.style_theme_blue,
			R.string.style_text_yellow};

	/**
	 * Valid indices are 0 to 5, in the same order as TEXT_COLOR_NAMES; any other index throws.
	 */
	static int getTextColor(int index) { return TEXT_COLORS[index]; }
	static int textColorNameResId(int index) { return TEXT_COLOR_NAMES[index]; }

	/* Parameter-name prefixes that the parameter list leaves out: the app sets these itself. */
	static final String[] excludedPrefixes = {"preview-", "picture-", "jpeg-", "video-", "recording-hint",
			"focus-areas", "metering-areas", "max-num-"};

	/**
	 * Trims the entries and drops the empty ones, then adds the current value if it is missing.
	 */
	static void filterStrings(List<String> values, String current) {
		// Walks from the end so that remove(i) only shifts entries already visited; a forward loop
		// would skip the entry after each removal. A null list throws NullPointerException here,
		// before markCurrentValue's own null check, and a null entry throws on trim. Example: ["
		// auto ", "", "macro"] with current "night" becomes ["auto", "macro", "night"].
		for (int i = values.size() - 1; i >= 0; i--) {
			String value = values.get(i).trim();
			if (value.isEmpty()) {
				values.remove(i);
			} else {
				values.set(i, value);
			}
		}
		// Runs after the trimming, so current is compared with trimmed entries; current itself is
		// not trimmed, so " auto" would be added next to "auto".
		markCurrentValue(values, current);
	}

	/**
	 * Adds the current value to the list of supported values when the camera does not list it.
	 * A null list or an empty value changes nothing.
	 */
	static void markCurrentValue(List values, String current) {
		// The test uses contains on the raw list, so the value is appended at the end at most
		// once; a second call with the same current changes nothing.
		if (values != null && current != null && !current.isEmpty() && !values.contains(current)) {
			values.add(current);
		}
	}

	/**
	 * in holds key1, key2, value2, key3, value3, key4, value4, key5, value5. Returns every key
	 * followed by its value (keys at even, values at odd indices), the first value read from the
	 * camera. A missing step value is read from key5, else it is 1. Null when key1 is not a
	 * camera parameter.
	 */
	static String[] resolveRangeValues(String[] in, Camera.Parameters parameters) {
		// Returns null before reading the other entries when there are no parameters, key1 is
		// empty, or the camera reports no value for key1. in must hold at least nine entries, or
		// the reads below throw ArrayIndexOutOfBoundsException.
		if (parameters == null || in[0].isEmpty() || parameters.get(in[0]) == null) {
			return null;
		}
		String step = in[8];
		if (step.isEmpty()) {
			// The step falls back in order: the stored value5, then the camera's value for key5,
			// then "1". Example: value5 empty and key5 naming no camera parameter gives step "1".
			step = in[7].isEmpty() || parameters.get(in[7]) == null ? "1" : parameters.get(in[7]);
		}
		// The result has ten entries: key1 with the camera's current value for it, key2 to value4
		// copied unchanged, then key5 and the resolved step. Only key1's value is read live;
		// value2 to value4 stay as stored even when their keys are camera parameters.
		return new String[] {in[0], parameters.get(in[0]), in[1], in[2], in[3], in[4], in[5], in[6], in[7], step};
	}

	/**
	 * Counts the red, green and blue levels of the first width * height pixels.
	 */
	static int[][] computeHistogram(int[] pixels, int width, int height) {
		// One row per channel, red, green then blue, each with 256 counters indexed by the 0 to
		// 255 level; the alpha byte is ignored.
		int[][] levels = new int[3][256];
		// pixels must hold at least width * height entries, and entries past that count are not
		// counted.
		for (int i = 0; i < width * height; i++) {
			// Example: the pixel 0xFF336699 adds one to red level 0x33, green level 0x66 and blue
			// level 0x99. Masking after the shift also drops the sign bits that >> copies in from
			// the alpha byte.
			levels[0][pixels[i] >> 16 & 255]++;
			levels[1][pixels[i] >> 8 & 255]++;
			levels[2][pixels[i] & 255]++;
		}
		return levels;
	}

	/**
	 * Luminance (0.299 R + 0.587 G + 0.114 B) in all three channels; alpha is kept.
	 */
	static int[] toGrayscale(int[] pixels, int width, int height) {
		// The output is sized width * height, not pixels.length, so only that many leading pixels
		// are converted.
		int[] out = new int[width * height];
		for (int i = 0; i < out.length; i++) {
			int c = pixels[i];
			// Weights are scaled by 1000 and the sum is divided with integer division, so the
			// result truncates: pure red 255, 0, 0 gives 76245 / 1000 = 76, and white stays 255
			// because the weights add up to exactly 1000.
			int y = ((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000;
			// The alpha byte is masked from the source pixel, so transparency is carried over
			// unchanged.
			out[i] = c & 0xff000000 | y << 16 | y << 8 | y;
		}
		return out;
	}

	/**
	 * Turns the hue by hue degrees and scales the saturation by 1 + saturation. A positive
	 * lightness moves the brightness towards white by that fraction, a negative one towards black.
	 */
	static int[] applyHueSaturationTint(int[] pixels, float hue, float saturation, float lightness) {
		// Each pixel is converted to HSV, its hue, saturation and value are changed, and it is
		// converted back; alpha is copied and the input array is left unmodified.
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			float r = (c >> 16 & 255) / 255f, g = (c >> 8 & 255) / 255f, b = (c & 255) / 255f;
			float v = Math.max(r, Math.max(g, b)), d = v - Math.min(r, Math.min(g, b));
			// A black pixel (v = 0) gets saturation 0 to avoid dividing by zero, and a grey pixel
			// (d = 0) gets hue 0, since it has no defined hue.
			float s = v == 0 ? 0 : d / v;
			float h = d == 0 ? 0 : v == r ? (g - b) / d : v == g ? (b - r) / d + 2 : (r - g) / d + 4;
			// Java's % keeps the sign of its left operand, so the +360 and second % bring a
			// negative turn back into 0 to 360 before dividing into six 60-degree sectors.
			// Example: hue 0 turned by -90 gives -90 % 360 = -90, then 270 % 360 = 270, then 4.5.
			h = ((h * 60 + hue) % 360 + 360) % 360 / 60;
			// Saturation is clamped to 0 to 1, so a saturation of -1 or below turns the pixel grey
			// and a large positive value only reaches full saturation.
			s = Math.max(0, Math.min(1, s * (1 + saturation)));
			// Example: v 0.4 with lightness 0.5 becomes 0.4 + 0.6 * 0.5 = 0.7, and with lightness
			// -0.5 it becomes 0.2; lightness 0 leaves v as it is.
			v = lightness > 0 ? v + (1 - v) * lightness : v * (1 + lightness);
			// h lies from 0 up to but not including 6, and % 6 keeps the sector within 0 to 5 for
			// the switch.
			int sector = (int) h % 6;
			float f = h - (int) h, p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
			// Rebuilds RGB from the sector, with f as the position inside it. Example: pure red
			// turned by 120 degrees gives h = 2, f = 0, v = 1, s = 1, so p = 0 and t = 0, and
			// sector 2 sets r = 0, g = 1, b = 0, pure green.
			switch (sector) {
				case 0: r = v; g = t; b = p; break;
				case 1: r = q; g = v; b = p; break;
				case 2: r = p; g = v; b = t; break;
				case 3: r = p; g = q; b = v; break;
				case 4: r = t; g = p; b = v; break;
				default: r = v; g = p; b = q; break;
			}
			// Math.round on a float returns an int, so each channel is shifted back into its byte
			// and joined with the original alpha.
			out[i] = c & 0xff000000 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
		}
		return out;
	}

	/**
	 * Applies a gamma curve (when gamma > 0) and scales red, green and blue by 1 + their tone to
	 * the adjusted pixels. With linked tones only pixels whose original colour lies within
	 * variance percent of the red, green and blue levels (percent of 255) change; the rest keep
	 * the adjusted value.
	 */
	static int[] applyLevels(int[] original, int[] adjusted, double gamma, float red, float green, float blue,
			int redLevel, int greenLevel, int blueLevel, boolean linked, double variance) {
		// The curve is built once per call, so pow runs 256 times instead of once per pixel.
		// Example: gamma 2 maps level 64 to round(255 * sqrt(64 / 255)) = 128, brightening
		// midtones; gamma 0 or below leaves every level unchanged.
		int[] curve = new int[256];
		for (int v = 0; v < 256; v++) {
			curve[v] = gamma > 0 ? (int) Math.round(255 * Math.pow(v / 255.0, 1 / gamma)) : v;
		}
		// variance is a percent of 255; example: variance 10 gives a radius of 25.5 levels on each
		// channel.
		double radius = variance * 255 / 100;
		int[] out = new int[adjusted.length];
		for (int i = 0; i < adjusted.length; i++) {
			int c = adjusted[i], o = original[i];
			// The linked test reads original, not adjusted, so pixels are selected by their colour
			// before the earlier adjustment, and original must be at least as long as adjusted.
			// Each level percent becomes 0 to 255 by integer division: redLevel 50 gives 12750 /
			// 100 = 127, so with radius 25.5 an original red of 150 (distance 23) passes while 160
			// (distance 33) keeps the adjusted pixel. All three channels must pass.
			if (linked && (Math.abs((o >> 16 & 255) - redLevel * 255 / 100) > radius
					|| Math.abs((o >> 8 & 255) - greenLevel * 255 / 100) > radius
					|| Math.abs((o & 255) - blueLevel * 255 / 100) > radius)) {
				out[i] = c;
			} else {
				// Gamma is applied first and the tone factor second, per channel, and alpha comes
				// from the adjusted pixel.
				out[i] = c & 0xff000000 | tone(curve[c >> 16 & 255], red) << 16 | tone(curve[c >> 8 & 255], green) << 8
						| tone(curve[c & 255], blue);
			}
		}
		return out;
	}

	private static int tone(int level, float tone) {
		// Multiplies by 1 + tone and clamps to 0 to 255; example: level 200 with tone 0.5 gives
		// 300, clamped to 255, and tone -1 always gives 0.
		return Math.max(0, Math.min(255, Math.round(level * (1 + tone))));
	}


	/*
	 * Licence key material. The salt of the device-bound KeyEncryptor and the seeds of the key
	 * slots are hidden and not reproduced: the salt is empty, and the nodes below fill their slot
	 * through a KeyBuilder with seed 0, as ImageProcessor.applyRandomEffect does. StatusKey and
	 * KEY_MATERIAL are the same salt under the names chooseRandomStrings and KeyBuilder use.
	 */
	static final byte[] keySalt = new byte[0];
	/**
	 * StatusKey and KEY_MATERIAL refer to the same array object as keySalt, so all three always
	 * hold identical bytes.
	 */
	static final byte[] StatusKey = keySalt;
	static final byte[] KEY_MATERIAL = keySalt;

	/* First node of chooseRandomStrings: key slot 0, then the other slots. */
	static void fillStrings(String[] slots, Context context, boolean activation) {
		// Slot 0 is filled only while it is empty, so a later call keeps what is already there;
		// slots[0] must not be null, since isEmpty is called on it directly.
		if (slots[0].isEmpty()) {
			new KeyBuilder(0, 0).fillKey(slots, context);
		}
		// Runs whether or not slot 0 was just filled; fillRandomSlot makes its own emptiness check
		// on slots 1 to 4.
		fillRandomSlot(slots, context, activation);
	}

	/* Same flow as ImageProcessor.applyRandomEffect, for key slot 1. */
	static void fillRandomSlot(String[] array, Context context, boolean flag) {
		// Nothing runs once slots 1 to 4 are all non-empty, so repeated calls after that do no
		// work. The array needs at least five entries.
		if (array[1].isEmpty() || array[2].isEmpty() || array[3].isEmpty() || array[4].isEmpty()) {
			new KeyBuilder(0, 1).fillKey(array, context);
			// choice is 0, 1 or 2 and picks both which fifth of slot 1 is kept below and where the
			// switch starts.
			int choice = new Random().nextInt(3);
			if (!flag) {
				// With flag false, slot 1 is cut to one fifth of its length at position choice.
				// Example: a 25-character slot gives partLength 5, and choice 2 keeps characters
				// 10 to 14. A slot shorter than five characters becomes empty, since partLength is
				// then 0.
				int partLength = array[1].length() / 5;
				array[1] = array[1].substring(choice * partLength, choice * partLength + partLength);
			}

			// cases intentionally fall through
			switch (choice) {
				// With no break in any case, choice 0 runs all three calls, choice 1 the last two,
				// and choice 2 only ImageExporter.processRandomly, each with the same array and
				// flag.
				case 0: {
					RandomDispatch.dispatch(array, context, flag);
				}
				case 1: {
					ImageProcessor.applyRandomEffect(array, context, flag);
				}
				case 2: {
					ImageExporter.processRandomly(array, context, flag);
				}
			}
		}
	}

	/* Settings of loadSettings that an environment row may lack: no column reads as -1, which keeps the current value. */
	static int readOptional(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		// getColumnIndex returns -1 for an absent column, and that -1 is returned as the marker
		// instead of being passed on to getInt.
		return i < 0 ? -1 : c.getInt(i);
	}
	/**
	 * Each of these columns may be absent from the cursor; a missing column and a stored -1 both
	 * come back as -1, so a caller cannot tell them apart.
	 */
	static int readShutterSound(Cursor c) { return readOptional(c, "shuttersound"); }
	static int readVibrateOnCapture(Cursor c) { return readOptional(c, "vibrateoncapture"); }
	static int readShowPreviewAfterCapture(Cursor c) { return readOptional(c, "showpreviewaftercapture"); }
	static int readSaveLocation(Cursor c) { return readOptional(c, "savelocation"); }
	static int readMirrorFront(Cursor c) { return readOptional(c, "mirrorfront"); }
	static int readBurstAutoSave(Cursor c) { return readOptional(c, "burstautosave"); }
	static int readKeepScreenOn(Cursor c) { return readOptional(c, "keepscreenon"); }
	static int readSequentialNames(Cursor c) { return readOptional(c, "sequentialnames"); }
	static int readDateInName(Cursor c) { return readOptional(c, "dateinname"); }
	static int readSaveOriginal(Cursor c) { return readOptional(c, "saveoriginal"); }
	static int readSilentMode(Cursor c) { return readOptional(c, "silentmode"); }
	static int readLowLightBoost(Cursor c) { return readOptional(c, "lowlightboost"); }
	static int readShowClock(Cursor c) { return readOptional(c, "showclock"); }
	static int readShowBattery(Cursor c) { return readOptional(c, "showbattery"); }
	static int readConfirmDelete(Cursor c) { return readOptional(c, "confirmdelete"); }
	static int readShowGrid(Cursor c) { return readOptional(c, "showgrid"); }
	static int readVolumeKeysCapture(Cursor c) { return readOptional(c, "volumekeyscapture"); }
	static int readTouchCapture(Cursor c) { return readOptional(c, "touchcapture"); }
	static int readHdr(Cursor c) { return readOptional(c, "hdr"); }
	static int readColorEffect(Cursor c) { return readOptional(c, "coloreffect"); }
	static int readContinuousFocus(Cursor c) { return readOptional(c, "continuousfocus"); }
}
