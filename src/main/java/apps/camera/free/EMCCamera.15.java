package apps.camera.free;

import android.app.Activity;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener, ControlCallback
{
    /**
     * Prepared before each environment update and closed after a successful one.
     */
    private MenuDatabaseHelper database;
    int maxPicSize;
    SeekBar seekBar;
    private Button actionButton;
    private TextView statusText;
    /**
     * A raw list, so each read casts its entry to Setting.
     */
    ArrayList menuItems;
    /**
     * Passed to prepareDatabase when an environment is saved.
     */
    int currentMode = 7;
    boolean mediaScanConnected = false;
    /**
     * Chooses both the database row that an environment update writes to and the environment item
     * whose text is replaced. Both use this same index.
     */
    private int sceneIndex = 1;
    int jpegQuality = 100;
    int hue = 180;
    int saturation = 100;
    int brightnessValue = 100;
    /**
     * The only double among the adjustment values, so it is saved with a double marker.
     */
    private double toneMapping = 0.0;
    int redTone = 100;
    int greenTone = 100;
    int blueTone = 100;
    int redTonePercentage = 0;
    int greenTonePercentage = 0;
    int blueTonePercentage = 0;
    /**
     * Saved together with linkColorTones under the link-tones box.
     */
    int linkColorTonesVariance = 0;
    boolean linkColorTones = false;
    private boolean viewMovementSensor = false;
    private boolean viewLog = true;
    private boolean viewZoomOptions = true;
    private boolean viewLightSensor = false;
    boolean viewHorizon = false;
    private boolean viewHelp = true;
    boolean viewHistogram = false;
    boolean viewImageDetail = false;
    boolean viewImageAdjust = false;
    private boolean viewFocusDistance = false;
    private boolean actionButtonBottom = false;
    private boolean slideMenuTopDisplay = true;
    private boolean slideMenuBottomDisplay = true;
    boolean meteringAreaOn = true;
    boolean focusAreaEnabled = true;
    boolean cropAreaOn = true;
    boolean cameraTypeNormal = true;
    boolean cameraCropPreview = false;
    boolean imageCaptureHiRes = true;
    boolean fullScreen = true;
    boolean modePointFocus = false;
    boolean modePointMetering = false;
    private boolean watermark = false;
    /**
     * Saving an environment compares this value with 902 to decide what is stored under
     * modecameraback.
     */
    int cameraFacing = 902;
    private boolean zoomViewOptionCrop = true;
    boolean modeZoomMoveRelative = true;
    boolean steadyShot = false;
    boolean faceDetect = false;
    boolean multiShot = false;
    /**
     * Saved as its plain number under multishotnumber when its box is ticked.
     */
    private int multiShotNumber = 5;
    boolean autoSave = false;
    int rotationAdjustment = 0;
    /**
     * The twenty slide menu positions are saved only as a block, under the button-placement
     * all-options box.
     */
    private int slideMenuTopPosition1Content = 20;
    private int slideMenuTopPosition2Content = 21;
    private int slideMenuTopPosition3Content = 1;
    private int slideMenuTopPosition4Content = 22;
    private int slideMenuBottomPosition1Content = 0;
    private int slideMenuBottomPosition2Content = 0;
    private int slideMenuBottomPosition3Content = 0;
    private int slideMenuBottomPosition4Content = 2;
    private int slideMenuOf1Position1Content = 5;
    private int slideMenuOf1Position2Content = 3;
    private int slideMenuOf1Position3Content = 24;
    private int slideMenuOf1Position4Content = 6;
    private int slideMenuOf2Position1Content = 23;
    private int slideMenuOf2Position2Content = 0;
    private int slideMenuOf2Position3Content = 0;
    private int slideMenuOf2Position4Content = 0;
    private int slideMenuOf3Position1Content = 70;
    private int slideMenuOf3Position2Content = 0;
    private int slideMenuOf3Position3Content = 0;
    private int slideMenuOf3Position4Content = 0;
    boolean menuButtonDown = false;
    /**
     * Saved unchanged under menucolor when its box is ticked.
     */
    private int menuColor = 1;

    // Stores the current settings as an environment; options whose checkbox is unchecked are stored as -1.
    public void environmentsettingsUpdate(View paramView)
    {
        // -1 marks an option left out of the saved environment. Every option in this method uses
        // the same marker, whether it is written as this variable or as the literal.
        int noValue = -1;
        ContentValues localContentValues = new ContentValues();
        // Every environment saved through this method is marked active.
        localContentValues.put("active", Integer.valueOf(1));
        // The description is saved exactly as typed, including an empty string. The same text
        // becomes the label of the matching environment item.
        String localString = ((EditText) findViewById(R.id.slidemenuconfigcomplextext)).getText().toString();
        localContentValues.put("description", localString);
        // The first pass only relabels the in-memory environment list. The settings list is
        // scanned again further down for camera parameters.
        for (int j = 0; j < menuItems.size(); j++) {
            Setting localSetting = (Setting) menuItems.get(j);
            // The setting with id 4 holds one item per environment. The item keyed by the current
            // sceneIndex takes the new description as its text. Only the first id-4 setting and
            // its first matching item are changed. If no key matches, only the stored description
            // changes.
            if (localSetting.getId() == 4) {
                for (int k = 0; k < localSetting.getItems().size(); k++) {
                    // Keys are compared as strings, so sceneIndex is turned into its decimal text
                    // first, for example 1 becomes "1".
                    if (((ConfigItem) localSetting.getItems().get(k)).key.equals(Integer.toString(sceneIndex))) {
                        ((ConfigItem) localSetting.getItems().get(k)).text = localString;
                        break;
                    }
                }
                // Stops after the first setting with id 4, whether or not one of its items
                // matched.
                break;
            }
        }
        // Stores 1 when cameraFacing is 902 and 0 for any other value. Stores -1 when the box is
        // unticked.
        localContentValues.put("modecameraback",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_cameraback)).isChecked()
                ? cameraFacing == 902 ? 1 : 0 : -1));
        localContentValues.put("menucolor",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_menucolor)).isChecked() ? menuColor : -1));
        localContentValues.put("zoomviewoptioncrop",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_switch_crop)).isChecked()
                ? zoomViewOptionCrop ? 1 : 0 : -1));
        localContentValues.put("cropareaon",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_cropon)).isChecked() ? cropAreaOn ? 1 : 0
                : -1));
        localContentValues.put("focusareaon",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_focuson)).isChecked()
                ? focusAreaEnabled ? 1 : 0 : -1));
        // The checked variable is reused for every option from here on. In each group it is either
        // forced to true by the group's all-options box or overwritten by the option's own box
        // before the value is put. So an option never takes its state from a box in an earlier
        // group.
        boolean checked = ((CheckBox) findViewById(R.id.evs_meteringon)).isChecked();
        localContentValues.put("meteringareaon", Integer.valueOf(checked ? meteringAreaOn ? 1 : 0 : -1));
        // When all view options are ticked, the individual view boxes are not read. Every view
        // option is then saved from its field.
        boolean viewAll = ((CheckBox) findViewById(R.id.evs_view_alloptions)).isChecked();
        if (viewAll) {
            checked = true;
        }
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_movementsensor)).isChecked();
        }
        localContentValues.put("viewmovementsensor", Integer.valueOf(checked ? viewMovementSensor ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_log)).isChecked();
        }
        // viewlog is saved as 1 or 0 from the field only when its box, or the view all-options
        // box, is ticked.
        localContentValues.put("viewlog", Integer.valueOf(checked ? viewLog ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_zoomoptions)).isChecked();
        }
        localContentValues.put("viewzoomoptions", Integer.valueOf(checked ? viewZoomOptions ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_lightsensor)).isChecked();
        }
        localContentValues.put("viewlightsensor", Integer.valueOf(checked ? viewLightSensor ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_horizon)).isChecked();
        }
        localContentValues.put("viewhorizon", Integer.valueOf(checked ? viewHorizon ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_help)).isChecked();
        }
        localContentValues.put("viewhelp", Integer.valueOf(checked ? viewHelp ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_histogram)).isChecked();
        }
        localContentValues.put("viewhistogram", Integer.valueOf(checked ? viewHistogram ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_imagedetail)).isChecked();
        }
        localContentValues.put("viewimagedetail", Integer.valueOf(checked ? viewImageDetail ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_imageadjust)).isChecked();
        }
        // The image-adjust panel is saved as shown only when image detail is off, so a saved
        // environment never turns both panels on. With both flags true, this stores 0 for image
        // adjust while image detail is stored as 1.
        localContentValues.put("viewimageadjust", Integer.valueOf(checked ? viewImageAdjust && !viewImageDetail ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_focusdistance)).isChecked();
        }
        localContentValues.put("viewfocusdistance", Integer.valueOf(checked ? viewFocusDistance ? 1 : 0 : -1));
        // Mode options work the same way: the all-options box forces every mode value to be saved,
        // and otherwise each option's own box decides.
        boolean modeAll = ((CheckBox) findViewById(R.id.evs_mode_alloptions)).isChecked();
        if (modeAll) {
            checked = true;
        }
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_imagecaptureoption)).isChecked();
        }
        localContentValues.put("modeimagecapturehires", Integer.valueOf(checked ? imageCaptureHiRes ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_steadyshot)).isChecked();
        }
        localContentValues.put("modesteadyshot", Integer.valueOf(checked ? steadyShot ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_facedetect)).isChecked();
        }
        // Face detection is saved from its field only when its own box or the mode all-options box
        // is ticked.
        localContentValues.put("modefacedetect", Integer.valueOf(checked ? faceDetect ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_multishot)).isChecked();
        }
        localContentValues.put("modemultishot", Integer.valueOf(checked ? multiShot ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_pointfocus)).isChecked();
        }
        localContentValues.put("modepointfocus", Integer.valueOf(checked ? modePointFocus ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_pointmetering)).isChecked();
        }
        localContentValues.put("modepointmetering", Integer.valueOf(checked ? modePointMetering ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_imagesaveoption)).isChecked();
        }
        localContentValues.put("modeimagesaveauto", Integer.valueOf(checked ? autoSave ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_watermark)).isChecked();
        }
        localContentValues.put("modewatermark", Integer.valueOf(checked ? watermark ? 1 : 0 : -1));
        // Interface settings use their own all-options box in the same pattern.
        boolean interfaceAll = ((CheckBox) findViewById(R.id.evs_interfacesettings_alloptions)).isChecked();
        if (interfaceAll) {
            checked = true;
        }
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_cameratype)).isChecked();
        }
        // The column is the inverse of the field: a normal camera type stores 0 and the other type
        // stores 1.
        localContentValues.put("modecameratypetelescope", Integer.valueOf(checked ? cameraTypeNormal ? 0 : 1 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_zoompreview)).isChecked();
        }
        localContentValues.put("cameracroppreview", Integer.valueOf(checked ? cameraCropPreview ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_fullscreen)).isChecked();
        }
        // The full-screen flag is saved as 1 or 0, following the same box rule as the rest of the
        // group.
        localContentValues.put("modefullscreen", Integer.valueOf(checked ? fullScreen ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_zoommoveoption)).isChecked();
        }
        localContentValues.put("modezoommoverelative", Integer.valueOf(checked ? modeZoomMoveRelative ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_viewtopmenu)).isChecked();
        }
        localContentValues.put("slidemenutopdisplay", Integer.valueOf(checked ? slideMenuTopDisplay ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_viewbottonmenu)).isChecked();
        }
        localContentValues.put("slidemenubottomdisplay", Integer.valueOf(checked ? slideMenuBottomDisplay ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_actionnuttonbottom)).isChecked();
        }
        localContentValues.put("actionbuttonbottom", Integer.valueOf(checked ? actionButtonBottom ? 1 : 0 : -1));
        // Image settings are saved as their plain numbers when ticked, with no 1/0 conversion.
        boolean imageSettingsAll = ((CheckBox) findViewById(R.id.evs_imagesettings_alloptions)).isChecked();
        if (imageSettingsAll) {
            checked = true;
        }
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_maxpicsize)).isChecked();
        }
        // maxPicSize is saved as it stands under jpegmaxsize. When the box is unticked, -1 is
        // stored in its place.
        localContentValues.put("jpegmaxsize", Integer.valueOf(checked ? maxPicSize : -1));
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_jpegquality)).isChecked();
        }
        // jpegQuality is saved unchanged when ticked, with no range check here.
        localContentValues.put("jpegquality", Integer.valueOf(checked ? jpegQuality : -1));
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_rotationadjustment)).isChecked();
        }
        localContentValues.put("rotationadjustment", Integer.valueOf(checked ? rotationAdjustment : -1));
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_multishotnumber)).isChecked();
        }
        localContentValues.put("multishotnumber", Integer.valueOf(checked ? multiShotNumber : -1));
        // Image adjustment values are saved as their raw numbers, with the all-options box working
        // as in the other groups.
        boolean adjustmentAll = ((CheckBox) findViewById(R.id.evs_imageadjustmentoptions_alloptions)).isChecked();
        if (adjustmentAll) {
            checked = true;
        }
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_hue)).isChecked();
        }
        localContentValues.put("imageadjustmenthue", Integer.valueOf(checked ? hue : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_saturation)).isChecked();
        }
        localContentValues.put("imageadjustmentsaturation", Integer.valueOf(checked ? saturation : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_lightvalue)).isChecked();
        }
        localContentValues.put("imageadjustmentlightvalue", Integer.valueOf(checked ? brightnessValue : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_tonemapping)).isChecked();
        }
        // Tone mapping is the only double in this set, so its left-out marker is -1.0 rather than
        // -1.
        localContentValues.put("imageadjustmenttonemapping", Double.valueOf(checked ? toneMapping : -1.0));
        if (!adjustmentAll) {
            // One box covers both the red tone and its percentage, so the two are always saved or
            // left out together. The green, blue and link-tones pairs below follow the same rule.
            checked = ((CheckBox) findViewById(R.id.evs_iao_redtone)).isChecked();
        }
        localContentValues.put("imageadjustmentredtone", Integer.valueOf(checked ? redTone : -1));
        localContentValues.put("imageadjustmentredtonepercentage", Integer.valueOf(checked ? redTonePercentage : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_greentone)).isChecked();
        }
        localContentValues.put("imageadjustmentgreentone", Integer.valueOf(checked ? greenTone : -1));
        localContentValues.put("imageadjustmentgreentonepercentage", Integer.valueOf(checked ? greenTonePercentage : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_bluetone)).isChecked();
        }
        localContentValues.put("imageadjustmentbluetone", Integer.valueOf(checked ? blueTone : -1));
        localContentValues.put("imageadjustmentbluetonepercentage", Integer.valueOf(checked ? blueTonePercentage : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_linktones)).isChecked();
        }
        // The link flag and its variance share one box, so they are saved or left out together.
        localContentValues.put("imageadjustmentlinkcolortones", Integer.valueOf(checked ? linkColorTones ? 1 : 0 : -1));
        localContentValues.put("imageadjustmentlinkcolortonesvariance", Integer.valueOf(checked ? linkColorTonesVariance : -1));
        // Button placement has no per-position boxes. This one box saves all twenty positions from
        // their fields, or -1 for every one of them.
        boolean placementAll = ((CheckBox) findViewById(R.id.evs_buttonplacement_alloptions)).isChecked();
        // Each position value is copied straight from its field, without checking it.
        localContentValues.put("slidemenutopposition1content", Integer.valueOf(placementAll ? slideMenuTopPosition1Content : -1));
        localContentValues.put("slidemenutopposition2content", Integer.valueOf(placementAll ? slideMenuTopPosition2Content : -1));
        localContentValues.put("slidemenutopposition3content", Integer.valueOf(placementAll ? slideMenuTopPosition3Content : -1));
        localContentValues.put("slidemenutopposition4content", Integer.valueOf(placementAll ? slideMenuTopPosition4Content : -1));
        localContentValues.put("slidemenubottomposition1content", Integer.valueOf(placementAll ? slideMenuBottomPosition1Content : -1));
        localContentValues.put("slidemenubottomposition2content", Integer.valueOf(placementAll ? slideMenuBottomPosition2Content : -1));
        localContentValues.put("slidemenubottomposition3content", Integer.valueOf(placementAll ? slideMenuBottomPosition3Content : -1));
        localContentValues.put("slidemenubottomposition4content", Integer.valueOf(placementAll ? slideMenuBottomPosition4Content : -1));
        localContentValues.put("slidemenuof1position1content", Integer.valueOf(placementAll ? slideMenuOf1Position1Content : -1));
        localContentValues.put("slidemenuof1position2content", Integer.valueOf(placementAll ? slideMenuOf1Position2Content : -1));
        localContentValues.put("slidemenuof1position3content", Integer.valueOf(placementAll ? slideMenuOf1Position3Content : -1));
        localContentValues.put("slidemenuof1position4content", Integer.valueOf(placementAll ? slideMenuOf1Position4Content : -1));
        localContentValues.put("slidemenuof2position1content", Integer.valueOf(placementAll ? slideMenuOf2Position1Content : -1));
        localContentValues.put("slidemenuof2position2content", Integer.valueOf(placementAll ? slideMenuOf2Position2Content : -1));
        localContentValues.put("slidemenuof2position3content", Integer.valueOf(placementAll ? slideMenuOf2Position3Content : -1));
        localContentValues.put("slidemenuof2position4content", Integer.valueOf(placementAll ? slideMenuOf2Position4Content : -1));
        localContentValues.put("slidemenuof3position1content", Integer.valueOf(placementAll ? slideMenuOf3Position1Content : -1));
        localContentValues.put("slidemenuof3position2content", Integer.valueOf(placementAll ? slideMenuOf3Position2Content : -1));
        localContentValues.put("slidemenuof3position3content", Integer.valueOf(placementAll ? slideMenuOf3Position3Content : -1));
        localContentValues.put("slidemenuof3position4content", Integer.valueOf(placementAll ? slideMenuOf3Position4Content : noValue));
        // Camera parameters follow a different rule from the options above. An unticked parameter
        // is not put at all, so its key is absent from the values rather than set to -1. A ticked
        // parameter stores the selected key when the setting is available, and an empty string
        // when it is not.
        boolean parametersAll = ((CheckBox) findViewById(R.id.evs_cameraparameteroptions_alloptions)).isChecked();
        for (int j = 0; j < menuItems.size(); j++) {
            Setting localSetting = (Setting) menuItems.get(j);
            // Only settings in categories 1 to 4 are looked at. A setting in any other category,
            // or with an id not listed below, adds nothing. If two settings share an id, the later
            // one's key replaces the earlier one, because put overwrites an existing key.
            if (localSetting.getCategory() == 4 || localSetting.getCategory() == 3 || localSetting.getCategory() == 2
                    || localSetting.getCategory() == 1) {
                switch (localSetting.getId()) {
                    case 20:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_focus)).isChecked()) {
                            break;
                        }
                        // The empty string stands for an unavailable setting and is kept apart
                        // from the -1 used for unticked options above.
                        localContentValues.put("paramvaluefocus", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 21:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_flash)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvalueflash", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 22:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_scene)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluescene", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 23:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_wb)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluewb", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 24:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_effects)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvalueeffects", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 40:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv1)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv1", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 41:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv2)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv2", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 42:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv3)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv3", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 43:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv4)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv4", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 44:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv5)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv5", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 45:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv6)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv6", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 46:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv7)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv7", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 47:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv8)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv8", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 48:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv9)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv9", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 49:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv10)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv10", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 70:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_exposure)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvalueexposure", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 90:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr1)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr1", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 91:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr2)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr2", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 92:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr3)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr3", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 93:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr4)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr4", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 94:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr5)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr5", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 95:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr6)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr6", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 96:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr7)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr7", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 97:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr8)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr8", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 98:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr9)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr9", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    case 99:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr10)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr10", localSetting.isAvailable() ? localSetting.getSelectedKey() : "");
                        break;
                    default:
                        break;
                }
            }
        }
        // The update is tried only when preparing the database for currentMode succeeds, and it
        // targets the row for sceneIndex. If either call returns false, toast 5 is shown instead.
        if (this.database.prepareDatabase(false, this.currentMode)
                && this.database.updateEnvironmentVariables(localContentValues, this.sceneIndex)) {
            // The database is closed only after the update returns true.
            this.database.close();
        } else {
            // Also shown when preparation fails, because the update is then never attempted.
            showToast(5);
        }
        // This runs whether or not the save succeeded, so the overlay is reset in both cases.
        setTouchOverlay(0);
    }
}
