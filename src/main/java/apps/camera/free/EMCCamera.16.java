package apps.camera.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener, SlotAccess {
    Camera camera;
    Bitmap bitmap;
    ImageView mainImageView;
    int previewWidth;
    int previewHeight;
    AnimationDrawable focusAnimation;
    private SensorTouchListener menuAdapter2;
    private SeekBar hueSeekBar;
    private SeekBar saturationSeekBar;
    private SeekBar lightnessSeekBar;
    private SeekBar toneMapSeekBar;
    private SeekBar exposureBar;
    private SeekBar blueSeekBar;
    SeekBar seekBar;
    private SeekBar tintBar;
    private SeekBar greenSeekBar;
    private SeekBar toneBlueSeekBar;
    private SeekBar blueSeekBar2;
    ImageView focusImage;
    private SeekBar levelBar;
    private ImageView iaSaveReviewToggleIcon;
    private TextView iaSaveToggleText;
    private TextView statusText;
    private Button adjustButton;
    PreviewController previewController;
    private FocusCallback focusCallback;
    Camera.Parameters cameraParameters;
    ViewFlipper viewFlipper;
    Button focusButton;
    ArrayList menuItems;
    private Button multishotButton;
    private Button multishotButtonBottom;
    private AdjustFilterTask adjustTask;
    List mediaPaths;
    private ListView menuList;
    private LinearLayout fullscreenConfigLayout;
    private ViewFlipper menuFlipper;
    private ViewFlipper configFlipper;
    Button exposureLockButton;
    Button adjustExposureLockButton;
    List aspectRatios;
    ComplexConfigAdapter bottomMenuAdapter;
    ViewFlipper viewFlipper3;
    TextView menuTitle;
    int defaultSpeed = 7;
    int currentSpeed = 7;
    boolean pictureReady = false;
    boolean isCapturing = false;
    private boolean helpVisible = false;
    String extraInfo = "";
    // Image adjustment values of the first stored set
    int hue = 180;
    int saturation = 100;
    int brightnessValue = 100;
    private double presetZoomA = 0.0;
    double gammaA = 0.0;
    int hueA = 100;
    int greenTone = 100;
    int blueTone = 100;
    int presetTintA = 0;
    int cropXA = 0;
    int antibanding = 0;
    // Image adjustment values of the second stored set
    int brightnessB = 180;
    int contrastB = 100;
    int lightnessMulti = 100;
    private double presetZoomB = 0.0;
    double gammaB = 0.0;
    int hueB = 100;
    int presetHueB = 100;
    int noiseB = 100;
    int presetTintB = 0;
    int cropXB = 0;
    int cropYB = 0;
    boolean imageAdjustmentReview = false;
    private boolean imageAdjustmentSaving = false;
    boolean adjustFlagH = false;
    boolean adjustActive = false;
    int colorEffect = 0;
    int flagSetB = 0;
    boolean gpsEnabled = false;
    boolean linkColorToneSetMulti = false;
    int currentMode = 1;
    int focusState = 3;
    SettingsStore settings = new SettingsStore();
    boolean accelerometerActive = true;
    boolean focusAreaEnabled = true;
    boolean flagM = false;
    boolean flagN = false;
    boolean flagO = false;
    boolean continuousFocus2 = true;
    boolean flagW = false;
    private int maxFps = 5;
    boolean flagR = false;
    boolean flagS = false;
    private boolean menuOpen = false;
    private boolean bottomPanelShown = false;
    private int menuState = 0;
    boolean exposureLocked = false;
    private int menuColor = 1;
    /**
     * These drawable ids are all read from row 1 of CursorColumns.drawableIds when the activity is
     * constructed.
     */
    private int exposureLockDrawableOn = CursorColumns.drawableIds[1][5];
    private int accentColor = CursorColumns.drawableIds[1][7];
    private int dimColor = CursorColumns.drawableIds[1][8];
    int lockOnDrawable = CursorColumns.drawableIds[1][9];
    int lockOffDrawable = CursorColumns.drawableIds[1][10];
    private int adjustIconOff = CursorColumns.drawableIds[1][13];
    private int adjustIconOn = CursorColumns.drawableIds[1][14];

    public void exposureLock(View v) {
        // Without an open camera and its parameters the press is ignored and the lock state does
        // not change.
        if ((camera != null) && (cameraParameters != null)) {
            exposureLocked = !exposureLocked;
            if (exposureLocked) {
                exposureLockButton.setBackgroundResource(lockOnDrawable);
                adjustExposureLockButton.setBackgroundResource(lockOnDrawable);
            } else {
                exposureLockButton.setBackgroundResource(lockOffDrawable);
                adjustExposureLockButton.setBackgroundResource(lockOffDrawable);
            }
            cameraParameters.setAutoExposureLock(exposureLocked);
            try {
                // setParameters can throw RuntimeException when the camera rejects the parameters.
                // The failure is shown as a toast, and the new lock flag and icons are kept.
                camera.setParameters(cameraParameters);
            } catch (RuntimeException e) {
                showToast(12);
            }
            PreviewController.refresh(previewController);
        }
    }

    @Override
    public final int getDefault() {
        return exposureLockDrawableOn;
    }

    public void focusArea(View v) {
        if (focusAreaEnabled) {
            focusAreaEnabled = false;
        } else {
            focusAreaEnabled = true;
        }
        updateFocusButton();
    }

    public void focus_Picture(View v) {
        // Autofocus runs only when flagO is set and the mode is 1. Other modes ignore the press.
        if (camera != null && flagO) {
            switch (currentMode) {
                case 1:
                    focusState = 2;
                    if (camera != null) {
                        camera.autoFocus(focusCallback);
                    }
                    focusButton.setBackgroundResource(R.xml.focusing);
                    // The cast needs R.xml.focusing to inflate as an AnimationDrawable. Any other
                    // drawable throws ClassCastException here.
                    focusAnimation = (AnimationDrawable) focusButton.getBackground();
                    focusAnimation.start();
                    break;
                default:
                    break;
            }
        }
    }

    public void helpOpen(View view) {
        helpOpen(view.getId());
    }

    public void iaProgressUpdate(View view) {
        // Each minus or plus button moves its seek bar by one step through the same setter the
        // stored sets use. The value passed can be one below 0 or one above the bar's maximum,
        // because this method does not clamp it.
        switch (view.getId()) {
            case R.id.hueminus: {
                setZoomProgress(true, hueSeekBar.getProgress() - 1);
                break;
            }
            case R.id.hueplus: {
                setZoomProgress(true, hueSeekBar.getProgress() + 1);
                break;
            }
            case R.id.satminus: {
                applyBrightness(true, saturationSeekBar.getProgress() - 1);
                break;
            }
            case R.id.satplus: {
                applyBrightness(true, saturationSeekBar.getProgress() + 1);
                break;
            }
            case R.id.lightnessminus: {
                applySaturation(true, lightnessSeekBar.getProgress() - 1);
                break;
            }
            case R.id.lightnessplus: {
                applySaturation(true, lightnessSeekBar.getProgress() + 1);
                break;
            }
            case R.id.tmminus: {
                setZoomProgress2(true, toneMapSeekBar.getProgress() - 1);
                break;
            }
            case R.id.tmplus: {
                setZoomProgress2(true, toneMapSeekBar.getProgress() + 1);
                break;
            }
            case R.id.trminus: {
                setExposure(true, exposureBar.getProgress() - 1);
                break;
            }
            case R.id.trplus: {
                setExposure(true, exposureBar.getProgress() + 1);
                break;
            }
            case R.id.tgminus: {
                setTintLevel(true, tintBar.getProgress() - 1);
                break;
            }
            case R.id.tgplus: {
                setTintLevel(true, tintBar.getProgress() + 1);
                break;
            }
            case R.id.tbminus: {
                setScale(true, toneBlueSeekBar.getProgress() - 1);
                break;
            }
            case R.id.tbplus: {
                setScale(true, toneBlueSeekBar.getProgress() + 1);
                break;
            }
            default:
                break;
        }
    }

    public void imageadjustmentApply(View view) {
        // imageAdjustmentReview decides which stored set receives the bar values: true writes the
        // first set, false the second.
        if (imageAdjustmentReview) {
            hue = hueSeekBar.getProgress();
            saturation = saturationSeekBar.getProgress();
            brightnessValue = lightnessSeekBar.getProgress();
            presetZoomA = toneMapSeekBar.getProgress();
            DecimalFormat dec = new DecimalFormat("#.#");
            // Progress above 1 maps to a gamma of 1.0 and up in steps of 0.1
            if (presetZoomA <= 1) {
                gammaA = presetZoomA;
            } else {
                // Formatting to "#.#" and parsing back rounds the result to one decimal: progress
                // 2 gives 0.2 - 0.1 + 1 = 1.1, and progress 10 gives 1.9. Progress 0 and 1 are
                // stored unchanged.
                gammaA = Double.valueOf(dec.format(presetZoomA / 10 - 0.1 + 1));
            }
            hueA = exposureBar.getProgress();
            greenTone = tintBar.getProgress();
            blueTone = toneBlueSeekBar.getProgress();
            presetTintA = blueSeekBar.getProgress();
            cropXA = greenSeekBar.getProgress();
            antibanding = blueSeekBar2.getProgress();
            colorEffect = levelBar.getProgress();
        } else {
            brightnessB = hueSeekBar.getProgress();
            contrastB = saturationSeekBar.getProgress();
            lightnessMulti = lightnessSeekBar.getProgress();
            presetZoomB = toneMapSeekBar.getProgress();
            DecimalFormat dec = new DecimalFormat("#.#");
            if (presetZoomB <= 1) {
                gammaB = presetZoomB;
            } else {
                gammaB = Double.valueOf(dec.format(presetZoomB / 10 - 0.1 + 1));
            }
            hueB = exposureBar.getProgress();
            presetHueB = tintBar.getProgress();
            noiseB = toneBlueSeekBar.getProgress();
            presetTintB = blueSeekBar.getProgress();
            cropXB = greenSeekBar.getProgress();
            cropYB = blueSeekBar2.getProgress();
            flagSetB = levelBar.getProgress();
        }

        updateInfoText("");

        selectImageAdjust();
    }

    public void imageadjustmentReset(View view) {
        restorePresets(false);
    }

    public void imageadjustmentReview(View view) {
        // Turning adjustment preview off clears adjustFlagH, puts back the unadjusted bitmap
        // scaled to the preview size in mode 4, and stops a running adjustment task. Turning it on
        // starts a new adjustment.
        adjustActive = !adjustActive;
        findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustActive ? adjustIconOn : adjustIconOff);
        if (!adjustActive) {
            adjustFlagH = false;
            if (currentMode == 4 && bitmap != null) {
                mainImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, previewWidth, previewHeight, true));
            }
            // Only a task that is running and not yet cancelled gets cancelled, with interruption
            // allowed. setBackgroundResource(0) removes the focusImage background.
            if (adjustTask != null && adjustTask.getStatus() == AsyncTask.Status.RUNNING && !adjustTask.isCancelled()) {
                focusImage.setBackgroundResource(0);
                adjustTask.cancel(true);
            }
        } else {
            selectImageAdjust();
        }
    }

    public void imageadjustmentSave(View view) {
        imageAdjustmentSaving = true;
        save_Picture(null);
    }

    public void imageadjustmentSave_Review(View view) {
        // A null view only refreshes the panel without switching the stored set
        if (view != null) {
            imageAdjustmentReview = !imageAdjustmentReview;
        }
        iaSaveReviewToggleIcon.setBackgroundResource(imageAdjustmentReview ? accentColor : dimColor);
        // The adjust button shows the link flag of the set on display: gpsEnabled for the first
        // set, linkColorToneSetMulti for the second.
        adjustButton.setBackgroundResource(((imageAdjustmentReview && gpsEnabled) || (!imageAdjustmentReview && linkColorToneSetMulti)) ? adjustIconOn : adjustIconOff);
        // The label of the active set is bold, black and size 9, and the other is plain, white and
        // size 6.
        if (imageAdjustmentReview) {
            iaSaveToggleText.setTypeface(null, Typeface.BOLD);
            iaSaveToggleText.setTextColor(Color.BLACK);
            iaSaveToggleText.setTextSize(9);
            statusText.setTypeface(null, Typeface.NORMAL);
            statusText.setTextColor(Color.WHITE);
            statusText.setTextSize(6);
        } else {
            iaSaveToggleText.setTypeface(null, Typeface.NORMAL);
            iaSaveToggleText.setTextColor(Color.WHITE);
            iaSaveToggleText.setTextSize(6);
            statusText.setTypeface(null, Typeface.BOLD);
            statusText.setTextColor(Color.BLACK);
            statusText.setTextSize(9);
        }

        // Loads the stored set into the bars through the same setters. presetZoomA and presetZoomB
        // are only ever assigned bar progress, so the int cast loses nothing.
        if (imageAdjustmentReview) {
            this.setZoomProgress(true, hue);
            this.applyBrightness(true, saturation);
            this.applySaturation(true, brightnessValue);
            this.setZoomProgress2(true, (int) presetZoomA);
            this.setExposure(true, hueA);
            this.setTintLevel(true, greenTone);
            this.setScale(true, blueTone);
            this.setSaturation(true, presetTintA);
            this.setSecondLevel(true, cropXA);
            this.setThirdLevel(true, antibanding);
            this.setLevelPercent(true, colorEffect);
        } else {
            this.setZoomProgress(true, brightnessB);
            this.applyBrightness(true, contrastB);
            this.applySaturation(true, lightnessMulti);
            this.setZoomProgress2(true, (int) presetZoomB);
            this.setExposure(true, hueB);
            this.setTintLevel(true, presetHueB);
            this.setScale(true, noiseB);
            this.setSaturation(true, presetTintB);
            this.setSecondLevel(true, cropXB);
            this.setThirdLevel(true, cropYB);
            this.setLevelPercent(true, flagSetB);
        }

        updateInfoText("");

        // The preview is recomputed only while adjustment preview is on.
        if (adjustActive) {
            selectImageAdjust();
        }
    }

    public void lightMetering(View view) {
        accelerometerActive = !accelerometerActive;
        updateMeteringButton();
    }

    public void linkTone(View view) {
        // Toggles the link flag of the set currently displayed, matching the adjust button state
        // set in imageadjustmentSave_Review.
        if (imageAdjustmentReview) {
            gpsEnabled = !gpsEnabled;
        } else {
            linkColorToneSetMulti = !linkColorToneSetMulti;
        }

        updateColorPreview();
    }

    public void multishot_Multiplier(View view) {
        // Without flagW the press changes nothing.
        if (flagW) {
            // Cycles through 5, 10, 15, 20, 25
            if (maxFps < 25) {
                maxFps += 5;
            } else {
                maxFps = 5;
            }
            multishotButton.setText(Integer.toString(maxFps));
            multishotButtonBottom.setText(Integer.toString(maxFps));
        }
    }

    /**
     * Only the slidemenuconfignonebutton view triggers setRange(0, true). Other views are ignored.
     */
    public void notificationConfigNone(View view) {
        if (view.getId() == R.id.slidemenuconfignonebutton) {
            setRange(0, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The superclass sees the result only when handleVerifyResult returns true.
        if (handleVerifyResult(requestCode, resultCode, imageReturnedIntent)) {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // menuState is reset to 0 only when this flag ends up false. That happens in states 2, 4
        // and 5 and in every state not handled below, while state 3 keeps its step back to 2.
        boolean resetMenuState = true;
        boolean finishActivity;
        // An open help screen is closed first, and that press never finishes the activity.
        if (helpVisible) {
            helpVisible = !helpVisible;
            findViewById(R.id.helpScreenLayout).setEnabled(helpVisible);
            findViewById(R.id.helpScreenLayout).setVisibility(View.INVISIBLE);
            finishActivity = false;
        } else {
            // This is decided before the panels are hidden, so a press that closes a menu or the
            // bottom panel does not also leave the activity.
            finishActivity = !menuOpen && !bottomPanelShown;
            setMenuPanelVisible(false, true);
            setMenuPanelVisible(false, false);
            setTouchOverlay(0);
            if (viewFlipper3.getDisplayedChild() != 0) {
                finishActivity = false;
            }
            if (menuState != 0) {
                finishActivity = false;
            }
            // State 1 also reaches the final else below, so the configuration layout is hidden and
            // menuState returns to 0.
            if (menuState == 1) {
                handleMenuAction(920);
            }
            // Step back one menu level, or close the configuration layout
            if (menuState == 3) {
                menuState = 2;
                menuFlipper.setDisplayedChild(1);
                menuList.setAdapter(menuAdapter2);
                configFlipper.setDisplayedChild(1);
            } else if (menuState == 2) {
                handleMenuAction(921);
                resetMenuState = false;
            } else if (menuState == 4) {
                handleMenuAction(922);
                resetMenuState = false;
            } else if (menuState == 5) {
                handleMenuAction(923);
                resetMenuState = false;
            } else {
                fullscreenConfigLayout.setEnabled(false);
                fullscreenConfigLayout.setVisibility(View.GONE);
                resetMenuState = false;
            }
            if (!resetMenuState) {
                menuState = 0;
            }
        }
        if (finishActivity) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean refresh = false;
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.cameraback:
                handleMenuAction(902);
                break;
            case R.id.camerafront:
                handleMenuAction(901);
                break;
            // The colors map to 0 through 7. Each one sets refresh so that resetSettings runs once
            // after the switch.
            case R.id.menucolornone:
                menuColor = 0;
                refresh = true;
                break;
            case R.id.menucolorblank:
                menuColor = 1;
                refresh = true;
                break;
            case R.id.menucolorblue:
                menuColor = 2;
                refresh = true;
                break;
            case R.id.menucolorgreen:
                menuColor = 3;
                refresh = true;
                break;
            case R.id.menucolororange:
                menuColor = 4;
                refresh = true;
                break;
            case R.id.menucolorpink:
                menuColor = 5;
                refresh = true;
                break;
            case R.id.menucolorpurple:
                menuColor = 6;
                refresh = true;
                break;
            case R.id.menucolorred:
                menuColor = 7;
                refresh = true;
                break;
            case R.id.menucustomsettingsgroup: {
                // Opening the submenu is posted to this thread's Handler with no delay, so it runs
                // after this callback returns rather than inside it.
                new Handler().postDelayed(new SettingConfigMenuOpener(this), 0L);
                break;
            }
            case R.id.menuenvironmentsetupgroup: {
                new Handler().postDelayed(new EnvironmentSetupMenuOpener(this), 0L);
                break;
            }
            case R.id.menuloaddefault: {
                new Handler().postDelayed(new LoadDefaultSureMenuOpener(this), 0L);
                break;
            }
            case R.id.buttonplacement:
                handleMenuAction(920);
                break;
            case R.id.menuconfigurebgcolor: {
                new Handler().postDelayed(new ColorMenuOpener(this), 0L);
                break;
            }
            case R.id.menusaveenvironment:
                handleMenuAction(929);
                break;
            case R.id.loaddefaultsure: {
                new Handler().postDelayed(new LoadDefaultSureMenu2Opener(this), 0L);
                break;
            }
            case R.id.loaddefaultsureno:
            case R.id.loaddefaultsureno2:
                showToast(10);
                break;
            case R.id.loaddefaultsure2:
                handleMenuAction(925);
                break;
            case R.id.camerasubmenu: {
                new Handler().postDelayed(new CameraSubmenuOpener(this), 0L);
                break;
            }
            case R.id.overflowsubmenu:
                handleMenuAction(910);
                break;
            case R.id.menusetupsubmenu: {
                new Handler().postDelayed(new MenuSetupSubmenuOpener(this), 0L);
                break;
            }
            case R.id.helpmenu:
                helpOpen(item.getItemId());
                break;
            case R.id.upgrademenu: {
                new Handler().postDelayed(new UpgradeMenuOpener(this), 0L);
                break;
            }
            case R.id.menuconfigure:
                handleMenuAction(921);
                break;
            case R.id.menuconfigurecustomgroup:
                handleMenuAction(922);
                break;
            case R.id.menuconfigurecustomrange:
                handleMenuAction(923);
                break;
            case R.id.menusavecustom:
                handleMenuAction(927);
                break;
            case R.id.menuloadsaved:
                handleMenuAction(926);
                break;
            case R.id.validatelicenseid:
                handleMenuAction(931);
                break;
            case R.id.purchaselicenseid:
                handleMenuAction(932);
                break;
            case R.id.purchaceiawmaddonid:
                handleMenuAction(934);
                break;
            case R.id.purchaceprocaidsaddonid:
                handleMenuAction(935);
                break;
            case R.id.purchacecustmenuaddonid:
                handleMenuAction(936);
                break;
            case R.id.purchaceenvaddonid:
                handleMenuAction(937);
                break;
            default:
                // Unhandled items return false so that normal context menu processing can continue
                // elsewhere.
                result = false;
                break;
        }
        if (refresh) {
            resetSettings();
        }

        return result;
    }
}
