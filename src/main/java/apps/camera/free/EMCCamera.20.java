package apps.camera.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen activity. It also receives media scan callbacks and slider changes.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener, SlotAccess {
    Camera camera;
    Bitmap bitmap;
    Camera.Size pictureSize;
    int maxPicSize;
    private MediaScannerConnection mediaScanner;
    AnimationDrawable focusAnimation;
    private ComplexConfigAdapter bottomMenuAdapter;
    TextView currentPicSizeValue;
    SeekBar seekBar;
    SeekBar jpegQualitySeekBar;
    SeekBar qualitySeekBar;
    ImageView focusImage;
    ImageView previewImage;
    TextView statusText2;
    SurfaceTextureHandler previewController;
    Camera.Parameters cameraParameters;
    ViewFlipper viewFlipper;
    private Button shutterButton;
    ArrayList menuItems;
    OrientationEventListener orientationListener;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor lightSensor;
    private List menuItems2;
    private Button multishotButton;
    private Button multishotButtonBottom;
    ScaleFilterTask captureTask;
    List mediaPaths;
    private ListView menuList;
    private LinearLayout fullscreenConfigLayout;
    private ViewFlipper configFlipper;
    private ViewFlipper bottomFlipper2;
    Button adjustButtonB;
    Button adjustButtonD;
    List aspectRatios;
    SensorTouchListener menuAdapter2;
    public int cameraId2;
    ViewFlipper viewFlipper3;
    TextView menuTitle;
    TextView infoLabel;
    Handler uiHandler;
    int currentMode = 7;
    boolean flagA;
    boolean isCapturing;
    private boolean flagE;
    private boolean flagF;
    private boolean unlockedC;
    private boolean unlockedD;
    private boolean notifiedA;
    private boolean notifiedB;
    private boolean notifiedC;
    private boolean notifiedD;
    int countN;
    int cameraId;
    private boolean helpVisible;
    String extraInfo = "";
    boolean isFocusing;
    private String cameraLabel = "";
    int jpegQuality = 100;
    int hue = 180;
    int saturation = 100;
    int brightnessValue = 100;
    double gammaA;
    int hueA = 100;
    int greenTone = 100;
    int blueTone = 100;
    int presetTintA;
    int cropXA;
    int antibanding;
    int brightnessB = 180;
    int contrastB = 100;
    int lightnessMulti = 100;
    double gammaB;
    int hueB = 100;
    int presetHueB = 100;
    int noiseB = 100;
    int presetTintB;
    int cropXB;
    int cropYB;
    boolean imageAdjustmentReview;
    private boolean imageAdjustmentSaving;
    boolean adjustFlagH;
    int colorEffect;
    int flagSetB;
    boolean gpsEnabled;
    boolean linkColorToneSetMulti;
    private double minX;
    private double minY;
    /**
     * The window bounds default to the full 0 to 1000 range, with a factor of 1.0.
     */
    private double maxX = 1000.0;
    private double maxY = 1000.0;
    double zoomFactor = 1.0;
    private double exposureLeft;
    private double exposureTop;
    private double exposureRight = 1000.0;
    private double bottomBoundA = 1000.0;
    double exposureFactor = 1.0;
    private double focusLeft;
    private double focusTop;
    private double focusRight = 1000.0;
    private double bottomBoundB = 1000.0;
    double focusFactor = 1.0;
    int adjustMode = 1;
    int captureCount;
    int focusState = 3;
    private boolean cameraStarted;
    private boolean actionButtonBottom;
    FocusAreaMapper settings = new FocusAreaMapper();
    boolean meteringAllowed;
    boolean exposureEnabled = true;
    boolean focusAreaEnabled = true;
    boolean continuousFocus = true;
    boolean antishakeEnabled = true;
    private boolean flipImage;
    int cameraFacing = 902;
    private boolean mediaScanEnabled = true;
    boolean accelerometerActive;
    boolean flagN;
    boolean continuousFocus2 = true;
    boolean steadyShot;
    boolean busy;
    boolean filtersEnabled;
    private int delaySeconds = 5;
    private int maxFps = 5;
    boolean isRotated;
    boolean autoSave;
    int focusRetries;
    int rotationAdjustment;
    private boolean horizonDetail;
    boolean faceDetectionOn;
    private int menuState;
    boolean whitebalanceLocked;
    int whitebalanceLockIcon = IconSets.icons[1][11];
    int whitebalanceUnlockIcon = IconSets.icons[1][12];

    /**
     * Several tone sliders ignore progress and pass (false, 0) to their handler.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.zoomoptionsSeekBar:
                setZoom(progress);
                break;
            case R.id.zoomSeekBar:
                // Each zoom slider step shrinks the view by 0.0435 of full size, floored at 0.174.
                // For example, progress 10 gives 1 - 0.435 = 0.565, while progress 19 would give
                // 0.1735 and is held at 0.174.
                if (1.0d - (((double) progress) * 0.0435d) < 0.174d) {
                    zoomFactor = 0.174d;
                } else {
                    zoomFactor = 1.0d - (((double) progress) * 0.0435d);
                }
                // The exposure and focus windows follow the zoom slider only while they are
                // enabled and the camera supports them. Otherwise they keep their own factor.
                if (this.exposureEnabled && isMeteringAvailable()) {
                    exposureFactor = 1.0d - (((double) progress) * 0.0435d);
                }
                if (this.focusAreaEnabled && isFocusAvailable()) {
                    focusFactor = 1.0d - (((double) progress) * 0.0435d);
                }
                applyZoomAndFocus(false, false);
                break;
            case R.id.slidemenuhue:
                setZoomProgress(false, 0);
                break;
            case R.id.slidemenusaturation:
                applyBrightness(false, 0);
                break;
            case R.id.slidemenulightness:
                applySaturation(false, 0);
                break;
            case R.id.slidemenutone_mapping:
                setZoomProgress2(false, 0);
                break;
            case R.id.slidemenutone_blue:
                // The blue tone slider also runs the red percentage handler.
                setScale(false, 0);
                // no break: the red percentage handler runs as well
            case R.id.slidemenutone_redpercentage:
                setSaturation(false, 0);
                break;
            case R.id.slidemenutone_red:
                setExposure(false, 0);
                break;
            case R.id.slidemenutone_greenpercentage:
                setSecondLevel(false, 0);
                break;
            case R.id.slidemenutone_green:
                setTintLevel(false, 0);
                break;
            case R.id.slidemenutone_bluepercentage:
                setThirdLevel(false, 0);
                break;
            case R.id.slidemenulinkcolortonevariance:
                setLevelPercent(false, 0);
                break;
            case R.id.slidemenupicsize:
                showPictureSize(progress);
                break;
            case R.id.slidemenujpegquality:
                setQualityStep(progress);
                break;
            case R.id.slidemenurotationadjustment:
                showRotationAdjustment(progress);
                break;
            case R.id.slidemenumultishot:
                setDelayIndex(progress);
                break;
            default:
                break;
        }
    }

    protected void onResume() {
        // The camera is rebuilt only when it was released and had been started before. A first
        // resume before startup does nothing here.
        if (this.camera == null) {
            this.previewImage.invalidate();
            if (this.cameraStarted) {
                // A cameraFacing value of 901 selects the front camera. Any other value selects
                // the back camera.
                this.cameraId = findCameraId(this.cameraFacing == 901);
                this.cameraLabel = this.cameraFacing == 901 ? getString(R.string.camera_front) : getString(R.string.camera_back);
                this.previewController.reconfigureCamera(true, false);
                this.sensorManager = (SensorManager) getSystemService("sensor");
                // Sensor type 1 is the accelerometer and type 5 the light sensor, both at the game
                // delay rate. A failed registration is undone, and the flag records whether events
                // will arrive.
                this.accelerometer = this.sensorManager.getDefaultSensor(1);
                this.accelerometerActive = this.sensorManager.registerListener(this.menuAdapter2, this.accelerometer, 1);
                if (!this.accelerometerActive) {
                    this.sensorManager.unregisterListener(this.menuAdapter2, this.accelerometer);
                }
                this.lightSensor = this.sensorManager.getDefaultSensor(5);
                this.flagN = this.sensorManager.registerListener(this.menuAdapter2, this.lightSensor, 1);
                if (!this.flagN) {
                    this.sensorManager.unregisterListener(this.menuAdapter2, this.lightSensor);
                }
                // The orientation listener runs only while horizon detail is on.
                if (this.horizonDetail) {
                    this.orientationListener.enable();
                }
            }
        }
        super.onResume();
    }

    /**
     * The scanner connection is disconnected and released on both paths, including when starting
     * the viewer throws. A later openGallery then begins with no live connection.
     */
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                startActivity(intent);
            } catch (Throwable th) {
                this.mediaScanner.disconnect();
                this.mediaScanner = null;
                throw th;
            }
        }
        this.mediaScanner.disconnect();
        this.mediaScanner = null;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void openGallery(View view) {
        // Images live in an EMCCamera folder under external storage. The folder is created when
        // missing, so the listing below can run.
        String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/EMCCamera/").toString();
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        String[] list = f.list();
        if (list != null && list.length > 0) {
            // The last name in the directory listing is the file passed on for scanning. An empty
            // or unreadable directory shows toast 17 instead.
            this.extraInfo = new StringBuilder(String.valueOf(path)).append(list[list.length - 1]).toString();
            showToast(16);
            // Any earlier connection is closed first, so at most one scanner connection is held at
            // a time.
            if (this.mediaScanner != null) {
                this.mediaScanner.disconnect();
            }
            this.mediaScanner = new MediaScannerConnection(this, this);
            this.mediaScanner.connect();
            return;
        }
        showToast(17);
    }

    public void picsizeNext(View view) {
        // The index stays within 0 to size-1 of the size list. The camera is reconfigured before
        // zoom and focus are reapplied, so the new size is in effect first.
        if (this.mediaPaths != null && this.maxPicSize < this.mediaPaths.size() - 1) {
            this.maxPicSize++;
            this.pictureSize = (Camera.Size) this.mediaPaths.get(this.maxPicSize);
            this.previewController.reconfigureCamera(true, false);
            applyZoomAndFocus(false, true);
        }
    }

    public void picsizePrev(View view) {
        if (this.mediaPaths != null && this.maxPicSize > 0) {
            this.maxPicSize--;
            this.pictureSize = (Camera.Size) this.mediaPaths.get(this.maxPicSize);
            this.previewController.reconfigureCamera(true, false);
            applyZoomAndFocus(false, true);
        }
    }

    public void picsizeUpdate(View view) {
        this.maxPicSize = this.seekBar.getProgress();
        if (this.mediaPaths != null && this.mediaPaths.size() >= this.maxPicSize) {
            this.pictureSize = (Camera.Size) this.mediaPaths.get(this.maxPicSize);
            // The quality slider maps linearly: progress 0 gives 50, and progress 5 gives 100.
            this.jpegQuality = (this.jpegQualitySeekBar.getProgress() * 10) + 50;
            this.rotationAdjustment = this.qualitySeekBar.getProgress();
            // An aspect ratio entry of 1 is shown as 16:9. Any other value is shown as 4:3.
            String aspectText = new StringBuilder("\n").append(getString(R.string.aspectratioshort)).append(" ").append(((Integer) this.aspectRatios.get(this.maxPicSize)).intValue() == 1 ? getString(R.string.aspectratio16_9) : getString(R.string.aspectratio4_3)).toString();
            String qualityText = new StringBuilder("\n").append(getString(R.string.jpegqualityshort)).append(" ").append(this.jpegQuality).toString();
            String rotationText = new StringBuilder("\n").append(getString(R.string.rotationshort)).append(" ").toString();
            // Rotation steps 0 to 3 stand for 0, 90, 180 and 270 degrees. Any other value leaves
            // only the label.
            if (this.rotationAdjustment == 0) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment0)).toString();
            } else if (this.rotationAdjustment == 1) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment90)).toString();
            } else if (this.rotationAdjustment == 2) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment180)).toString();
            } else if (this.rotationAdjustment == 3) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment270)).toString();
            }
            this.currentPicSizeValue.setText(new StringBuilder(String.valueOf(this.pictureSize.width)).append(" X ").append(this.pictureSize.height).append(aspectText).append(qualityText).append(rotationText).toString());
            this.previewController.reconfigureCamera(true, false);
            applyZoomAndFocus(false, true);
        }
    }

    public void previewPicture(View view) {
        // This runs when a burst is in progress and the user taps, not when called internally with
        // null. It stops the burst, resets the shot counter and flushes every queued export to a
        // save task, in queue order.
        if (this.filtersEnabled && this.isRotated && view != null) {
            this.multishotButton.setBackgroundResource(R.drawable.multishot5);
            this.multishotButtonBottom.setBackgroundResource(R.drawable.multishot5);
            this.maxFps = this.delaySeconds;
            this.multishotButton.setText(Integer.toString(this.maxFps));
            this.multishotButtonBottom.setText(Integer.toString(this.maxFps));
            this.isRotated = false;
            while (this.menuItems2.size() > 0) {
                new SaveImageTask(this, (byte) 0).execute(new ImageExporter[]{(ImageExporter) this.menuItems2.get(0)});
                this.menuItems2.remove(0);
            }
            return;
        } else if (this.filtersEnabled) {
            if (!this.isRotated) {
                if (this.actionButtonBottom) {
                    this.multishotButtonBottom.setBackgroundResource(R.xml.savingmultishot);
                    this.focusAnimation = (AnimationDrawable) this.multishotButtonBottom.getBackground();
                } else {
                    this.multishotButton.setBackgroundResource(R.xml.savingmultishot);
                    this.focusAnimation = (AnimationDrawable) this.multishotButton.getBackground();
                }
                this.focusAnimation.start();
                this.isRotated = true;
                if (this.steadyShot) {
                    this.shutterButton.setBackgroundResource(R.drawable.previewsteady13);
                } else {
                    this.shutterButton.setBackgroundResource(R.drawable.previewcancel13);
                }
            }
            setCameraState(2);
            return;
        } else if (this.adjustMode != 4 && this.adjustMode != 2) {
            if (this.adjustMode == 1) {
                setCameraState(2);
                return;
            }
            return;
        } else if (this.autoSave) {
            return;
        } else {
            // A pending capture task is cancelled and its focus indicator cleared before the
            // preview restarts.
            if (this.captureTask != null) {
                this.captureTask.cancel(true);
                this.focusImage.setBackgroundResource(0);
            }
            this.focusState = 3;
            setCameraState(1);
            // A full reconfigure is needed when anti-shake is on or no camera is open. Otherwise
            // only the preview is restarted, and face detection is restarted too when it was
            // running.
            if (this.antishakeEnabled || this.camera == null) {
                this.previewController.reconfigureCamera(true, false);
                return;
            }
            updateDisplayOrientation();
            this.previewController.reconfigureCamera(false, false);
            if (!this.busy) {
                return;
            }
            if (this.camera == null) {
                return;
            } else {
                this.camera.stopFaceDetection();
                this.camera.startFaceDetection();
            }
        }
    }

    public void rangeRESET(View view) {
    }

    public void resetzoomoptions(View view) {
        // The exposure and focus windows are reset to the full zoom bounds and factor, each only
        // when the camera supports it.
        if (this.meteringAllowed) {
            this.exposureLeft = this.minX;
            this.exposureTop = this.minY;
            this.exposureRight = this.maxX;
            this.bottomBoundA = this.maxY;
            this.exposureFactor = this.zoomFactor;
            this.exposureEnabled = true;
            updateMeteringButton();
        }
        if (isFocusAvailable()) {
            this.focusLeft = this.minX;
            this.focusTop = this.minY;
            this.focusRight = this.maxX;
            this.bottomBoundB = this.maxY;
            this.focusFactor = this.zoomFactor;
            this.focusAreaEnabled = true;
            updateFocusButton();
        }
        this.continuousFocus = true;
        updateZoomButton();
        applyZoomAndFocus(false, false);
    }

    public void save_Picture(View view) {
        if (this.camera != null) {
            Bitmap bitmap2;
            ImageExporter imageExporter;
            switch (this.adjustMode) {
                case 4:
                    // Saving works only in adjust mode 4 with currentMode 6. Otherwise toast 13 is
                    // shown, and the preview is restarted when auto-save and anti-shake are both
                    // on.
                    if (this.currentMode != 6) {
                        showToast(13);
                        if (this.autoSave && this.antishakeEnabled) {
                            this.previewController.reconfigureCamera(true, false);
                        }
                        return;
                    }
                    if (this.captureTask != null) {
                        this.captureTask.cancel(true);
                        this.focusImage.setBackgroundResource(0);
                    }
                    // currentMode is already 6 at this point, so only a positive countN enters
                    // this branch. Clearing filtersEnabled and isRotated first makes
                    // previewPicture(null) take the adjust-mode path and restart the preview, not
                    // the burst path.
                    if ((this.currentMode != 6 && this.currentMode != 8) || this.countN > 0) {
                        this.filtersEnabled = false;
                        this.isRotated = false;
                        previewPicture(null);
                        if (this.currentMode == 6 || this.currentMode == 8) {
                            showToast(15);
                        } else {
                            showToast(13);
                        }
                        this.imageAdjustmentSaving = false;
                        return;
                    }
                    bitmap2 = this.bitmap;
                    // With no captured bitmap there is nothing to write. Toast 14 is shown and the
                    // preview restarts.
                    if (bitmap2 == null) {
                        showToast(14);
                        this.previewController.reconfigureCamera(true, false);
                        this.imageAdjustmentSaving = false;
                        return;
                    }
                    this.statusText2.setText("Saving Image");
                    // The bitmap reference is dropped from the activity before System.gc().
                    // bitmap2 still holds it for the exporter, so only the activity's copy is
                    // released.
                    if (!this.imageAdjustmentSaving) {
                        setCurrentBitmap(null);
                    }
                    System.gc();
                    // During a burst the export is queued in menuItems2 and written later, not
                    // saved now. The A adjustment set is copied only when at least one value
                    // differs from its neutral default (hue 180, gamma 0, the rest 100).
                    if (this.isRotated && !this.imageAdjustmentSaving) {
                        imageExporter = new ImageExporter(bitmap2, this.focusRetries);
                        imageExporter.quality = this.jpegQuality;
                        if (!(this.hue == 180 && this.saturation == 100 && this.brightnessValue == 100 && this.gammaA == 0.0d && this.hueA == 100 && this.greenTone == 100 && this.blueTone == 100)) {
                            imageExporter.flipVertical = this.adjustFlagH;
                            imageExporter.angle = this.hue;
                            imageExporter.width = this.saturation;
                            imageExporter.height = this.brightnessValue;
                            imageExporter.ratio = this.gammaA;
                            imageExporter.maxWidth = this.hueA;
                            imageExporter.maxHeight = this.greenTone;
                            imageExporter.targetSize = this.blueTone;
                            imageExporter.flags = this.presetTintA;
                            imageExporter.mode = this.cropXA;
                            imageExporter.level = this.antibanding;
                            imageExporter.strength = this.colorEffect;
                            imageExporter.dirty = this.gpsEnabled;
                        }
                        imageExporter.enabled = this.flipImage;
                        this.menuItems2.add(imageExporter);
                    } else {
                        imageExporter = new ImageExporter(bitmap2, this.focusRetries);
                        imageExporter.quality = this.jpegQuality;
                        imageExporter.locked = this.imageAdjustmentSaving;
                        imageExporter.enabled = this.flipImage;
                        // For a single save, the B set is used while saving an adjustment outside
                        // review. The A set is used in review, or whenever A is not neutral. With
                        // neither, the exporter keeps its own defaults.
                        if (this.imageAdjustmentSaving && !this.imageAdjustmentReview) {
                            imageExporter.flipVertical = true;
                            imageExporter.angle = this.brightnessB;
                            imageExporter.width = this.contrastB;
                            imageExporter.height = this.lightnessMulti;
                            imageExporter.ratio = this.gammaB;
                            imageExporter.maxWidth = this.hueB;
                            imageExporter.maxHeight = this.presetHueB;
                            imageExporter.targetSize = this.noiseB;
                            imageExporter.flags = this.presetTintB;
                            imageExporter.mode = this.cropXB;
                            imageExporter.level = this.cropYB;
                            imageExporter.strength = this.flagSetB;
                            imageExporter.dirty = this.linkColorToneSetMulti;
                        } else if ((this.imageAdjustmentSaving && this.imageAdjustmentReview) || !(this.hue == 180 && this.saturation == 100 && this.brightnessValue == 100 && this.gammaA == 0.0d && this.hueA == 100 && this.greenTone == 100 && this.blueTone == 100)) {
                            imageExporter.flipVertical = true;
                            imageExporter.angle = this.hue;
                            imageExporter.width = this.saturation;
                            imageExporter.height = this.brightnessValue;
                            imageExporter.ratio = this.gammaA;
                            imageExporter.maxWidth = this.hueA;
                            imageExporter.maxHeight = this.greenTone;
                            imageExporter.targetSize = this.blueTone;
                            imageExporter.flags = this.presetTintA;
                            imageExporter.mode = this.cropXA;
                            imageExporter.level = this.antibanding;
                            imageExporter.strength = this.colorEffect;
                            imageExporter.dirty = this.gpsEnabled;
                        }
                        // A horizontal flip is requested when any of the four current flags
                        // differs from the value recorded in its notified counterpart.
                        if (!(this.flagE == this.notifiedA && this.flagF == this.notifiedB && this.unlockedC == this.notifiedC && this.unlockedD == this.notifiedD)) {
                            imageExporter.flipHorizontal = true;
                        }
                        new SaveImageTask(this, (byte) 0).execute(new ImageExporter[]{imageExporter});
                    }
                    this.captureCount++;
                    if (!this.imageAdjustmentSaving) {
                        if (this.antishakeEnabled) {
                            this.previewController.reconfigureCamera(true, false);
                        } else if (this.isRotated) {
                            // maxFps counts the shots left in the burst. When it reaches 0, the
                            // counter is reset to delaySeconds and every queued export is saved in
                            // order. For example, five queued shots get offsets 0 to 4.
                            this.maxFps--;
                            if (this.maxFps <= 0) {
                                this.multishotButton.setBackgroundResource(R.drawable.multishot5);
                                this.multishotButtonBottom.setBackgroundResource(R.drawable.multishot5);
                                this.maxFps = this.delaySeconds;
                                int i = 0;
                                this.isRotated = false;
                                while (this.menuItems2.size() > 0) {
                                    ((ImageExporter) this.menuItems2.get(0)).offset = i;
                                    new SaveImageTask(this, (byte) 0).execute(new ImageExporter[]{(ImageExporter) this.menuItems2.get(0)});
                                    this.menuItems2.remove(0);
                                    i++;
                                }
                                setCameraState(1);
                            } else {
                                setCameraState(2);
                            }
                            this.multishotButton.setText(Integer.toString(this.maxFps));
                            this.multishotButtonBottom.setText(Integer.toString(this.maxFps));
                        } else {
                            setCameraState(1);
                        }
                    }
                    updateSaveButtons();
                    // imageAdjustmentSaving is cleared on every exit, so a later plain save never
                    // inherits the adjustment-save mode.
                    this.imageAdjustmentSaving = false;
                    return;
                default:
                    break;
            }
        }
        this.imageAdjustmentSaving = false;
    }

    public void slideMenuChangeBottom(View view) {
        slideMenuChangeBottom(view.getId(), false);
    }

    public void slideMenuChangeOverflow(View view) {
        slideMenuChangeOverflow(view.getId(), false);
    }

    public void slideMenuChangeTop(View view) {
        slideMenuChangeTop(view.getId(), false);
    }

    public void slideMenuClose(View view) {
        switch (view.getId()) {
            case R.id.slidemenubottomclose:
                setMenuPanelVisible(false, false);
                break;
            case R.id.slidemenutopclose:
                setMenuPanelVisible(false, true);
                break;
            case R.id.slidemenuimagesettingsclose:
            case R.id.slidemenuenvironmentsettingsclose:
            case R.id.slidemenulargeclose:
            case R.id.slidemenuimageadjustmentclose:
                setTouchOverlay(0);
                break;
            case R.id.slidemenuconfigclose:
                // In menu state 1, closing runs menu action 920 instead of just clearing the
                // overlay.
                if (this.menuState == 1) {
                    handleMenuAction(920);
                    return;
                } else {
                    setTouchOverlay(0);
                    return;
                }
            case R.id.menufullscreenconfigclose:
                // State 3 steps back to state 2 and its list. States 2, 4 and 5 hand off to menu
                // actions 921 to 923. Any other state hides the full-screen config, using GONE so
                // it frees its space.
                if (this.menuState == 3) {
                    this.menuState = 2;
                    this.configFlipper.setDisplayedChild(1);
                    this.menuList.setAdapter(this.bottomMenuAdapter);
                    this.bottomFlipper2.setDisplayedChild(1);
                    return;
                } else if (this.menuState == 2) {
                    handleMenuAction(921);
                    return;
                } else if (this.menuState == 4) {
                    handleMenuAction(922);
                    return;
                } else if (this.menuState == 5) {
                    handleMenuAction(923);
                    return;
                } else {
                    this.fullscreenConfigLayout.setEnabled(false);
                    this.fullscreenConfigLayout.setVisibility(8);
                    return;
                }
            case R.id.helpscreenclose:
                this.helpVisible = false;
                findViewById(R.id.helpScreenLayout).setEnabled(this.helpVisible);
                // INVISIBLE keeps the help layout's space while hiding it.
                findViewById(R.id.helpScreenLayout).setVisibility(4);
                break;
            default:
                break;
        }
    }

    public void switchZoom(View view) {
        this.mediaScanEnabled = !this.mediaScanEnabled;
        refreshOptionsMenu();
    }

    public void whitebalanceLock(View view) {
        if (this.camera != null && this.cameraParameters != null) {
            this.whitebalanceLocked = !this.whitebalanceLocked;
            if (this.whitebalanceLocked) {
                this.adjustButtonB.setBackgroundResource(this.whitebalanceLockIcon);
                this.adjustButtonD.setBackgroundResource(this.whitebalanceLockIcon);
            } else {
                this.adjustButtonB.setBackgroundResource(this.whitebalanceUnlockIcon);
                this.adjustButtonD.setBackgroundResource(this.whitebalanceUnlockIcon);
            }
            // setParameters throws RuntimeException when the camera rejects the change. That case
            // is reported with toast 12.
            this.cameraParameters.setAutoWhiteBalanceLock(this.whitebalanceLocked);
            try {
                this.camera.setParameters(this.cameraParameters);
            } catch (RuntimeException e) {
                showToast(12);
            }
            this.previewController.updateLockButtons();
        }
    }

    public void zoomArea(View view) {
        this.continuousFocus = !this.continuousFocus;
        updateZoomButton();
    }
}
