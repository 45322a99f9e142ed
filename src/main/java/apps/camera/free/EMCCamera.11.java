package apps.camera.free;

import android.app.Activity;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity listens for media scanner events and seek bar changes, and gives access to slots
 * through SlotAccess.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener, SlotAccess {
    private ext.lib.core.api.ServiceClient serviceClient;
    private SettingsDatabase database;
    int previewRotation;
    Camera.Size pictureSize;
    int pictureSizeIndex;
    private Animation fadeAnimation;
    private ModeController modeController;
    private View.OnLongClickListener longClickListener;
    int previewWidth;
    int previewHeight;
    private TextView exposureLabel;
    SeekBar exposureSeekBar;
    private TextView qualityLabel;
    SeekBar qualitySeekBar;
    private TextView zoomLabel;
    SeekBar zoomSeekBar;
    SeekBar whiteBalanceSeekBar;
    private Button modeButton;
    PreviewManager previewManager;
    ViewFlipper viewFlipper;
    ArrayList slotItems;
    List pictureSizes;
    List previewSizes;
    OptionsPanel optionsPanel;
    public int orientation;
    TextView statusText;
    TextView infoText;
    int currentMode = 7;
    int previousMode = 7;
    boolean paused = false;
    boolean capturing = false;
    int cameraId = 0;
    String statusMessage = "";
    boolean cameraReady = false;
    private boolean firstStart = true;
    String savePath = "";
    String saveName = "";
    private String camType = "";
    private int sceneIndex = 1;
    /**
     * This starts at the top of the 50 to 100 range that loaded qualities must fall in.
     */
    int jpegQuality = 100;
    int hueValue = 180;
    int saturationValue = 100;
    int contrastValue = 100;
    /**
     * This holds the stored gamma scale. gammaValue holds the mapped value derived from it when
     * settings are loaded.
     */
    private double gammaRaw = 0.0;
    double gammaValue = 0.0;
    int redValue = 100;
    int greenValue = 100;
    int blueValue = 100;
    int redOffset = 0;
    int greenOffset = 0;
    int blueOffset = 0;
    /**
     * Set only while stored colour adjustments are being restored, and passed to each loader.
     */
    boolean restoringSettings = false;
    int sharpnessValue = 0;
    boolean colorEffectEnabled = false;
    private boolean shutterSound = false;
    private boolean vibrateOnCapture = true;
    private boolean showPreviewAfterCapture = true;
    private boolean saveLocation = false;
    boolean autoSave = false;
    private boolean showHints = true;
    boolean mirrorFront = false;
    boolean burstEnabled = false;
    boolean burstAutoSave = false;
    private boolean stabilizeEnabled = false;
    private boolean hdrEnabled = false;
    private boolean volumeKeysCapture = true;
    private boolean touchCapture = true;
    private boolean safeMode = false;
    CaptureState captureState = new CaptureState();
    boolean showHistogram = true;
    boolean showLevel = true;
    boolean showGrid = true;
    boolean continuousFocus = true;
    boolean faceDetection = false;
    boolean keepScreenOn = true;
    boolean touchFocus = true;
    boolean showClock = false;
    boolean showBattery = false;
    private boolean lowLightBoost = false;
    /**
     * This starts on the back camera, following the 901 front and 902 back coding used when
     * settings are loaded.
     */
    int cameraFacing = 902;
    private boolean hasFrontCamera = false;
    private boolean hasBackCamera = false;
    private boolean fullscreen = true;
    boolean confirmDelete = true;
    boolean flashSupported = false;
    boolean stabilizeSupported = false;
    boolean sequentialNames = false;
    boolean dateInName = false;
    boolean saveOriginal = false;
    /**
     * Loaded timer values must lie from 5 to 25 seconds and are applied as steps of five.
     */
    private int timerSeconds = 5;
    private int savedTimerSeconds = 5;
    boolean silentMode = false;
    int captureMode = 0;
    private int menuSlot1 = 20;
    private int menuSlot2 = 21;
    private int menuSlot3 = 1;
    private int menuSlot4 = 22;
    private int menuSlot5 = 0;
    private int menuSlot6 = 0;
    private int menuSlot7 = 0;
    private int menuSlot8 = 2;
    private int menuSlot9 = 5;
    private int menuSlot10 = 3;
    private int menuSlot11 = 24;
    private int menuSlot12 = 6;
    private int menuSlot13 = 23;
    private int menuSlot14 = 0;
    private int menuSlot15 = 0;
    private int menuSlot16 = 0;
    private int menuSlot17 = 70;
    private int menuSlot18 = 0;
    private int menuSlot19 = 0;
    private int menuSlot20 = 0;
    /**
     * This is the menu reference passed back to onPrepareOptionsMenu after settings load.
     */
    boolean restartPending = false;
    boolean reloadPending = false;
    Menu optionsMenu = null;
    private int colorMode = 1;

    /**
     * Restores the stored settings of the current mode from the database and applies them.
     */
    private void loadSettings() {
        // Settings are read per mode from the database and per scene through sceneIndex. Every
        // path through this method closes the database, including the path where opening fails.
        if (database.open(false, currentMode)) {
            // Only the first row of the query is used.
            Cursor cursor = database.query(sceneIndex);
            // A null or empty result is reported with error 5. A row that exists but is not marked
            // valid closes the database without an error and applies nothing.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                // A cursor that has rows but ends up after the last one is treated like an invalid
                // row and changes nothing.
                if (cursor.isAfterLast()) {
                    database.close();
                } else if (CameraConstants.readIsValid(cursor) != 1) {
                    database.close();
                } else {
                    int facingValue = CameraConstants.readCameraFacing(cursor);
                    int previousFacing = this.cameraFacing;
                    // 901 selects the front camera, 902 the back camera
                    if (facingValue == 0 && hasFrontCamera) {
                        this.cameraFacing = 901;
                    } else if (facingValue == 1 && hasBackCamera) {
                        this.cameraFacing = 902;
                    }
                    // Switching cameras marks the camera not ready before a new id is chosen. The
                    // argument is true for any facing other than the back one. The preview is then
                    // rebuilt for the new camera.
                    if (previousFacing != this.cameraFacing) {
                        cameraReady = false;
                        cameraId = findCameraId(this.cameraFacing != 902);
                        camType = this.cameraFacing == 901 ? getString(apps.camera.free.R.string.camera_front)
                                : getString(apps.camera.free.R.string.camera_back);
                        previewManager.refresh(true, true);
                        restartPreview(false, true);
                    }
                    boolean previousContinuousFocus = this.continuousFocus;
                    int continuousFocusValue = CameraConstants.readContinuousFocus(cursor);
                    // Continuous focus turns off only for a stored 1 outside safe mode. A stored
                    // 0, or safe mode, forces it on. Any other value keeps the current setting.
                    if (continuousFocusValue != 0 && !safeMode) {
                        if (continuousFocusValue == 1) {
                            this.continuousFocus = false;
                        }
                    } else {
                        this.continuousFocus = true;
                    }
                    // The continuous-focus change is remembered here so that one preview restart
                    // below covers a change to either focus setting.
                    int focusChanged = previousContinuousFocus != this.continuousFocus ? 1 : 0;
                    boolean previousTouchFocus = this.touchFocus;
                    int touchFocusValue = CameraConstants.readTouchFocus(cursor);
                    // Safe mode always forces touch focus on. A stored 0 outside safe mode turns
                    // it off. Other values keep it.
                    if (touchFocusValue == 0 && !safeMode) {
                        this.touchFocus = false;
                    } else if (touchFocusValue == 1 || safeMode) {
                        this.touchFocus = true;
                    }
                    // The preview is refreshed and restarted only when continuous focus or touch
                    // focus actually changed, because a restart interrupts the live preview.
                    if ((previousTouchFocus != this.touchFocus ? 1 : focusChanged) != 0) {
                        previewManager.refresh(true, false);
                        restartPreview(false, true);
                    }
                    // Each flag below follows one rule: a stored 0 clears it, a stored 1 sets it,
                    // and any other stored value keeps the current setting.
                    int shutterSoundValue = CameraConstants.readShutterSound(cursor);
                    if (shutterSoundValue == 0) {
                        shutterSound = false;
                    } else if (shutterSoundValue == 1) {
                        shutterSound = true;
                    }
                    int vibrateValue = CameraConstants.readVibrateOnCapture(cursor);
                    if (vibrateValue == 0) {
                        vibrateOnCapture = false;
                    } else if (vibrateValue == 1) {
                        vibrateOnCapture = true;
                    }
                    int showPreviewValue = CameraConstants.readShowPreviewAfterCapture(cursor);
                    if (showPreviewValue == 0) {
                        showPreviewAfterCapture = false;
                    } else if (showPreviewValue == 1) {
                        showPreviewAfterCapture = true;
                    }
                    int saveLocationValue = CameraConstants.readSaveLocation(cursor);
                    if (saveLocationValue == 0) {
                        saveLocation = false;
                    } else if (saveLocationValue == 1) {
                        saveLocation = true;
                    }
                    int autoSaveValue = CameraConstants.readAutoSave(cursor);
                    if (autoSaveValue == 0) {
                        autoSave = false;
                    } else if (autoSaveValue == 1) {
                        autoSave = true;
                    }
                    int showHintsValue = CameraConstants.readShowHints(cursor);
                    if (showHintsValue == 0) {
                        showHints = false;
                    } else if (showHintsValue == 1) {
                        showHints = true;
                    }
                    int mirrorFrontValue = CameraConstants.readMirrorFront(cursor);
                    if (mirrorFrontValue == 0) {
                        mirrorFront = false;
                    } else if (mirrorFrontValue == 1) {
                        mirrorFront = true;
                    }
                    int burstEnabledValue = CameraConstants.readBurstEnabled(cursor);
                    if (burstEnabledValue == 0) {
                        burstEnabled = false;
                    } else if (burstEnabledValue == 1) {
                        burstEnabled = true;
                    }
                    // Burst auto-save can only become true while burst is enabled. This reads
                    // burstEnabled as set just above, so the burst section must stay after it.
                    // Values other than 0 and 1 keep the current burstAutoSave.
                    int burstAutoSaveValue = CameraConstants.readBurstAutoSave(cursor);
                    boolean burstSave;
                    if (burstAutoSaveValue != 0) {
                        if (burstAutoSaveValue == 1) {
                            if (burstEnabled) {
                                burstSave = true;
                            } else {
                                burstSave = false;
                            }
                            burstAutoSave = burstSave;
                        }
                    } else {
                        burstSave = false;
                        burstAutoSave = burstSave;
                    }
                    int stabilizeValue = CameraConstants.readStabilize(cursor);
                    if (stabilizeValue == 0) {
                        stabilizeEnabled = false;
                    } else if (stabilizeValue == 1 && stabilizeSupported) {
                        stabilizeEnabled = true;
                    }
                    boolean previousFullscreen = this.fullscreen;
                    int fullscreenValue = CameraConstants.readFullscreen(cursor);
                    if (fullscreenValue == 0) {
                        this.fullscreen = false;
                    } else if (fullscreenValue == 1) {
                        this.fullscreen = true;
                    }
                    // Fullscreen is re-applied only on a real change, since updateFullscreen
                    // alters the window.
                    if (previousFullscreen != this.fullscreen) {
                        updateFullscreen();
                    }
                    int keepScreenOnValue = CameraConstants.readKeepScreenOn(cursor);
                    if (keepScreenOnValue == 0) {
                        keepScreenOn = false;
                    } else if (keepScreenOnValue == 1) {
                        keepScreenOn = true;
                    }
                    int sequentialNamesValue = CameraConstants.readSequentialNames(cursor);
                    if (sequentialNamesValue == 0) {
                        sequentialNames = false;
                    } else if (sequentialNamesValue == 1) {
                        sequentialNames = true;
                    }
                    int dateInNameValue = CameraConstants.readDateInName(cursor);
                    if (dateInNameValue == 0) {
                        dateInName = false;
                    } else if (dateInNameValue == 1) {
                        dateInName = true;
                    }
                    int saveOriginalValue = CameraConstants.readSaveOriginal(cursor);
                    if (saveOriginalValue == 0) {
                        saveOriginal = false;
                    } else if (saveOriginalValue == 1) {
                        saveOriginal = true;
                    }
                    int silentModeValue = CameraConstants.readSilentMode(cursor);
                    if (silentModeValue == 0) {
                        silentMode = false;
                    } else if (silentModeValue == 1) {
                        silentMode = true;
                    }
                    int lowLightBoostValue = CameraConstants.readLowLightBoost(cursor);
                    if (lowLightBoostValue == 0) {
                        lowLightBoost = false;
                    } else if (lowLightBoostValue == 1) {
                        lowLightBoost = true;
                    }
                    int faceDetectionValue = CameraConstants.readFaceDetection(cursor);
                    // Safe mode always turns face detection off. Outside it, a stored 1 turns it
                    // on, and values other than 0 and 1 keep the current state.
                    if (faceDetectionValue != 0 && !safeMode) {
                        if (faceDetectionValue == 1) {
                            faceDetection = true;
                        }
                    } else {
                        faceDetection = false;
                    }
                    int showClockValue = CameraConstants.readShowClock(cursor);
                    if (showClockValue == 0) {
                        showClock = false;
                    } else if (showClockValue == 1) {
                        showClock = true;
                    }
                    int showBatteryValue = CameraConstants.readShowBattery(cursor);
                    if (showBatteryValue == 0) {
                        showBattery = false;
                    } else if (showBatteryValue == 1) {
                        showBattery = true;
                    }
                    int confirmDeleteValue = CameraConstants.readConfirmDelete(cursor);
                    if (confirmDeleteValue == 0) {
                        confirmDelete = false;
                    } else if (confirmDeleteValue == 1) {
                        confirmDelete = true;
                    }
                    int showGridValue = CameraConstants.readShowGrid(cursor);
                    if (showGridValue == 0) {
                        showGrid = false;
                    } else if (showGridValue == 1) {
                        showGrid = true;
                    }
                    // Grid, level and histogram are redrawn after each read even if their flag did
                    // not change.
                    updateGrid();
                    int showLevelValue = CameraConstants.readShowLevel(cursor);
                    if (showLevelValue == 0) {
                        showLevel = false;
                    } else if (showLevelValue == 1) {
                        showLevel = true;
                    }
                    updateLevel();
                    int showHistogramValue = CameraConstants.readShowHistogram(cursor);
                    if (showHistogramValue == 0) {
                        showHistogram = false;
                    } else if (showHistogramValue == 1) {
                        showHistogram = true;
                    }
                    updateHistogram();
                    int volumeKeysValue = CameraConstants.readVolumeKeysCapture(cursor);
                    if (volumeKeysValue == 0) {
                        volumeKeysCapture = false;
                    } else if (volumeKeysValue == 1) {
                        volumeKeysCapture = true;
                    }
                    int touchCaptureValue = CameraConstants.readTouchCapture(cursor);
                    if (touchCaptureValue == 0) {
                        touchCapture = false;
                    } else if (touchCaptureValue == 1) {
                        touchCapture = true;
                    }
                    int hdrValue = CameraConstants.readHdr(cursor);
                    // HDR follows the same rule as face detection: safe mode forces it off, and a
                    // stored 1 outside safe mode turns it on.
                    if (hdrValue != 0 && !safeMode) {
                        if (hdrValue == 1) {
                            hdrEnabled = true;
                        }
                    } else {
                        hdrEnabled = false;
                    }
                    int qualityValue = CameraConstants.readJpegQuality(cursor);
                    int pictureChanged;
                    int itemsChanged;
                    // Stored JPEG quality is accepted only from 50 to 100. Anything else leaves
                    // jpegQuality, the label and the seek bar unchanged. In that case both change
                    // flags start at 0, so later sections decide whether a refresh happens.
                    if (qualityValue >= 50 && qualityValue <= 100) {
                        jpegQuality = qualityValue;
                        int qualityStep;
                        if (jpegQuality >= 50) {
                            // The seek bar counts quality in steps of ten above 50. For example,
                            // quality 85 gives step 3 and quality 100 gives step 5. Integer
                            // division drops the remainder.
                            qualityStep = (jpegQuality - 50) / 10;
                        } else {
                            qualityStep = 0;
                        }
                        qualityLabel.setText(Integer.toString(jpegQuality));
                        // The bar is moved only for steps from 1 up to its maximum. Other steps
                        // leave its position as it was while the label still shows the new
                        // quality.
                        if (qualityStep <= qualitySeekBar.getMax() && qualityStep > 0) {
                            qualitySeekBar.setProgress(qualityStep);
                        }
                        pictureChanged = 1;
                        itemsChanged = 1;
                    } else {
                        pictureChanged = 0;
                        itemsChanged = 0;
                    }
                    int sizeIndex = CameraConstants.readPictureSizeIndex(cursor);
                    // The stored size index must fall inside the picture size list. A null list or
                    // an out-of-range index keeps the current size.
                    if (sizeIndex >= 0 && pictureSizes != null && sizeIndex < pictureSizes.size()) {
                        pictureSizeIndex = sizeIndex;
                        pictureSize = (Camera.Size) pictureSizes.get(pictureSizeIndex);
                        applyPictureSize(pictureSizeIndex);
                        pictureChanged = 1;
                    }
                    int captureModeValue = CameraConstants.readCaptureMode(cursor);
                    // Only capture modes 0 to 3 are applied. Applying any of them, like a new size
                    // or timer, asks for one picture update at the end.
                    if (captureModeValue >= 0 && captureModeValue <= 3) {
                        captureMode = captureModeValue;
                        applyCaptureMode(captureMode);
                        pictureChanged = 1;
                    }
                    int timerValue = CameraConstants.readTimerSeconds(cursor);
                    // The timer is accepted only from 5 to 25 seconds. Both the current and the
                    // saved timer take the value, so they agree right after a load.
                    if (timerValue >= 5 && timerValue <= 25) {
                        timerSeconds = timerValue;
                        savedTimerSeconds = timerValue;
                        if (timerSeconds >= 5 && timerSeconds <= 25) {
                            // timer seconds come in steps of five
                            int timerIndex;
                            if (timerSeconds != 5) {
                                // Seconds map to an index by integer division: 10 gives 1, 25
                                // gives 4, and a stored 12 also gives 1. Five maps to index 0.
                                timerIndex = timerSeconds / 5 - 1;
                            } else {
                                timerIndex = 0;
                            }
                            applyTimerIndex(timerIndex < 0 ? 0 : timerIndex);
                        }
                        pictureChanged = 1;
                    }
                    // restoringSettings is forced true while the colour adjustments are read, and
                    // every loader receives it as its first argument. The earlier value is put
                    // back afterwards rather than cleared, so a caller that had already set it
                    // keeps it set.
                    boolean previousRestoring = this.restoringSettings;
                    this.restoringSettings = true;
                    int storedHue = CameraConstants.readHue(cursor);
                    this.hueValue = loadHue(this.restoringSettings, storedHue);
                    int storedSaturation = CameraConstants.readSaturation(cursor);
                    this.saturationValue = loadSaturation(this.restoringSettings, storedSaturation);
                    int storedContrast = CameraConstants.readContrast(cursor);
                    this.contrastValue = loadContrast(this.restoringSettings, storedContrast);
                    int storedGamma = CameraConstants.readGamma(cursor);
                    this.gammaRaw = loadGamma(this.restoringSettings, storedGamma);
                    // Locale.US symbols make the formatted gamma use a '.' decimal separator.
                    // Double.valueOf only parses that form, so a comma-separator default locale
                    // would make the parse below throw NumberFormatException.
                    DecimalFormat format = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    // Gamma is stored in two scales. Raw values up to 1.0 are used unchanged.
                    // Larger raw values are mapped as raw / 10 - 0.1 + 1.0 and rounded to one
                    // decimal. For example, raw 5 gives 1.4 and raw 2 gives 1.1. The raw value
                    // stays in gammaRaw and the mapped one goes to gammaValue.
                    if (this.gammaRaw <= 1.0) {
                        this.gammaValue = this.gammaRaw;
                    } else {
                        this.gammaValue = Double.valueOf(format.format(this.gammaRaw / 10.0 - 0.1 + 1.0));
                    }
                    int storedRed = CameraConstants.readRed(cursor);
                    this.redValue = loadRed(this.restoringSettings, storedRed);
                    int storedRedOffset = CameraConstants.readRedOffset(cursor);
                    this.redOffset = loadRedOffset(this.restoringSettings, storedRedOffset);
                    int storedGreen = CameraConstants.readGreen(cursor);
                    this.greenValue = loadGreen(this.restoringSettings, storedGreen);
                    int storedGreenOffset = CameraConstants.readGreenOffset(cursor);
                    greenOffset = loadGreenOffset(this.restoringSettings, storedGreenOffset);
                    int storedBlue = CameraConstants.readBlue(cursor);
                    this.blueValue = loadBlue(this.restoringSettings, storedBlue);
                    int storedBlueOffset = CameraConstants.readBlueOffset(cursor);
                    blueOffset = loadBlueOffset(this.restoringSettings, storedBlueOffset);
                    int colorEffectValue = CameraConstants.readColorEffect(cursor);
                    if (colorEffectValue == 0) {
                        colorEffectEnabled = false;
                    } else if (colorEffectValue == 1) {
                        colorEffectEnabled = true;
                    }
                    applyColorEffect();
                    int storedSharpness = CameraConstants.readSharpness(cursor);
                    sharpnessValue = loadSharpness(this.restoringSettings, storedSharpness);
                    // The flag must be restored before updateAdjustments runs, so that the update
                    // sees the caller's state and not the loading state.
                    this.restoringSettings = previousRestoring;
                    updateAdjustments(true);
                    showAdjustmentInfo("");
                    int colorModeValue = CameraConstants.readColorMode(cursor);
                    // Only colour modes 0 to 7 are applied. Other values keep the current mode.
                    if (colorModeValue >= 0 && colorModeValue <= 7) {
                        colorMode = colorModeValue;
                        applyColorMode();
                    }
                    // negative stored values keep the current slot assignment
                    int slot1 = CameraConstants.readMenuSlot1(cursor);
                    menuSlot1 = slot1 < 0 ? menuSlot1 : slot1;
                    int slot2 = CameraConstants.readMenuSlot2(cursor);
                    menuSlot2 = slot2 < 0 ? menuSlot2 : slot2;
                    int slot3 = CameraConstants.readMenuSlot3(cursor);
                    menuSlot3 = slot3 < 0 ? menuSlot3 : slot3;
                    int slot4 = CameraConstants.readMenuSlot4(cursor);
                    menuSlot4 = slot4 < 0 ? menuSlot4 : slot4;
                    int slot5 = CameraConstants.readMenuSlot5(cursor);
                    menuSlot5 = slot5 < 0 ? menuSlot5 : slot5;
                    int slot6 = CameraConstants.readMenuSlot6(cursor);
                    menuSlot6 = slot6 < 0 ? menuSlot6 : slot6;
                    int slot7 = CameraConstants.readMenuSlot7(cursor);
                    menuSlot7 = slot7 < 0 ? menuSlot7 : slot7;
                    int slot8 = CameraConstants.readMenuSlot8(cursor);
                    menuSlot8 = slot8 < 0 ? menuSlot8 : slot8;
                    int slot9 = CameraConstants.readMenuSlot9(cursor);
                    menuSlot9 = slot9 < 0 ? menuSlot9 : slot9;
                    int slot10 = CameraConstants.readMenuSlot10(cursor);
                    menuSlot10 = slot10 < 0 ? menuSlot10 : slot10;
                    int slot11 = CameraConstants.readMenuSlot11(cursor);
                    menuSlot11 = slot11 < 0 ? menuSlot11 : slot11;
                    int slot12 = CameraConstants.readMenuSlot12(cursor);
                    menuSlot12 = slot12 < 0 ? menuSlot12 : slot12;
                    int slot13 = CameraConstants.readMenuSlot13(cursor);
                    menuSlot13 = slot13 < 0 ? menuSlot13 : slot13;
                    int slot14 = CameraConstants.readMenuSlot14(cursor);
                    menuSlot14 = slot14 < 0 ? menuSlot14 : slot14;
                    int slot15 = CameraConstants.readMenuSlot15(cursor);
                    menuSlot15 = slot15 < 0 ? menuSlot15 : slot15;
                    int slot16 = CameraConstants.readMenuSlot16(cursor);
                    menuSlot16 = slot16 < 0 ? menuSlot16 : slot16;
                    int slot17 = CameraConstants.readMenuSlot17(cursor);
                    menuSlot17 = slot17 < 0 ? menuSlot17 : slot17;
                    int slot18 = CameraConstants.readMenuSlot18(cursor);
                    menuSlot18 = slot18 < 0 ? menuSlot18 : slot18;
                    int slot19 = CameraConstants.readMenuSlot19(cursor);
                    menuSlot19 = slot19 < 0 ? menuSlot19 : slot19;
                    int slot20 = CameraConstants.readMenuSlot20(cursor);
                    menuSlot20 = slot20 < 0 ? menuSlot20 : slot20;
                    // restore the stored value of each slot item by its id
                    String value22 = CameraConstants.readItemValue22(cursor);
                    if (value22 != null && !value22.equals("")) {
                        // The loop does not stop at the first match. Every item carrying the id
                        // receives the value, and an empty or null stored string restores nothing.
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 22 && ((SlotItem) slotItems.get(index)).restoreValue(value22)) {
                                refreshItems(0);
                            }
                        }
                    }
                    // The remaining item values only mark itemsChanged. This lets several restores
                    // share a single refreshItems call after the database is closed.
                    String value20 = CameraConstants.readItemValue20(cursor);
                    if (value20 != null && !value20.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 20 && ((SlotItem) slotItems.get(index)).restoreValue(value20)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value21 = CameraConstants.readItemValue21(cursor);
                    if (value21 != null && !value21.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 21 && ((SlotItem) slotItems.get(index)).restoreValue(value21)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value23 = CameraConstants.readItemValue23(cursor);
                    if (value23 != null && !value23.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 23 && ((SlotItem) slotItems.get(index)).restoreValue(value23)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value24 = CameraConstants.readItemValue24(cursor);
                    if (value24 != null && !value24.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 24 && ((SlotItem) slotItems.get(index)).restoreValue(value24)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value40 = CameraConstants.readItemValue40(cursor);
                    if (value40 != null && !value40.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 40 && ((SlotItem) slotItems.get(index)).restoreValue(value40)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value41 = CameraConstants.readItemValue41(cursor);
                    if (value41 != null && !value41.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 41 && ((SlotItem) slotItems.get(index)).restoreValue(value41)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value42 = CameraConstants.readItemValue42(cursor);
                    if (value42 != null && !value42.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 42 && ((SlotItem) slotItems.get(index)).restoreValue(value42)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value43 = CameraConstants.readItemValue43(cursor);
                    if (value43 != null && !value43.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 43 && ((SlotItem) slotItems.get(index)).restoreValue(value43)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value44 = CameraConstants.readItemValue44(cursor);
                    if (value44 != null && !value44.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 44 && ((SlotItem) slotItems.get(index)).restoreValue(value44)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value45 = CameraConstants.readItemValue45(cursor);
                    if (value45 != null && !value45.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 45 && ((SlotItem) slotItems.get(index)).restoreValue(value45)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value46 = CameraConstants.readItemValue46(cursor);
                    if (value46 != null && !value46.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 46 && ((SlotItem) slotItems.get(index)).restoreValue(value46)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value47 = CameraConstants.readItemValue47(cursor);
                    if (value47 != null && !value47.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 47 && ((SlotItem) slotItems.get(index)).restoreValue(value47)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value48 = CameraConstants.readItemValue48(cursor);
                    if (value48 != null && !value48.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 48 && ((SlotItem) slotItems.get(index)).restoreValue(value48)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value49 = CameraConstants.readItemValue49(cursor);
                    if (value49 != null && !value49.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 49 && ((SlotItem) slotItems.get(index)).restoreValue(value49)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value70 = CameraConstants.readItemValue70(cursor);
                    if (value70 != null && !value70.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 70 && ((SlotItem) slotItems.get(index)).restoreValue(value70)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value90 = CameraConstants.readItemValue90(cursor);
                    if (value90 != null && !value90.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 90 && ((SlotItem) slotItems.get(index)).restoreValue(value90)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value91 = CameraConstants.readItemValue91(cursor);
                    if (value91 != null && !value91.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 91 && ((SlotItem) slotItems.get(index)).restoreValue(value91)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value92 = CameraConstants.readItemValue92(cursor);
                    if (value92 != null && !value92.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 92 && ((SlotItem) slotItems.get(index)).restoreValue(value92)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value93 = CameraConstants.readItemValue93(cursor);
                    if (value93 != null && !value93.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 93 && ((SlotItem) slotItems.get(index)).restoreValue(value93)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value94 = CameraConstants.readItemValue94(cursor);
                    if (value94 != null && !value94.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 94 && ((SlotItem) slotItems.get(index)).restoreValue(value94)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value95 = CameraConstants.readItemValue95(cursor);
                    if (value95 != null && !value95.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 95 && ((SlotItem) slotItems.get(index)).restoreValue(value95)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value96 = CameraConstants.readItemValue96(cursor);
                    if (value96 != null && !value96.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 96 && ((SlotItem) slotItems.get(index)).restoreValue(value96)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value97 = CameraConstants.readItemValue97(cursor);
                    if (value97 != null && !value97.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 97 && ((SlotItem) slotItems.get(index)).restoreValue(value97)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value98 = CameraConstants.readItemValue98(cursor);
                    if (value98 != null && !value98.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 98 && ((SlotItem) slotItems.get(index)).restoreValue(value98)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value99 = CameraConstants.readItemValue99(cursor);
                    if (value99 != null && !value99.equals("")) {
                        for (int index = 0; index < slotItems.size(); index++) {
                            if (((SlotItem) slotItems.get(index)).getId() == 99 && ((SlotItem) slotItems.get(index)).restoreValue(value99)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    // The database is closed before the refreshes below, so nothing after this
                    // point reads the cursor.
                    database.close();
                    if (itemsChanged != 0) {
                        refreshItems(0);
                    }
                    // However many picture settings changed, picsizeUpdate runs at most once.
                    if (pictureChanged != 0) {
                        picsizeUpdate(null);
                    }
                    updateControls();
                    // The options menu is re-prepared with the stored reference, which stays null
                    // until a menu has been created.
                    onPrepareOptionsMenu(optionsMenu);
                }
            } else {
                handleSettingsError(5);
                database.close();
            }
        } else {
            handleSettingsError(5);
            database.close();
        }
    }
}
