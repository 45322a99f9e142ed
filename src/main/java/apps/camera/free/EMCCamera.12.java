package apps.camera.free;

import android.app.Activity;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the camera, the preview views and every capture option flag. Zoom, focus and
 * exposure areas are kept twice: as bounds in a 0..1000 space and as pixel rectangles for each
 * view (preview, secondary, alt, front, back).
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
		SeekBar.OnSeekBarChangeListener, SlotAccess {

	private ServiceConnection serviceConnection;
	Camera camera;
	private PreviewFrameCallback previewCallback;
	int backHeight;
	ImageView mainImageView;
	MyZoomSurfaceView mainZoomSurface;
	MyHorizonSurfaceView horizonPreviewFull;
	int previewWidth;
	int previewHeight;
	AnimationDrawable focusAnimation;
	int frontWidth;
	int frontHeight;
	int backWidth;
	SeekBar seekBar;
	private Button settingsButton;
	private TextView statusText;
	private int previewFocusLeft;
	private int previewFocusTop;
	private int previewFocusRight;
	private int previewFocusBottom;
	ImageView previewImage;
	MyZoomSurfaceView secondaryZoomSurface;
	MyHorizonSurfaceView secondaryHorizonSurface;
	int secondaryWidth;
	int secondaryHeight;
	private int secondaryZoomLeft;
	private int secondaryZoomTop;
	private int secondaryZoomRight;
	private int secondaryZoomBottom;
	private int secondaryExposureLeft;
	private int secondaryExposureTop;
	private int secondaryExposureRight;
	private int secondaryExposureBottom;
	int frontZoomLeft;
	int frontZoomTop;
	private int frontZoomRight;
	private int frontZoomBottom;
	int frontZoomWidth;
	int frontZoomHeight;
	int backZoomLeft;
	int backZoomTop;
	private int backZoomRight;
	private int backZoomBottom;
	int backZoomWidth;
	int backZoomHeight;
	private int previewZoomLeft;
	private int previewZoomTop;
	private int previewZoomRight;
	private int previewZoomBottom;
	private int previewExposureLeft;
	private int previewExposureTop;
	private int previewExposureRight;
	private int previewExposureBottom;
	private int altFocusTop;
	private int altFocusRight;
	private int altFocusBottom;
	SurfaceTextureHandler previewController;
	Camera.Parameters cameraParameters;
	private int secondaryFocusLeft;
	private int secondaryFocusTop;
	private int secondaryFocusRight;
	private int secondaryFocusBottom;
	ImageView altImage;
	MyZoomSurfaceView altSurface;
	int altWidth;
	int altHeight;
	private int altZoomLeft;
	private int altZoomTop;
	private int altZoomRight;
	private int altZoomBottom;
	private int altExposureLeft;
	private int altExposureTop;
	private int altExposureRight;
	private int altExposureBottom;
	private int altFocusLeft;
	private ViewFlipper viewFlipper;
	private TextView indicatorText;
	private VerticalSeekBar verticalSeekBar;
	private Button shutterButton;
	Button focusButton;
	ArrayList menuItems;
	private List zoomLabels;
	List aspectRatios;
	TextView menuTitle;
	int currentMode = 7;
	boolean busy = false;
	boolean pending = false;
	boolean waiting = false;
	String pendingMessage = "";
	private int sceneIndex = 1;
	/**
	 * Area bounds span 0..1000 with factor 1.0 meaning the whole frame; resetValues restores
	 * exactly these defaults.
	 */
	private double minX = 0.0;
	private double minY = 0.0;
	private double maxX = 1000.0;
	private double maxY = 1000.0;
	double zoomFactor = 1.0;
	private double exposureLeft = 0.0;
	private double exposureTop = 0.0;
	private double exposureRight = 1000.0;
	private double exposureBottom = 1000.0;
	double exposureFactor = 1.0;
	private double focusLeft = 0.0;
	private double focusTop = 0.0;
	private double focusRight = 1000.0;
	private double focusBottom = 1000.0;
	double focusFactor = 1.0;
	int adjustMode = 1;
	/**
	 * Default 3 matches the state setCameraState falls back to for any unknown focus state.
	 */
	int focusState = 3;
	private boolean advancedOptionEnabled = false;
	private boolean gridLines = true;
	private boolean infoOverlay = true;
	private boolean levelIndicator = false;
	boolean burstEnabled = false;
	private boolean autoFocusEnabled = true;
	boolean faceMode = false;
	boolean detailsAvailable = false;
	boolean adjustAvailable = false;
	private boolean faceOutline = false;
	private boolean actionButtonBottom = false;
	private boolean hintsEnabled = true;
	private boolean blinkMode = true;
	private boolean editMode = false;
	FocusAreaMapper focusAreaMapper = new FocusAreaMapper();
	boolean autoExposureLock = true;
	boolean autoWhiteLock = false;
	private boolean whiteLockAvailable = true;
	boolean antishakeEnabled = true;
	private boolean layoutSwitchable = true;
	boolean mainTextureLayout = true;
	boolean focusReset = false;
	boolean exposureReset = false;
	private boolean flipImage = false;
	private boolean zoomSupported = false;
	int maxZoom = 0;
	int zoomLevel = 0;
	boolean modeZoomMoveRelative = true;
	boolean previewStarted = false;
	boolean pictureTaken = false;
	boolean faceOutlineSupported = false;
	boolean autoFocusSupported = true;
	boolean steadyShot = false;
	private boolean captureLocked = false;
	boolean faceDetectionEnabled = false;
	boolean filtersEnabled = false;
	boolean autoSave = false;
	String lastFocusMessage = "";
	int focusRetries = 0;
	ArrayList faceList = new ArrayList<>();
	boolean resumed = false;
	boolean stopped = false;
	Menu optionsMenu = null;

	private void setDisplayedPage(int page) {
		viewFlipper.setDisplayedChild(page);
	}

	private void updatePreviewCallback() {
		if (camera != null) {
			// preview frames are needed while capturing without antishake, for the exposure lock and for face mode
			if (!antishakeEnabled && adjustMode == 2 || !autoExposureLock || whiteLockAvailable && autoWhiteLock || faceMode) {
				camera.setPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(null);
			}
		}
	}

	/**
	 * Stores the new adjust mode first, then updates buttons and surfaces for it. The preview
	 * callback is recomputed last because its condition reads adjustMode.
	 */
	final void setCameraState(int newAdjustMode) {
		adjustMode = newAdjustMode;
		switch (adjustMode) {
		case 1:
			cancelFocus();
			updateMemoryUsage();
			captureLocked = false;
			shutterButton.setBackgroundResource(R.drawable.preview);
			shutterButton.setClickable(true);
			focusButton.setClickable(true);
			updateSaveButtons();
			focusButton.setEnabled(true);

			// Focus state 1 blocks the focus button, 4 shows failure and 2 animates. Any other
			// value is treated as focused and reset to 3; for example, a state of 0 becomes 3
			// here.
			if (focusState == 1) {
				focusButton.setClickable(false);
				focusButton.setBackgroundResource(R.drawable.focusinactive);
			} else if (focusState == 4) {
				focusButton.setBackgroundResource(R.drawable.focusfailed);
			} else if (focusState == 2) {
				focusButton.setBackgroundResource(R.xml.focusing);
				// The cast only works while the focusing resource inflates to an
				// AnimationDrawable; any other drawable type throws ClassCastException.
				focusAnimation = (AnimationDrawable)focusButton.getBackground();
				focusAnimation.start();
			} else {
				focusButton.setBackgroundResource(R.drawable.focused);
				focusState = 3;
			}
			if (mainTextureLayout) {
				mainZoomSurface.setActive(false);
				horizonPreviewFull.setActive(!burstEnabled);
			} else {
				secondaryZoomSurface.setActive(false);
				if (!burstEnabled) secondaryHorizonSurface.setActive(true); else secondaryHorizonSurface.setActive(false);
			}
			applySettings(0);
			onPrepareOptionsMenu(optionsMenu);
			// Drops the current bitmap before asking for a collection, so the reference is gone
			// when the collector runs.
			setCurrentBitmap((WeakReference) null);
			System.gc();
			focusRetries = 0;
			applyZoomAndFocus(false, false);
			break;
		case 2:
			// With antishake off, steady shot on or focus still running, the shot waits and the
			// shutter shows a wait or cancel animation. Otherwise the picture is taken
			// immediately.
			if (!antishakeEnabled || steadyShot || (focusState == 2)) {
				shutterButton.setClickable(true);
				focusButton.setClickable(false);
				focusButton.setBackgroundResource(R.drawable.saveinactive);
				captureLocked = false;
				updateStatusText();
				// Shutter backgrounds are left untouched when filters are on.
				if (!filtersEnabled) {
					if (focusState == 2) {
						shutterButton.setBackgroundResource(R.xml.preview_wait_focus);
						focusAnimation = (AnimationDrawable)shutterButton.getBackground();
						focusAnimation.start();

					} else if (steadyShot) {
						shutterButton.setBackgroundResource(R.xml.preview_steady_shot);
						focusAnimation = (AnimationDrawable)shutterButton.getBackground();
						focusAnimation.start();
					} else if (!autoSave) {
						shutterButton.setBackgroundResource(R.xml.preview_cancel);
						focusAnimation = (AnimationDrawable)shutterButton.getBackground();
						focusAnimation.start();
					} else {
						shutterButton.setBackgroundResource(R.drawable.preview);
					}
				}
			} else {
				previewController.takePicture();
			}
			break;
		case 3:
			if (!filtersEnabled && !autoSave) {
				shutterButton.setBackgroundResource(R.xml.preview_cancel);
				focusAnimation = (AnimationDrawable)shutterButton.getBackground();
				focusAnimation.start();
				shutterButton.setClickable(false);
			}
			focusButton.setClickable(false);
			focusButton.setBackgroundResource(R.drawable.saveinactive);
			if (steadyShot) onPrepareOptionsMenu(optionsMenu);
			captureLocked = false;
			break;
		case 4:
			if (!filtersEnabled && !autoSave) {
				shutterButton.setBackgroundResource(R.xml.preview_cancel);
				focusAnimation = (AnimationDrawable)shutterButton.getBackground();
				focusAnimation.start();
			}
			shutterButton.setClickable(true);
			// Save buttons are refreshed only when no focus message is pending.
			if (lastFocusMessage.equals("")) {
				updateSaveButtons();
			}
			if (!autoSave && !filtersEnabled) {
				if (mainTextureLayout) {
					mainZoomSurface.setActive(true);
					horizonPreviewFull.setActive(true);
				} else {
					secondaryZoomSurface.setActive(true);
					secondaryHorizonSurface.setActive(true);
				}
			}
			onPrepareOptionsMenu(optionsMenu);
			captureLocked = false;
			// With auto save or filters on, the result is saved at once instead of waiting for the
			// user.
			if (autoSave || filtersEnabled)
				save_Picture(null);
			break;
		default:
			break;
		}
		updatePreviewCallback();
	}

	/**
	 * Copies the current camera parameters and option flags into the menu Setting objects. Nothing
	 * happens when menuItems is null. Types 1 to 4 are skipped while camera or parameters are
	 * null; type 6 checkbox groups are filled regardless.
	 */
	final void refreshSettings() {
		if (menuItems != null) {
			for (int i=0;i<menuItems.size();i++) {
				if (menuItems.get(i) != null && ((Setting)menuItems.get(i)).isAvailable()) {
					if (((Setting)menuItems.get(i)).getType() == 2 && ((Setting)menuItems.get(i)).getItems()!=null && ((Setting)menuItems.get(i)).getItems().size()>0) {
						if (camera != null && cameraParameters != null) {
							String mode = cameraParameters.get( ((Setting)menuItems.get(i)).getParamKey());
							((Setting)menuItems.get(i)).selectValue(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 1 && ((Setting)menuItems.get(i)).getItems()!=null && ((Setting)menuItems.get(i)).getItems().size()>0) {
						if (camera != null && cameraParameters != null) {
							String mode = "";
							switch (((Setting)menuItems.get(i)).getId()) {

							case 4:
								// The scene index comes from the local field, not from the camera
								// parameters.
								mode = Integer.toString(sceneIndex);
								break;
							case 20:
								mode = cameraParameters.getFocusMode();
								// Only auto and macro focus modes count as supporting autofocus;
								// every other mode clears the flag.
								if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
									autoFocusSupported = true;
								} else {
									autoFocusSupported = false;
								}
								break;
							case 21:
								mode = cameraParameters.getFlashMode();
								break;
							case 22:
								mode = cameraParameters.getSceneMode();
								break;
							case 23:
								mode = cameraParameters.getWhiteBalance();
								break;
							case 24:
								mode = cameraParameters.getColorEffect();
								break;
							default: break;
							}
							((Setting)menuItems.get(i)).selectValue(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 4) {
						if (camera != null && cameraParameters != null) {
							String mode = cameraParameters.get( ((Setting)menuItems.get(i)).getParamKey());
							((Setting)menuItems.get(i)).selectValue(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 3) {
						if (camera != null && cameraParameters != null) {
							String mode = "";
							switch (((Setting)menuItems.get(i)).getId()) {
								case 70:
									// The compensation step becomes its decimal text; for example,
									// -2 becomes "-2".
									mode = ""+cameraParameters.getExposureCompensation();
									break;

								default: break;
							}
							((Setting)menuItems.get(i)).selectValue(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 6 && ((Setting)menuItems.get(i)).getItems()!=null && ((Setting)menuItems.get(i)).getItems().size()>0) {
						switch (((Setting)menuItems.get(i)).getId()) {
							case 5:
								// A group needs at least 10 items here, 8 for id 6 and 7 for id 8.
								// Item positions must match the ones readSettings reads back.
								if (((Setting)menuItems.get(i)).getItems().size()>9) {
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked = advancedOptionEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked = gridLines;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked = infoOverlay;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked = levelIndicator;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked = burstEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked = autoFocusEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked = faceMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked = detailsAvailable;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(8)).checked = (adjustAvailable && !detailsAvailable);
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(8)).enabled = !detailsAvailable;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(9)).checked = (faceOutline && faceOutlineSupported);
								}
								break;
							case 6:
								// The filters box shows checked only while antishake is off,
								// matching how readSettings derives filtersEnabled.
								if (((Setting)menuItems.get(i)).getItems().size()>7) {
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked
										= antishakeEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked
										= steadyShot;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked
										= faceDetectionEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked
										= (filtersEnabled && !antishakeEnabled);
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked
										= focusReset;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked
										= exposureReset;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked
										= autoSave;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked
										= flipImage;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).enabled
										= true;
								}
								break;
							case 8:

								// In edit mode the lock, layout and blink items are disabled and
								// shown with forced values. The bottom action button item is only
								// usable while blink mode is off.
								if (((Setting)menuItems.get(i)).getItems().size()>6) {
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked
										= autoExposureLock;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).enabled
										= !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked
										= autoWhiteLock && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).enabled
										= whiteLockAvailable && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked
										= mainTextureLayout || editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).enabled
										= layoutSwitchable && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked
										= modeZoomMoveRelative;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked
										= hintsEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked
									= blinkMode && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).enabled
									= !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked
									= actionButtonBottom && !blinkMode && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).enabled
									= !blinkMode && !editMode;

								}
								break;

							default: break;
						}
					}
				}
			}
			// The reported zoom is clamped into 0..maxZoom before display; with maxZoom 30, a
			// reported 35 shows as 30.
			if (zoomSupported) {
				int zoomTemp = cameraParameters.getZoom();
				if (zoomTemp > maxZoom ) {
					zoomLevel = maxZoom;
				}
				else if (zoomTemp < 0)
					zoomLevel = 0;
				else  zoomLevel = zoomTemp;
				if (zoomLevel <= zoomLabels.size())
					indicatorText.setText("Zoom\n"+zoomLabels.get(zoomLevel)+"%");
				verticalSeekBar.setProgress(zoomLevel);
			}
		}
	}

	// 0 resets all areas, 1 only the zoom area, 2 only the focus area, 3 only the exposure area
	final void resetValues(int i) {
		if (i==0 || i==1) {
			zoomFactor=1.0;
			minX = 0.0;
			minY = 0.0;
			maxX = 1000.0;
			maxY = 1000.0;
			frontZoomLeft = 0;
			frontZoomTop = 0;
			frontZoomRight = frontWidth;
			frontZoomBottom = frontHeight;
			frontZoomWidth = frontWidth;
			frontZoomHeight = frontHeight;
			backZoomLeft = 0;
			backZoomTop = 0;
			backZoomRight = backWidth;
			backZoomBottom = backHeight;
			backZoomWidth = backWidth;
			backZoomHeight = backHeight;

			previewZoomLeft = 0;
			previewZoomTop = 0;
			previewZoomRight = previewWidth;
			previewZoomBottom = previewHeight;

			secondaryZoomLeft = 0;
			secondaryZoomTop = 0;
			secondaryZoomRight = secondaryWidth;
			secondaryZoomBottom = secondaryHeight;

			altZoomLeft = 0;
			altZoomTop = 0;
			altZoomRight = altWidth;
			altZoomBottom = altHeight;
			// Views are only resized while in adjust mode 1; in other modes only the stored bounds
			// are reset.
			if (adjustMode == 1) {
				mainImageView.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
				mainZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
				previewImage.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
				secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
				altImage.setLayoutParams(new FrameLayout.LayoutParams(altWidth,altHeight,Gravity.TOP));
				altSurface.setLayoutParams(new FrameLayout.LayoutParams(altWidth,altHeight,Gravity.TOP));
			}
		}
		if (i==0 || i==2) {
			focusFactor = 1.0;
			focusLeft = 0.0;
			focusTop = 0.0;
			focusRight = 1000.0;
			focusBottom = 1000.0;
			previewFocusLeft = 0;
			previewFocusTop = 0;
			previewFocusRight = previewWidth;
			previewFocusBottom = previewHeight;
			secondaryFocusLeft = 0;
			secondaryFocusTop = 0;
			secondaryFocusRight = secondaryWidth;
			secondaryFocusBottom = secondaryHeight;
			altFocusLeft = 0;
			altFocusTop = 0;
			altFocusRight = altWidth;
			altFocusBottom = altHeight;
		}
		if (i==0 || i==3) {
			exposureFactor = 1.0;
			exposureLeft = 0.0;
			exposureTop = 0.0;
			exposureRight = 1000.0;
			exposureBottom = 1000.0;

			previewExposureLeft = 0;
			previewExposureTop = 0;
			previewExposureRight = previewWidth;
			previewExposureBottom = previewHeight;
			secondaryExposureLeft = 0;
			secondaryExposureTop = 0;
			secondaryExposureRight = secondaryWidth;
			secondaryExposureBottom = secondaryHeight;
			altExposureLeft = 0;
			altExposureTop = 0;
			altExposureRight = altWidth;
			altExposureBottom = altHeight;
		}
	}

	final void resetCamera() {
		Camera temp = camera;
		updateStatusText();
	}

	/**
	 * Clamps the request into range: negative values give 0, and values above maxZoom or the label
	 * count give maxZoom. With maxZoom 20, a request of 25 gives 20.
	 */
	final void setZoom(int zoomLevelTemp) {
		if (zoomSupported) {
			if (zoomLevelTemp <= zoomLabels.size() && zoomLevelTemp <= maxZoom) {
				if (zoomLevelTemp<0) {
					zoomLevel = 0;
				} else zoomLevel = zoomLevelTemp;
			} else {
				zoomLevel = maxZoom;
			}
			// The label updates before the parameters are applied, so it shows the new level even
			// if the camera rejects it.
			indicatorText.setText("Zoom\n"+zoomLabels.get(zoomLevel)+"%");
			if (camera!=null && cameraParameters!=null && zoomSupported && zoomLevel<=maxZoom) {
				cameraParameters.setZoom(zoomLevel);
				// A RuntimeException from setParameters is reported with a toast instead of being
				// passed on.
				try {
					camera.setParameters(cameraParameters);
				} catch (RuntimeException e) {
					showToast(12);
				}
			}
		}
	}

	/**
	 * Reads the type 6 checkbox groups back into the option fields, the reverse of
	 * refreshSettings. Only changes to antishake, exposure lock or layout trigger a camera
	 * reconfigure, and only once per group.
	 */
	private void readSettings() {
		for (int i=0;i<menuItems.size();i++) {
			if (menuItems.get(i) != null && ((Setting)menuItems.get(i)).isAvailable() && ((Setting)menuItems.get(i)).getType()==6) {
				boolean refreshPreview = false;
				boolean changed1;
				switch (((Setting)menuItems.get(i)).getId()) {
				case 5:

					if (((Setting)menuItems.get(i)).getItems().size()>9) {

						advancedOptionEnabled = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked;
						gridLines = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked;
						infoOverlay = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked;
						levelIndicator = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked;
						burstEnabled = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked;
						autoFocusEnabled = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked;
						faceMode = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked;
						detailsAvailable = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked;
						// Adjust stays off while details are on, mirroring the disabled item in
						// refreshSettings.
						adjustAvailable = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(8)).checked && !detailsAvailable);
						faceOutline = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(9)).checked;
					}
					break;

				case 6:
					if (((Setting)menuItems.get(i)).getItems().size()>7) {

						// Each value is compared before it is assigned, so side effects run only
						// on a real change.
						changed1 = !(antishakeEnabled == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked));
						if (changed1) {
							antishakeEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked);
							refreshPreview = true;
						}
						steadyShot = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked);
						changed1 = !(faceDetectionEnabled == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked));
						if (changed1) {
							faceDetectionEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked);
							updateFocusButton();
							updateMeteringButton();
							if (camera!=null) {
								if (faceDetectionEnabled) {
									// Stopping first avoids the exception
									// Camera.startFaceDetection throws when detection is already
									// running.
									camera.stopFaceDetection();
									camera.startFaceDetection();
								} else {
									camera.stopFaceDetection();
									// Clearing the faces before recomputing focus areas keeps
									// stale faces from driving focus.
									faceList.clear();
									updateFocusAreas();
								}
							}
						}
						// Filters take effect only with antishake off, even if their box is
						// checked.
						filtersEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked) && !antishakeEnabled;
						changed1 = !(focusReset == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked));
						if (changed1) {
							focusReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked);
							updateZoomWindow(true, focusReset);
						}
						focusReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked);
						changed1 = !(exposureReset == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked));
						if (changed1) {
							exposureReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked);
							updateZoomWindow(false, exposureReset);
						}
						exposureReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked);
						autoSave = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked);
						flipImage = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked);
					}
					break;

				case 8:
					if (((Setting)menuItems.get(i)).getItems().size()>6) {
						// Edit mode forces the exposure lock on, and the comparison uses the
						// forced value. The layout flag below follows the same rule.
						changed1 = ((((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked) || editMode);
						changed1 = !(autoExposureLock == (changed1));
						if (changed1) {
							autoExposureLock = ((((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked) || editMode);
							refreshPreview = true;
						}
						// Focus is cancelled only when the white balance lock goes from on to off.
						boolean wasWhiteLocked = autoWhiteLock;
						autoWhiteLock = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked && !editMode);
						if (wasWhiteLocked && !autoWhiteLock)
							cancelFocus();
						changed1 = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked || editMode);
						changed1 = !(mainTextureLayout == (changed1));
						if (changed1) {
							mainTextureLayout = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked || editMode);
							refreshPreview = true;
						}
						modeZoomMoveRelative = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked);
						hintsEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked);
						blinkMode = ((((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked) && !editMode);
						// This depends on blinkMode, which must be computed on the line above.
						actionButtonBottom = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked && !blinkMode && !editMode);
					}
					break;

				default:
					break;
				}
				// The reconfigure runs after the whole group is read, so it sees every new flag.
				if (refreshPreview) previewController.reconfigureCamera(true, false);
				onPrepareOptionsMenu(optionsMenu);
			}
		}

	}
}
