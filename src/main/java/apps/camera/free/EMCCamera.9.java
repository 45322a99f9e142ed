package apps.camera.free;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Debug;
import android.view.Display;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import emc.apps.camera.crypto.KeyEncryptor;
import ext.lib.core.base.CameraController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class EMCCamera extends Activity implements
		MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener, SlotAccess {

	/**
	 * Index 9 gives mode 22. Any other index outside init gives mode 18 and rebuilds the menu,
	 * including index 8, so mode 20 survives only when isInit is true.
	 */
	private void setMode(int index, boolean isInit){
		int mode = 0;
		if (index == 8) {
			mode = 20;
		}
		if (index == 9) {
			mode = 22;
		} else if (!isInit) {
			mode = 18;
			rebuildItems(true);
			refreshSlideMenu();
		}
		countM = mode;
		// countM is stored even when it is 0, but only a non-zero mode shows the error and the
		// toast.
		if (mode != 0) {
			showErrorMessage();
			showToast(mode);
		}
	}
	
	private String[] chooseRandomStrings(boolean activation) {
		KeyEncryptor encryptor = new KeyEncryptor(
				CameraConstants.StatusKey, getPackageName(),
				getDeviceIdentifier());
		Random rand = new Random();
		int chosen = rand.nextInt(4);
		String[] returnArray = { "", "", "", "", "" };
		// No breaks: every handler from the chosen one onward fills the array
		switch (chosen) {
		case 0:
			CameraConstants.fillStrings(returnArray,
					this, activation);
		case 1:
			PayloadHandler.handlePayload(returnArray, this,
					activation);
		case 2:
			StringInjector.injectStrings(returnArray, this,
					activation);
		case 3:
			CompressionUtils.decompressContent(returnArray, this, activation);
			break;
		default:
			break;
		}
		// Applied to all five slots after the handlers and before the slice below.
		DataHolder holder = new DataHolder();
		holder.getCurrent().apply(returnArray, this);
		// Keeps one fifth of the first string, starting at the chosen slot. With length 100 and
		// chosen 2, that is characters 40..59. chosen is at most 3, so the end is at most 4/5 of
		// the length and stays in range.
		if (!activation) {

			returnArray[0] = returnArray[0].substring(
					chosen * (returnArray[0].length() / 5),
					chosen * (returnArray[0].length() / 5)
							+ ((returnArray[0].length() / 5)));

		}

		return returnArray;
	}


	/**
	 * Progress outside 0..max is ignored, but the label is still refreshed and the bar's actual
	 * progress is returned. The label shows progress minus 100, so 130 reads "30%", followed by "
	 * / n%" when the second bar is above 0.
	 */
	private int setExposure(boolean isNew, int exposureProgress) {
		if (isNew) {
			if (exposureProgress >= 0
					&& exposureProgress <= exposureBar.getMax()) {
				exposureBar.setProgress(exposureProgress);
			}
		}
		exposureLabel.setText(Integer.toString(exposureBar.getProgress() - 100)
				+ "%" + ((blueSeekBar.getProgress() > 0) ? (" / " + blueSeekBar
				.getProgress() + "%") : ""));
		return exposureBar.getProgress();
	}

	

	/**
	 * Returns the key of the first available item with this id, or "" if there is none.
	 */
	private String getSelectedLabel(int identifier) {
		for (int i = 0; i < menuItems.size(); i++) {
			if (((Setting) menuItems.get(i)).getId() == identifier
					&& ((Setting) menuItems.get(i)).isAvailable()) {
				return ((Setting) menuItems.get(i)).getKey();
			}
		}
		return "";
	}


	/**
	 * Same label as setExposure. Unlike it, this also calls refreshAdjustments.
	 */
	private int setSaturation(boolean isNew, int saturationProgress) {
		if (isNew) {
			if (saturationProgress >= 0
					&& saturationProgress <= blueSeekBar.getMax()) {
				blueSeekBar.setProgress(saturationProgress);
			}
		}
		exposureLabel.setText(Integer.toString(exposureBar.getProgress() - 100)
				+ "%" + ((blueSeekBar.getProgress() > 0) ? (" / " + blueSeekBar
				.getProgress() + "%") : ""));
		refreshAdjustments();
		return blueSeekBar.getProgress();
	}

	private void updateItemParam(int identifier) {
		// Only the first item with a matching id is reloaded.
		for (int i = 0; i < menuItems.size(); i++) {
			if (((Setting) menuItems.get(i)).getId() == identifier) {
				((Setting) menuItems.get(i)).loadFromParameters(cameraParameters);
				break;
			}
		}
	}

	private int setTintLevel(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0 && tintProgress <= tintBar.getMax()) {
				tintBar.setProgress(tintProgress);
			}
		}
		tintLabel.setText(Integer.toString(tintBar.getProgress() - 100) + "%"
				+ ((greenSeekBar.getProgress() > 0) ? (" / " + greenSeekBar
				.getProgress() + "%") : ""));
		return tintBar.getProgress();
	}

	/**
	 * Only ids 40..49 of type 2 are rebuilt. The choices come from the comma-separated value under
	 * getParamValue(). Nothing changes if that value is empty, the current setting is null, or
	 * filtering leaves no options.
	 */
	private void rebuildChoices(int identifier) {
		if (camera != null && cameraParameters != null && identifier >= 40
				&& identifier <= 49) {
			for (int i = 0; i < menuItems.size(); i++) {
				if (((Setting) menuItems.get(i)).getId() == identifier
						&& ((Setting) menuItems.get(i)).getType() == 2) {
					if (camera != null) {
						String key = ((Setting) menuItems.get(i)).getParamKey();
						String valueKey = ((Setting) menuItems.get(i))
								.getParamValue();
						String options = cameraParameters.get(valueKey);
						if (options == null || options.equals("")) {
							// Pass
						} else {
							String[] optionKeys = options.split(",");
							String optionLabel = ((Setting) menuItems.get(i))
									.getKey();
							String currentSetting = cameraParameters.get(key);
							List<String> optionsList = new ArrayList<String>(
									Arrays.asList(optionKeys));
							CameraConstants.filterStrings(optionsList,
									currentSetting);
							if (currentSetting != null) {
								if (optionsList.size() == 0) {
									// Pass
								} else {
									ArrayList<ConfigItem> items = new ArrayList<ConfigItem>();
									for (int j = 0; j < optionsList.size(); j++) {
										// Each option is both title and value, and j is its
										// position in the filtered list.
										items.add(new ConfigItem(
												optionsList.get(j),
												optionsList.get(j), j, ""));
									}
									ListSettingAdapter newitem = new ListSettingAdapter(
											this, optionLabel, items,
											identifier, key, valueKey);
									// Remove then add at the same index keeps the menu order and
									// size, so the outer loop's index stays valid.
									menuItems.remove(i);
									newitem.setListener(this);
									newitem.setEnabled(true);
									menuItems.add(i, newitem);

								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Shares the tint label with setTintLevel. Only this one calls refreshAdjustments.
	 */
	private int setSecondLevel(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0
					&& tintProgress <= greenSeekBar.getMax()) {
				greenSeekBar.setProgress(tintProgress);
			}
		}
		tintLabel.setText(Integer.toString(tintBar.getProgress() - 100) + "%"
				+ ((greenSeekBar.getProgress() > 0) ? (" / " + greenSeekBar
				.getProgress() + "%") : ""));
		refreshAdjustments();
		return greenSeekBar.getProgress();
	}

	private void showParameters() {
		String params = (camera != null) ? camera.getParameters().flatten()
				: "";
		// The flattened parameters are ";"-separated entries. Entries starting with an excluded
		// prefix are dropped.
		String[] info = params.split(";");
		List<String> list = new ArrayList<String>(Arrays.asList(info));
		CameraConstants.filterStrings(list, "");
		boolean flag = false;
		String content = "";
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < CameraConstants.excludedPrefixes.length; j++) {
				if (list.get(i).startsWith(CameraConstants.excludedPrefixes[j])) {
					flag = true;
					break;
				}
			}
			if (flag == false) {
				content += (list.get(i) + "\n");
			}
			// Reset for each entry, so one excluded entry does not hide the ones after it.
			flag = false;
		}
		parametersView.setText(content);
	}

	private void applySettings(int identifier) {
		if (camera != null && cameraParameters != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				if (menuItems.get(i) != null && ((Setting) menuItems.get(i)).isAvailable()) {
					if (identifier == 0
							|| identifier == ((Setting) menuItems.get(i)).getId()) {

						// This tests the argument, not the item id, so the scene branch runs only
						// when called with 4, never on an apply-all pass. The selected key must
						// parse as an int, or parseInt throws NumberFormatException.
						if (identifier == 4){
							sceneIndex = Integer.parseInt(((Setting) menuItems.get(i)).getSelectedKey());
							applyCursorSettings();
							refreshSettings();
							onPrepareOptionsMenu(optionsMenu);
							applyZoomAndFocus(false, false);
						}
						else if (((Setting) menuItems.get(i)).getType() == 3) {
							switch (((Setting) menuItems.get(i)).getId()) {
							case 70:
								cameraParameters
										.setExposureCompensation(((Setting) menuItems
												.get(i)).getSelection());
								
								break;
							default:
								break;
							}
						} else if (((Setting) menuItems.get(i)).getType() == 4) {
							cameraParameters
									.set(((Setting) menuItems.get(i)).getParamKey(),
											((Setting) menuItems.get(i))
													.getSelection());
						} else if (((Setting) menuItems.get(i)).getItems() == null
								|| ((Setting) menuItems.get(i)).getItems().size() <= 0) {
							// Pass
						} else {
							// An out-of-range selection leaves the value as "" and it is still
							// written to the parameters.
							String paramValue1 = "";
							if (((Setting) menuItems.get(i)).getSelection() >= 0
									&& ((Setting) menuItems.get(i))
											.getSelection() < ((Setting) menuItems
										.get(i)).getItems().size()) {
								paramValue1 = ((ConfigItem) ((Setting) menuItems.get(i))
										.getItems().get(
												((Setting) menuItems.get(i))
														.getSelection())).value;
							}
							if (((Setting) menuItems.get(i)).getType() == 2) {
								cameraParameters.set(
										((Setting) menuItems.get(i))
												.getParamKey(), paramValue1);
							} else if (((Setting) menuItems.get(i)).getType() == 1) {
								switch (((Setting) menuItems.get(i)).getId()) {
								case 20:
									cameraParameters.setFocusMode(paramValue1);

									break;
								case 21:
									cameraParameters.setFlashMode(paramValue1);

									break;
								case 22:
									cameraParameters.setSceneMode(paramValue1);

									break;
								case 23:
									cameraParameters.setWhiteBalance(paramValue1);

									break;
								case 24:
									cameraParameters.setColorEffect(paramValue1);

									break;
								default:
									break;
								}
							}
						}

					}
				}
			}
			if (zoomSupported) {
				if (zoomLevel <= maxZoom) {
					cameraParameters.setZoom(zoomLevel);
				}

			}
			// Clamps quality into 50..100: 30 becomes 50, 120 becomes 100.
			if (jpegQuality >= 50 && jpegQuality <= 100) {
				cameraParameters.setJpegQuality(jpegQuality);
			} else {
				if (jpegQuality < 50) {
					cameraParameters.setJpegQuality(50);
				} else {
					cameraParameters.setJpegQuality(100);
				}
			}

			
			int camNumber = cameraFacing;
			if (camera != null) {
				// A rejected parameter set only shows toast 12. The preview refresh and camera
				// reset below still run.
				try {
					camera.setParameters(cameraParameters);
				} catch (RuntimeException ex) {
					showToast(12);
				}

			}
			previewController.refresh();
			resetCamera();
		}
	}

	/**
	 * A position not listed leaves the title empty, so nothing is loaded, but the options menu is
	 * still refreshed.
	 */
	private void helpOpen(int position) {
		String helpTitle = "";
		switch (position) {
		case R.id.helpscreenlink1:
			helpVisible = true;
			helpTitle = "file:///android_asset/help.html";
			break;
		case R.id.helpscreenlink11:
			helpVisible = true;
			helpTitle = "file:///android_asset/imageadjustment.html";
			break;
		case R.id.helpscreenlink9:
			helpVisible = true;
			helpTitle = "file:///android_asset/generalcontrol.html";
			break;
		case R.id.helpscreenlink10:
			helpVisible = true;
			helpTitle = "file:///android_asset/troubleshooting.html";
			break;
		case R.id.helpscreenlink2:
			helpVisible = true;
			helpTitle = "file:///android_asset/viewoptions.html";
			break;
		case R.id.helpscreenlink3:
			helpVisible = true;
			helpTitle = "file:///android_asset/modeoptions.html";
			break;
		case R.id.helpscreenlink4:
			helpVisible = true;
			helpTitle = "file:///android_asset/interfacesettings.html";
			break;
		case R.id.helpscreenlink5:
			helpVisible = true;
			helpTitle = "file:///android_asset/imagesettings.html";
			break;
		case R.id.helpscreenlink6:
			helpVisible = true;
			helpTitle = "file:///android_asset/menucontrol.html";
			break;
		case R.id.helpscreenlink7:
			helpVisible = true;
			helpTitle = "file:///android_asset/customparameters.html";
			break;
		case R.id.help:
		case R.id.helpmenu:
		case R.id.helpbottom:
			helpVisible = true;
			// Menu states 2 and 3 share one page, and 4 and 5 share another. Any other state falls
			// back to the main help page.
			if (menuState == 1) {
				helpTitle = "file:///android_asset/help.html";
			} else if (menuState == 2) {
				helpTitle = "file:///android_asset/menucontrol.html";
			} else if (menuState == 3) {
				helpTitle = "file:///android_asset/menucontrol.html";
			} else if (menuState == 4) {
				helpTitle = "file:///android_asset/customparameters.html";
			} else if (menuState == 5) {
				helpTitle = "file:///android_asset/customparameters.html";
			} else {
				helpTitle = "file:///android_asset/help.html";
			}
			break;
		case R.id.helpscreenlink8:
			helpVisible = true;
			helpTitle = "file:///android_asset/environmentsettings.html";
			break;
		}
		if (!helpTitle.isEmpty()) {
			helpScreenText.loadUrl(helpTitle);
		}
		onPrepareOptionsMenu(optionsMenu);
	}

	private int setScale(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0 && tintProgress <= toneBlueSeekBar.getMax()) {
				toneBlueSeekBar.setProgress(tintProgress);
			}
		}
		scaleLabel.setText(Integer.toString(toneBlueSeekBar.getProgress() - 100)
				+ "%"
				+ ((blueSeekBar2.getProgress() > 0) ? (" / " + blueSeekBar2
						.getProgress() + "%") : ""));
		return toneBlueSeekBar.getProgress();
	}

	/**
	 * A running preview task is cancelled first, then polled up to 10 times at 10 ms each, about
	 * 100 ms, before the orientation changes.
	 */
	final void updateDisplayOrientation() {
		if (previewCallback != null && previewCallback.previewTask != null
				&& previewCallback.previewTask.getStatus() == AsyncTask.Status.RUNNING) {
			previewCallback.previewTask.cancel(true);
			int waitTimes = 10;
			while (!previewCallback.previewTask.isCancelled()
					&& waitTimes > 0) {
				waitTimes--;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Orientation is only computed when cameraFacing is non-zero.
		if (cameraFacing != 0) {
			Camera.getCameraInfo(cameraId, info);
			Display display = this.getWindowManager().getDefaultDisplay();
			int rotation = display.getRotation();
			int degrees = 0;
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}
			// Stores the Surface constant (0..3), not degrees.
			displayRotation = rotation;
			int result;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Front camera: sensor 270 with display 90 gives (270+90)%360 = 0, mirrored to 0.
				// Back camera: sensor 90 with display 0 gives 90.
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360; // compensate the mirror
			} else { // back-facing
				result = (info.orientation - degrees + 360) % 360;
			}
			// Any non-zero display rotation counts as flipped.
			if (result == 0) {
				isFlipped = false;
			} else {
				isFlipped = true;
			}
			if (camera != null) {
				camera.setDisplayOrientation(result);
			}
		}
	}

	final void showPictureSize(int position){
		// position must be below mediaPaths.size(). aspectRatios is indexed the same way, and 1
		// means 16:9; anything else shows 4:3.
		if(mediaPaths != null && mediaPaths.size() > position){
			String ar = "AR 4:3";
			if(((Integer) aspectRatios.get(position)) == 1){
				ar = "AR 16:9";
			}
			picSizeValue.setText(((Camera.Size) mediaPaths.get(position)).width + "X" + ((Camera.Size) mediaPaths.get(position)).height + "\n" + "("+ ar +")");
			seekBar.setProgress(position);
		}		
	}

	/**
	 * Shares the scale label with setScale. Only this one calls refreshAdjustments.
	 */
	private int setThirdLevel(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0
					&& tintProgress <= blueSeekBar2.getMax()) {
				blueSeekBar2.setProgress(tintProgress);
			}
		}
		scaleLabel.setText(Integer.toString(toneBlueSeekBar.getProgress() - 100)
				+ "%"
				+ ((blueSeekBar2.getProgress() > 0) ? (" / " + blueSeekBar2
						.getProgress() + "%") : ""));
		refreshAdjustments();
		return blueSeekBar2.getProgress();
	}

	final void updateMemoryUsage(){
		// Used memory is the native heap plus the Java heap in use. The free figure is maxMemory
		// minus that.
		memoryNow = Debug.getNativeHeapAllocatedSize()
				+ Runtime.getRuntime().totalMemory()
				- Runtime.getRuntime().freeMemory();
		memoryFree = maxMemory - memoryNow;
		memoryText = String.valueOf(memoryFree); 
	}

	final void setQualityStep(int progress) {
		// Steps of 10 from 50: progress 3 gives 80. Progress 6 or more would pass 100 and is
		// ignored.
		int value = progress * 10 + 50;
		if (value <= 100) {
			exposureLabel2.setText(Integer.toString(value));
			jpegQualitySeekBar.setProgress(progress);
		}
	}

	private int setLevelPercent(boolean isNew, int levelPercent) {
		if (isNew) {
			if (levelPercent >= 0
					&& levelPercent <= levelBar.getMax()) {
				levelBar.setProgress(levelPercent);
			}
		}
		levelLabel.setText(Integer.toString(levelBar.getProgress()) + "%");
		refreshAdjustments();
		return levelBar.getProgress();
	}
	
	final void updateStatusText(){
		// adjustMode 4 shows only the focus message, file name and sizes, and only when the
		// message or the name is non-empty.
		if(adjustMode != 4){
			String finaltxt ="";
			if(!cameraLabel.equals("")){
				finaltxt += "Camera" + " - " + cameraLabel;
			}
			if(!modeLabel.equals("")){
				finaltxt += " : " + "Mode Preview" + " - " + modeLabel;
			}
			if(!captureMode.equals("")){
				finaltxt += " : " + "Mode Capture" + " - " + captureMode;
			}
			// antishakeEnabled picks which stored path is shown as the max picture size.
			if(antishakeEnabled){
				finaltxt += " : " + "Max Picture Size" + " - " + lastSavedPath;
			}
			else{
				finaltxt += " : " + "Max Picture Size" + " - " + lastImagePath;
			}
			
			finaltxt += " : " + "JPEG Quality" + " - " + jpegQuality;
			
			if(!currentCameraLabel.equals("")){
				finaltxt += " : " + "Zoom Picture Size" + " - " + currentCameraLabel;
			}
			if (camera != null) {
				float[] distances = new float[3] ;
				camera.getParameters().getFocusDistances(distances);
				finaltxt += " : " + "Focus Distance (Near, Optimal, Far (M))" + " - " + distances[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX] + ", " + distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX] + ", " + distances[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX];
				if(faceOutline){
					focalDistanceView.setDistances(distances[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX],distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX],distances[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX]);
					focalDistanceView.invalidate();
				}
			}
			
			
			
			if(flagN){
				finaltxt += " : " + "Light Levels" + " - " + lightLevel + " " + "Lux";
			}
			for (int i = 0; i < menuItems.size(); i++) {
				// Unavailable items and items of type 6 are left out of the status line.
				if(menuItems.get(i) != null && ((Setting) menuItems.get(i)).isAvailable() && ((Setting) menuItems.get(i)).getType() != 6){
					finaltxt += " : " + ((Setting) menuItems.get(i)).getKey() + " - " + ((Setting) menuItems
							.get(i)).getSelectedTitle();
				}
			}
			

			
			if(orientationListener.canDetectOrientation()){
				int rotation = 0;
				// Subtracts 90 degrees per adjustment step and wraps once: angle 45 with
				// adjustment 2 gives -135, then 225.
				if(rotationAdjustment == 0){
					rotation = rotationAngle + 0;
				}
				else if(rotationAdjustment == 1){
					rotation = rotationAngle - 90 + 0;
				}
				else if(rotationAdjustment == 2){
					rotation = rotationAngle - 180 + 0;
				}
				else if(rotationAdjustment == 3){
					rotation = rotationAngle - 270 + 0;
				}
				
				if(rotation < 0){
					rotation = rotation + 360;
				}
				
				
				finaltxt += " : " + "Rotation" + " " + rotation;
			}
			
			
			finaltxt += " : " + "Available Memory" + " - " + memoryText;
			// The composed text is kept in statusLine only in adjustMode 2.
			if(adjustMode == 2){
				statusLine = finaltxt;
			}
			statusText2.setText(finaltxt);
		}
		else{
			if(!lastFocusMessage.equals("") || !lastFileName.equals("")){
				String finaltxt ="";
				if(antishakeEnabled){
					finaltxt += " : " + "Max Picture Size" + " - " + lastSavedPath;
				}
				else{
					finaltxt += " : " + "Max Picture Size" + " - " + lastImagePath;
				}
				
				if(!currentCameraLabel.equals("")){
					finaltxt += " : " + "Zoom Picture Size" + " - " + currentCameraLabel;
				}
				
				statusText2.setText(lastFocusMessage + lastFileName + finaltxt);
			}
		}

	}

	final void showRotationAdjustment(int position){
		// Positions outside 0..3 leave the label and the bar unchanged.
		if(position >= 0 && position < 4){
			String str = "";
			if(position == 0){
				str = getString(R.string.rotationadjustment0);
			}
			else if(position == 1){
				str = getString(R.string.rotationadjustment90);

			}
			else if(position == 2){
				str = getString(R.string.rotationadjustment180);

			}
			else if(position == 3){
				str = getString(R.string.rotationadjustment270);

			}
			rotationAdjustmentValue.setText(str);
			qualitySeekBar.setProgress(position);
		}		
	}

	private MyFocalDistanceSurfaceView focalDistanceView;
	String lastFocusMessage = "";
	String lastFileName = "";
	String currentCameraLabel = "";
	private WebView helpScreenText;
	private TextView statusText;
	private CameraController cameraController;
	private Button actionButton;
	boolean flagA = false;
	private boolean continuousFocus = false;
	boolean continuousFocus2 = true;
	boolean flagN = false;
	boolean flagO = false;
	boolean flagM = false;
	boolean flagR = false;
	boolean flagS = false;
	private Long memoryFree;
	private String memoryText;
	private long memoryNow;
	private long maxMemory;
	boolean isFlipped = false;
	int rotationAngle = 0;
	int rotationAdjustment = 0;
	int displayRotation = 0; 
	private boolean helpVisible = false;
	boolean isCapturing = false;
	private String cameraLabel = "";
	private int sceneIndex = 1;
	String lastSavedPath = "";
	String lastImagePath = "";
	private String modeLabel = "";
	String captureMode = "";
	int jpegQuality = 100;
	private boolean flagF = false;
	private int countM = 0;
	int cameraId = 0;
	int adjustMode = 1;
	private boolean faceOutline = false;
	SettingsStore settings = new SettingsStore();
	
	List mediaPaths;
	List aspectRatios;			
	
	private String statusLine;
	Camera.Parameters cameraParameters;
	private PreviewFrameCallback previewCallback;
	SurfaceTextureHandler previewController;
	
	boolean antishakeEnabled = true;
	
	OrientationEventListener orientationListener;
	
	private Button imageDetailsButton;
	SeekBar jpegQualitySeekBar;
	private TextView rotationAdjustmentValue;
	SeekBar qualitySeekBar;
	
	private SeekBar levelBar;
	private SeekBar blueSeekBar2;
	private SeekBar toneBlueSeekBar;
	private TextView scaleLabel;
	private SeekBar greenSeekBar;
	private SeekBar tintBar;
	private TextView levelLabel;
	private TextView tintLabel;
	private TextView exposureLabel2;
	SeekBar seekBar;
	private TextView picSizeValue;
	private SeekBar blueSeekBar;
	private SeekBar exposureBar;
	private TextView exposureLabel;
	
	int cameraFacing = 902;
	
	private boolean zoomSupported = false;
	int maxZoom = 0;
	int zoomLevel = 0;
	String lightLevel;
	
	TextView statusText2;
	
	ViewFlipper viewFlipper;
	Camera camera;
	
	private TextView choiceParam;
	private TextView parametersView;
	ArrayList menuItems;
	
	private int menuState = 0;
	
	String extraInfo = "";
	
	int frontWidth;
	
	Menu optionsMenu = null;
}
