package apps.camera.free;

import android.app.Activity;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import lib.camera.control.core.CameraController;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener, SlotAccess {
    private CameraController billingService;
    Camera camera;
    private MenuDatabaseHelper dBase;
    private Animation menuAnimation;
    private MenuItemAdapter menuItemAdapter;
    private ConfigListAdapter configListAdapter;
    private SimpleConfigAdapter topMenuAdapter;
    private ComplexConfigAdapter bottomMenuAdapter;
    private ListView menuList;
    private ListView selectionList;
    private TextView valueLabel;
    SeekBar valueSeekBar;
    private TextView secondValueLabel;
    SeekBar secondSeekBar;
    SeekBar thirdSeekBar;
    private Button menuButton;
    private TextView statusText;
    SurfaceTextureHandler previewController;
    ArrayList menuItems;
    private ListView configList;
    private ViewFlipper mainMenu;
    private ViewFlipper popMenu;
    private ListView optionList;
    PreviewHandler previewHandler;
    TextView menuTitle;
    /**
     * Starts at 7. The save action (927) writes only when this is 6.
     */
    int configId = 7;
    int previousConfigId = 7;
    boolean busy = false;
    boolean paused = false;
    int cameraId = 0;
    String text = "";
    boolean previewRunning = false;
    private boolean firstRun = true;
    private String cameraLabel = "";
    /**
     * Row key used by the 929 query.
     */
    private int sceneIndex = 1;
    int hue = 180;
    double saturation = 0.0;
    int lightValue = 100;
    int redTone = 0;
    int cropYA = 0;
    double gammAa = 0.0;
    // 901 selects the front camera, 902 the back camera
    int selectedCamera = 902;
    /**
     * Both flags start false. While they stay false, 901 and 902 never reopen the camera.
     */
    private boolean bFrontFacingCameraPossible = false;
    private boolean bRearFacingCameraPossible = false;
    boolean faceDetectionRunning = false;
    boolean recordingRunning = false;
    boolean hitCheckRunning = false;
    Menu fillMenu = null;
    /** The menu currently shown in the overflow area (0 when none is open) */
    private int currentOverflowMenu = 0;

    /**
     * Dispatches one menu id. Every case must assign switchCamera, and 1 only when the camera has
     * to be reopened. Overflow ids toggle currentOverflowMenu: 910 sets 6, 920 sets 1, 921 sets 2,
     * 922 sets 4, 923 sets 5. Pressing the same id again resets it to 0.
     */
    private void handleMenuAction(int menuId) {
        int hiddenVisibility = 8;
        // Never reassigned here, so choosing the back camera (902) always passes false to
        // findCameraId.
        boolean useFrontCamera = false;
        // 1 when the camera has to be reopened after the action
        int switchCamera;
        switch (menuId) {
            case 901:
                // Without the front camera flag, 901 leaves selectedCamera and the open camera
                // unchanged.
                if (bFrontFacingCameraPossible) {
                    selectedCamera = 901;
                    switchCamera = 1;
                    break;
                }
                switchCamera = 0;
                break;
            case 902:
                // Same rule for the back camera: while the flag is false, 902 does nothing beyond
                // the common tail.
                if (bRearFacingCameraPossible) {
                    selectedCamera = 902;
                    switchCamera = 1;
                    break;
                }
                switchCamera = 0;
                break;
            case 910:
                menuTitle.setText(getString(apps.camera.free.R.string.overflowmenutitle));
                // The same menuItemAdapter is moved between selectionList and menuList. Detaching
                // it here keeps it bound to only one list while it is in list mode.
                selectionList.setAdapter(null);
                // detailMode is false when the adapter is shown in menuList and true when it is
                // shown in selectionList (see 920).
                menuItemAdapter.detailMode = false;
                menuList.setAdapter(menuItemAdapter);
                setTouchOverlay(1);
                // Unlike 920–923 this is not a toggle. Pressing 910 again reopens the list and
                // keeps the value 6.
                currentOverflowMenu = 6;
                switchCamera = 0;
                break;
            case 920:
                // A second 920 press, made while value 1 is still set, closes the view and clears
                // the overlay.
                if (currentOverflowMenu != 1) {
                    currentOverflowMenu = 1;
                    menuItemAdapter.detailMode = true;
                    selectionList.setAdapter(menuItemAdapter);
                    setTouchOverlay(3);
                } else {
                    currentOverflowMenu = 0;
                    setTouchOverlay(0);
                }
                // Both menu panels are hidden and settings reset whether the view was just opened
                // or closed.
                setMenuPanelVisible(false, true);
                setMenuPanelVisible(false, false);
                resetSettings();
                switchCamera = 0;
                break;
            case 921:
                {
                    // Any other open overflow menu (for example 4 or 5) is replaced rather than
                    // closed, because only value 2 counts as open here.
                    if (currentOverflowMenu != 2) {
                        currentOverflowMenu = 2;
                        mainMenu.setDisplayedChild(1);
                        configList.setAdapter(configListAdapter);
                        popMenu.setDisplayedChild(1);
                    } else {
                        currentOverflowMenu = 0;
                        // Closing goes through refreshSlideMenu instead of resetting mainMenu to
                        // child 0 as 922 and 923 do.
                        refreshSlideMenu();
                    }
                    onPrepareOptionsMenu(fillMenu);
                    switchCamera = 0;
                    break;
                }
            case 922:
                {
                    // 922 and 923 share mainMenu child 2 and optionList. Switching from one to the
                    // other goes straight to the other adapter, because the stored value is 4 or
                    // 5, not the one being tested.
                    if (currentOverflowMenu != 4) {
                        currentOverflowMenu = 4;
                        mainMenu.setDisplayedChild(2);
                        // A new adapter is built on each opening over the shared menuItems and the
                        // current camera. Closing and reopening therefore drops the previous
                        // adapter and its listener.
                        topMenuAdapter = new SimpleConfigAdapter(this, menuItems, camera);
                        topMenuAdapter.setListener(this);
                        optionList.setAdapter(topMenuAdapter);
                        popMenu.setDisplayedChild(3);
                        showParameters();
                    } else {
                        currentOverflowMenu = 0;
                        mainMenu.setDisplayedChild(0);
                    }
                    onPrepareOptionsMenu(fillMenu);
                    switchCamera = 0;
                    break;
                }
            case 923:
                {
                    if (currentOverflowMenu != 5) {
                        currentOverflowMenu = 5;
                        mainMenu.setDisplayedChild(2);
                        // Same as 922 except for the adapter type and popMenu child 4.
                        bottomMenuAdapter = new ComplexConfigAdapter(this, menuItems, camera);
                        bottomMenuAdapter.setListener(this);
                        optionList.setAdapter(bottomMenuAdapter);
                        popMenu.setDisplayedChild(4);
                        showParameters();
                    } else {
                        currentOverflowMenu = 0;
                        mainMenu.setDisplayedChild(0);
                    }
                    onPrepareOptionsMenu(fillMenu);
                    switchCamera = 0;
                    break;
                }
            // No action of its own. Only the common tail runs, reapplying zoom, focus and
            // settings.
            case 924:
                switchCamera = 0;
                break;
            case 925:
                // 925 and 926 differ only in the flag given to rebuildItems. Both refresh the
                // slide menu afterwards.
                rebuildItems(true);
                refreshSlideMenu();
                switchCamera = 0;
                break;
            case 926:
                rebuildItems(false);
                refreshSlideMenu();
                switchCamera = 0;
                break;
            case 927:
                setTouchOverlay(0);
                if (configId == 6) {
                    // Saving happens only when configId is 6. The field starts at 7, so a save
                    // right after start shows toast 8 and writes nothing.
                    if (!dBase.prepareDatabase(false, configId)) {
                        showToast(7);
                    } else {
                        for (int i = 0; i < menuItems.size(); i++) {
                            Setting setting = (Setting) menuItems.get(i);
                            // Null entries in menuItems are skipped without a toast.
                            if (setting != null) {
                                // The id is read before the save so the child items below are
                                // stored under the same setting id.
                                int settingId = setting.getId();
                                // A failed save shows toast 7 but the loop keeps going. Several
                                // failures therefore stack several toasts, and earlier writes stay
                                // in place.
                                if (dBase.saveSetting(setting)) {
                                    // Only settings in mode 1 or 2 carry child items worth
                                    // storing, and setting id 4 is left out even in those modes.
                                    if ((setting.getMode() == 1 || setting.getMode() == 2) && setting.getId() != 4) {
                                        for (int j = 0; j < setting.getItems().size(); j++) {
                                            ConfigItem item = (ConfigItem) setting.getItems().get(j);
                                            if (item != null && !dBase.saveConfigItem(item, settingId)) {
                                                showToast(7);
                                            }
                                        }
                                    }
                                } else {
                                    showToast(7);
                                }
                            }
                        }
                    }
                } else if (configId != 6) {
                    showToast(8);
                }
                // Closed on every path, including when prepareDatabase returned false or configId
                // was not 6.
                dBase.close();
                // The overflow state is reset after a save attempt, so the next 920–923 press
                // opens its menu instead of closing it.
                currentOverflowMenu = 0;
                switchCamera = 0;
                break;
            case 929:
                // The row is looked up by sceneIndex, which starts at 1. configId only selects
                // what prepareDatabase opens.
                if (dBase.prepareDatabase(false, configId)) {
                    Cursor cursor = dBase.querySettings(sceneIndex);
                    // A null or empty cursor shows toast 6. The count check guarantees that
                    // moveToFirst lands on a real row before any getter reads it.
                    if (cursor != null && cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        ((EditText) findViewById(apps.camera.free.R.id.slidemenuconfigcomplextext))
                                .setText(CameraConstants.getComplexText(cursor));
                        // Integer options mark a checkbox as set when the stored value is zero or
                        // more, so any negative value leaves the box unchecked.
                        int cameraBack = CameraConstants.getCameraBack(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_cameraback)).setChecked(cameraBack >= 0);
                        int menuColor = CameraConstants.getMenuColor(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_menucolor)).setChecked(menuColor >= 0);
                        int switchCrop = CameraConstants.getSwitchCrop(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_switch_crop)).setChecked(switchCrop >= 0);
                        int cropOn = CameraConstants.getCropOn(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_cropon)).setChecked(cropOn >= 0);
                        int focusOn = CameraConstants.getFocusOn(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_focuson)).setChecked(focusOn >= 0);
                        int meteringOn = CameraConstants.getMeteringOn(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_meteringon)).setChecked(meteringOn >= 0);
                        int movementSensor = CameraConstants.getViewMovementSensor(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_movementsensor)).setChecked(movementSensor >= 0);
                        int viewLog = CameraConstants.getViewLog(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_log)).setChecked(viewLog >= 0);
                        int zoomOptions = CameraConstants.getViewZoomOptions(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_zoomoptions)).setChecked(zoomOptions >= 0);
                        int lightSensor = CameraConstants.getViewLightSensor(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_lightsensor)).setChecked(lightSensor >= 0);
                        int horizon = CameraConstants.getViewHorizon(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_horizon)).setChecked(horizon >= 0);
                        int help = CameraConstants.getViewHelp(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_help)).setChecked(help >= 0);
                        int histogram = CameraConstants.getViewHistogram(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_histogram)).setChecked(histogram >= 0);
                        int imageDetail = CameraConstants.getViewImageDetail(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_imagedetail)).setChecked(imageDetail >= 0);
                        int focusDistance = CameraConstants.getViewFocusDistance(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_focusdistance)).setChecked(focusDistance >= 0);
                        int imageCaptureOption = CameraConstants.getModeImageCaptureOption(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_imagecaptureoption))
                                .setChecked(imageCaptureOption >= 0);
                        int steadyShot = CameraConstants.getModeSteadyShot(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_steadyshot)).setChecked(steadyShot >= 0);
                        int faceDetect = CameraConstants.getModeFaceDetect(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_facedetect)).setChecked(faceDetect >= 0);
                        int multiShot = CameraConstants.getModeMultiShot(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_multishot)).setChecked(multiShot >= 0);
                        int pointFocus = CameraConstants.getModePointFocus(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_pointfocus)).setChecked(pointFocus >= 0);
                        int pointMetering = CameraConstants.getModePointMetering(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_pointmetering)).setChecked(pointMetering >= 0);
                        int imageSaveOption = CameraConstants.getModeImageSaveOption(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_imagesaveoption))
                                .setChecked(imageSaveOption >= 0);
                        int watermark = CameraConstants.getModeWatermark(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_watermark)).setChecked(watermark >= 0);
                        int cameraType = CameraConstants.getCameraType(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_cameratype)).setChecked(cameraType >= 0);
                        int zoomPreview = CameraConstants.getZoomPreview(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_zoompreview)).setChecked(zoomPreview >= 0);
                        int fullScreen = CameraConstants.getFullScreen(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_fullscreen)).setChecked(fullScreen >= 0);
                        int zoomMoveOption = CameraConstants.getZoomMoveOption(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_zoommoveoption)).setChecked(zoomMoveOption >= 0);
                        int viewTopMenu = CameraConstants.getViewTopMenu(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_viewtopmenu)).setChecked(viewTopMenu >= 0);
                        int viewBottomMenu = CameraConstants.getViewBottomMenu(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_viewbottonmenu)).setChecked(viewBottomMenu >= 0);
                        int actionButtonBottom = CameraConstants.getActionButtonBottom(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_actionnuttonbottom))
                                .setChecked(actionButtonBottom >= 0);
                        int maxPicSize = CameraConstants.getMaxPicSize(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_maxpicsize)).setChecked(maxPicSize >= 0);
                        int jpegQuality = CameraConstants.getJpegQuality(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_jpegquality)).setChecked(jpegQuality >= 0);
                        int rotationAdjustment = CameraConstants.getRotationAdjustment(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_rotationadjustment))
                                .setChecked(rotationAdjustment >= 0);
                        int multiShotNumber = CameraConstants.getMultiShotNumber(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_multishotnumber))
                                .setChecked(multiShotNumber >= 0);
                        int hueValue = CameraConstants.getHue(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_hue)).setChecked(hueValue >= 0);
                        int saturationValue = CameraConstants.getSaturation(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_saturation)).setChecked(saturationValue >= 0);
                        int lightValueOption = CameraConstants.getLightValue(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_lightvalue)).setChecked(lightValueOption >= 0);
                        int toneMapping = CameraConstants.getToneMapping(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_tonemapping)).setChecked(toneMapping >= 0);
                        int redToneValue = CameraConstants.getRedTone(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_redtone)).setChecked(redToneValue >= 0);
                        int greenTone = CameraConstants.getGreenTone(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_greentone)).setChecked(greenTone >= 0);
                        int blueTone = CameraConstants.getBlueTone(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_bluetone)).setChecked(blueTone >= 0);
                        int linkTones = CameraConstants.getLinkTones(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_linktones)).setChecked(linkTones >= 0);
                        int allOptions = CameraConstants.getAllOptionsPlacement(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_buttonplacement_alloptions))
                                .setChecked(allOptions >= 0);
                        // String options count as set only when non-null and non-empty.
                        String focusOption = CameraConstants.getFocusOption(cursor);
                        CheckBox focusBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_focus);
                        focusBox.setChecked(focusOption != null && !focusOption.equals(""));
                        // The label comes from getSelectedLabel with a fixed number, not from the
                        // cursor. A box can therefore be checked from the stored row yet hidden
                        // because its label is empty.
                        String focusLabel = getSelectedLabel(20);
                        focusBox.setText(focusLabel);
                        // 0 and 8 are View.VISIBLE and View.GONE, so an empty label removes the
                        // box from the layout.
                        focusBox.setVisibility(!focusLabel.isEmpty() ? 0 : 8);
                        String flashOption = CameraConstants.getFlashOption(cursor);
                        CheckBox flashBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_flash);
                        flashBox.setChecked(flashOption != null && !flashOption.equals(""));
                        String flashLabel = getSelectedLabel(21);
                        flashBox.setText(flashLabel);
                        flashBox.setVisibility(!flashLabel.isEmpty() ? 0 : 8);
                        String sceneOption = CameraConstants.getSceneOption(cursor);
                        CheckBox sceneBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_scene);
                        sceneBox.setChecked(sceneOption != null && !sceneOption.equals(""));
                        String sceneLabel = getSelectedLabel(22);
                        sceneBox.setText(sceneLabel);
                        sceneBox.setVisibility(!sceneLabel.isEmpty() ? 0 : 8);
                        String whiteBalanceOption = CameraConstants.getWhiteBalanceOption(cursor);
                        CheckBox whiteBalanceBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_wb);
                        whiteBalanceBox.setChecked(whiteBalanceOption != null && !whiteBalanceOption.equals(""));
                        String whiteBalanceLabel = getSelectedLabel(23);
                        whiteBalanceBox.setText(whiteBalanceLabel);
                        whiteBalanceBox.setVisibility(!whiteBalanceLabel.isEmpty() ? 0 : 8);
                        String effectsOption = CameraConstants.getEffectsOption(cursor);
                        CheckBox effectsBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_effects);
                        effectsBox.setChecked(effectsOption != null && !effectsOption.equals(""));
                        String effectsLabel = getSelectedLabel(24);
                        effectsBox.setText(effectsLabel);
                        effectsBox.setVisibility(!effectsLabel.isEmpty() ? 0 : 8);
                        String customValue1 = CameraConstants.getCustomValue1(cursor);
                        CheckBox customValueBox1 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv1);
                        customValueBox1.setChecked(customValue1 != null && !customValue1.equals(""));
                        String customValueLabel1 = getSelectedLabel(40);
                        customValueBox1.setText(customValueLabel1);
                        customValueBox1.setVisibility(!customValueLabel1.isEmpty() ? 0 : 8);
                        String customValue2 = CameraConstants.getCustomValue2(cursor);
                        CheckBox customValueBox2 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv2);
                        customValueBox2.setChecked(customValue2 != null && !customValue2.equals(""));
                        String customValueLabel2 = getSelectedLabel(41);
                        customValueBox2.setText(customValueLabel2);
                        customValueBox2.setVisibility(!customValueLabel2.isEmpty() ? 0 : 8);
                        String customValue3 = CameraConstants.getCustomValue3(cursor);
                        CheckBox customValueBox3 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv3);
                        customValueBox3.setChecked(customValue3 != null && !customValue3.equals(""));
                        String customValueLabel3 = getSelectedLabel(42);
                        customValueBox3.setText(customValueLabel3);
                        customValueBox3.setVisibility(!customValueLabel3.isEmpty() ? 0 : 8);
                        String customValue4 = CameraConstants.getCustomValue4(cursor);
                        CheckBox customValueBox4 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv4);
                        customValueBox4.setChecked(customValue4 != null && !customValue4.equals(""));
                        String customValueLabel4 = getSelectedLabel(43);
                        customValueBox4.setText(customValueLabel4);
                        customValueBox4.setVisibility(!customValueLabel4.isEmpty() ? 0 : 8);
                        String customValue5 = CameraConstants.getCustomValue5(cursor);
                        CheckBox customValueBox5 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv5);
                        customValueBox5.setChecked(customValue5 != null && !customValue5.equals(""));
                        String customValueLabel5 = getSelectedLabel(44);
                        customValueBox5.setText(customValueLabel5);
                        customValueBox5.setVisibility(!customValueLabel5.isEmpty() ? 0 : 8);
                        String customValue6 = CameraConstants.getCustomValue6(cursor);
                        CheckBox customValueBox6 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv6);
                        customValueBox6.setChecked(customValue6 != null && !customValue6.equals(""));
                        String customValueLabel6 = getSelectedLabel(45);
                        customValueBox6.setText(customValueLabel6);
                        customValueBox6.setVisibility(!customValueLabel6.isEmpty() ? 0 : 8);
                        String customValue7 = CameraConstants.getCustomValue7(cursor);
                        CheckBox customValueBox7 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv7);
                        customValueBox7.setChecked(customValue7 != null && !customValue7.equals(""));
                        String customValueLabel7 = getSelectedLabel(46);
                        customValueBox7.setText(customValueLabel7);
                        customValueBox7.setVisibility(!customValueLabel7.isEmpty() ? 0 : 8);
                        String customValue8 = CameraConstants.getCustomValue8(cursor);
                        CheckBox customValueBox8 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv8);
                        customValueBox8.setChecked(customValue8 != null && !customValue8.equals(""));
                        String customValueLabel8 = getSelectedLabel(47);
                        customValueBox8.setText(customValueLabel8);
                        customValueBox8.setVisibility(!customValueLabel8.isEmpty() ? 0 : 8);
                        String customValue9 = CameraConstants.getCustomValue9(cursor);
                        CheckBox customValueBox9 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv9);
                        customValueBox9.setChecked(customValue9 != null && !customValue9.equals(""));
                        String customValueLabel9 = getSelectedLabel(48);
                        customValueBox9.setText(customValueLabel9);
                        customValueBox9.setVisibility(!customValueLabel9.isEmpty() ? 0 : 8);
                        String customValue10 = CameraConstants.getCustomValue10(cursor);
                        CheckBox customValueBox10 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv10);
                        customValueBox10.setChecked(customValue10 != null && !customValue10.equals(""));
                        String customValueLabel10 = getSelectedLabel(49);
                        customValueBox10.setText(customValueLabel10);
                        customValueBox10.setVisibility(!customValueLabel10.isEmpty() ? 0 : 8);
                        String exposureOption = CameraConstants.getExposureOption(cursor);
                        CheckBox exposureBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_exposure);
                        exposureBox.setChecked(exposureOption != null && !exposureOption.equals(""));
                        String exposureLabel = getSelectedLabel(70);
                        exposureBox.setText(exposureLabel);
                        exposureBox.setVisibility(!exposureLabel.isEmpty() ? 0 : 8);
                        String customRange1 = CameraConstants.getCustomRange1(cursor);
                        CheckBox customRangeBox1 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr1);
                        customRangeBox1.setChecked(customRange1 != null && !customRange1.equals(""));
                        String customRangeLabel1 = getSelectedLabel(90);
                        customRangeBox1.setText(customRangeLabel1);
                        customRangeBox1.setVisibility(!customRangeLabel1.isEmpty() ? 0 : 8);
                        String customRange2 = CameraConstants.getCustomRange2(cursor);
                        CheckBox customRangeBox2 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr2);
                        customRangeBox2.setChecked(customRange2 != null && !customRange2.equals(""));
                        String customRangeLabel2 = getSelectedLabel(91);
                        customRangeBox2.setText(customRangeLabel2);
                        customRangeBox2.setVisibility(!customRangeLabel2.isEmpty() ? 0 : 8);
                        String customRange3 = CameraConstants.getCustomRange3(cursor);
                        CheckBox customRangeBox3 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr3);
                        customRangeBox3.setChecked(customRange3 != null && !customRange3.equals(""));
                        String customRangeLabel3 = getSelectedLabel(92);
                        customRangeBox3.setText(customRangeLabel3);
                        customRangeBox3.setVisibility(!customRangeLabel3.isEmpty() ? 0 : 8);
                        String customRange4 = CameraConstants.getCustomRange4(cursor);
                        CheckBox customRangeBox4 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr4);
                        customRangeBox4.setChecked(customRange4 != null && !customRange4.equals(""));
                        String customRangeLabel4 = getSelectedLabel(93);
                        customRangeBox4.setText(customRangeLabel4);
                        customRangeBox4.setVisibility(!customRangeLabel4.isEmpty() ? 0 : 8);
                        String customRange5 = CameraConstants.getCustomRange5(cursor);
                        CheckBox customRangeBox5 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr5);
                        customRangeBox5.setChecked(customRange5 != null && !customRange5.equals(""));
                        String customRangeLabel5 = getSelectedLabel(94);
                        customRangeBox5.setText(customRangeLabel5);
                        customRangeBox5.setVisibility(!customRangeLabel5.isEmpty() ? 0 : 8);
                        String customRange6 = CameraConstants.getCustomRange6(cursor);
                        CheckBox customRangeBox6 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr6);
                        customRangeBox6.setChecked(customRange6 != null && !customRange6.equals(""));
                        String customRangeLabel6 = getSelectedLabel(95);
                        customRangeBox6.setText(customRangeLabel6);
                        customRangeBox6.setVisibility(!customRangeLabel6.isEmpty() ? 0 : 8);
                        String customRange7 = CameraConstants.getCustomRange7(cursor);
                        CheckBox customRangeBox7 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr7);
                        customRangeBox7.setChecked(customRange7 != null && !customRange7.equals(""));
                        String customRangeLabel7 = getSelectedLabel(96);
                        customRangeBox7.setText(customRangeLabel7);
                        customRangeBox7.setVisibility(!customRangeLabel7.isEmpty() ? 0 : 8);
                        String customRange8 = CameraConstants.getCustomRange8(cursor);
                        CheckBox customRangeBox8 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr8);
                        customRangeBox8.setChecked(customRange8 != null && !customRange8.equals(""));
                        String customRangeLabel8 = getSelectedLabel(97);
                        customRangeBox8.setText(customRangeLabel8);
                        customRangeBox8.setVisibility(!customRangeLabel8.isEmpty() ? 0 : 8);
                        String customRange9 = CameraConstants.getCustomRange9(cursor);
                        CheckBox customRangeBox9 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr9);
                        customRangeBox9.setChecked(customRange9 != null && !customRange9.equals(""));
                        String customRangeLabel9 = getSelectedLabel(98);
                        customRangeBox9.setText(customRangeLabel9);
                        customRangeBox9.setVisibility(!customRangeLabel9.isEmpty() ? 0 : 8);
                        String customRange10 = CameraConstants.getCustomRange10(cursor);
                        CheckBox customRangeBox10 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr10);
                        customRangeBox10.setChecked(customRange10 != null && !customRange10.equals(""));
                        String customRangeLabel10 = getSelectedLabel(99);
                        customRangeBox10.setText(customRangeLabel10);
                        // hiddenVisibility holds the same 8 used literally in the lines above.
                        customRangeBox10.setVisibility(!customRangeLabel10.isEmpty() ? 0 : hiddenVisibility);
                        // The database is closed on all three outcomes of this case.
                        dBase.close();
                    } else {
                        showToast(6);
                        dBase.close();
                    }
                } else {
                    showToast(5);
                    dBase.close();
                }
                // Runs whether or not the row could be loaded, so the overlay switches even after
                // toast 5 or 6.
                setTouchOverlay(4);
                switchCamera = 0;
                break;
            case 931:
                // 931 and 932 are passed through unchanged to handleMenuAction2 and never reopen
                // the camera.
                handleMenuAction2(931);
                switchCamera = 0;
                break;
            case 932:
                handleMenuAction2(932);
                switchCamera = 0;
                break;
            case 934:
                {
                    // 934–937 differ only in the style passed. Each reloads the layout and none
                    // reopens the camera.
                    StyleSettings.setStyle(StyleSettings.firstStyle);
                    reloadLayout();
                    switchCamera = 0;
                    break;
                }
            case 935:
                {
                    StyleSettings.setStyle(StyleSettings.secondStyle);
                    reloadLayout();
                    switchCamera = 0;
                    break;
                }
            case 936:
                {
                    StyleSettings.setStyle(StyleSettings.thirdStyle);
                    reloadLayout();
                    switchCamera = 0;
                    break;
                }
            case 937:
                {
                    StyleSettings.setStyle(StyleSettings.fourthStyle);
                    reloadLayout();
                    switchCamera = 0;
                    break;
                }
            default:
                switchCamera = 0;
                break;
        }
        // Runs for every menu id, including unknown ones. It therefore runs a second time after
        // 921, 922 and 923, which already call it inside their branches.
        onPrepareOptionsMenu(fillMenu);
        // Only 901 or 902 can reach this branch, and only when the matching camera is flagged as
        // possible. Both running flags are cleared before the camera is reconfigured. Face
        // detection is stopped only if a camera object exists, so the first switch with no open
        // camera skips that call.
        if (switchCamera != 0) {
            previewRunning = false;
            faceDetectionRunning = false;
            if (camera != null) {
                camera.stopFaceDetection();
            }
            // Worked example: selectedCamera 901 gives findCameraId(true). Selecting 902 gives
            // findCameraId(useFrontCamera), which is findCameraId(false) because useFrontCamera
            // stays false in this method.
            cameraId = findCameraId(selectedCamera != 902 ? true : useFrontCamera);
            // Any value other than 901 yields the back-camera label.
            cameraLabel = selectedCamera == 901 ? getString(apps.camera.free.R.string.camera_front)
                    : getString(apps.camera.free.R.string.camera_back);
            previewController.reconfigureCamera(true, true);
        } else {
            // Taken by every id except a successful 901/902. Zoom, focus and settings are
            // reapplied on the current camera without reopening it.
            applyZoomAndFocus(false, false);
            applySettings(0);
        }
    }
}
