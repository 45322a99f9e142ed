package apps.camera.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import emc.apps.camera.engine.CameraEngine;
import emc.apps.camera.engine.EngineCallback;
import emc.apps.camera.engine.EngineException;
import emc.apps.camera.engine.KeyEncryptor;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
		SeekBar.OnSeekBarChangeListener, SlotAccess {
	/**
	 * Maps a toast number to its string resource. Only 1 to 22 have a string; any other id falls
	 * through and returns 0, so callers must stay in that range.
	 */
	private static int getToastResId(final int id) {
		int toastId = 0;

		switch (id) {
		case 1:
			toastId = R.string.toastid1;
			break;

		case 2:
			toastId = R.string.toastid2;
			break;

		case 3:
			toastId = R.string.toastid3;
			break;

		case 4:
			toastId = R.string.toastid4;
			break;

		case 5:
			toastId = R.string.toastid5;
			break;

		case 6:
			toastId = R.string.toastid6;
			break;

		case 7:
			toastId = R.string.toastid7;
			break;

		case 8:
			toastId = R.string.toastid8;
			break;

		case 9:
			toastId = R.string.toastid9;
			break;

		case 10:
			toastId = R.string.toastid10;
			break;

		case 11:
			toastId = R.string.toastid11;
			break;

		case 12:
			toastId = R.string.toastid12;
			break;

		case 13:
			toastId = R.string.toastid13;
			break;

		case 14:
			toastId = R.string.toastid14;
			break;

		case 15:
			toastId = R.string.toastid15;
			break;

		case 16:
			toastId = R.string.toastid16;
			break;

		case 17:
			toastId = R.string.toastid17;
			break;

		case 18:
			toastId = R.string.toastid18;
			break;

		case 19:
			toastId = R.string.toastid19;
			break;

		case 20:
			toastId = R.string.toastid20;
			break;

		case 21:
			toastId = R.string.toastid21;
			break;

		case 22:
			toastId = R.string.toastid22;
			break;

		}

		return toastId;
	}

	private CameraEngine cameraEngine;
	Bitmap adjustBitmap;
	int previewWidth;
	int previewHeight;
	private Animation slideAnimation;
	private MediaScannerConnection mediaScanner;
	AnimationDrawable workingAnimation;
	private SeekBar redSeekBar;
	SeekBar seekBar;
	private ImageView linkToneRedSample2;
	private ImageView linkToneRedSample3;
	private ImageView linkToneRedSample4;
	private ImageView linkToneRedSample5;
	private ImageView greenSwatchRow1;
	private ImageView greenSwatchRow2;
	private ImageView greenSwatchRow3;
	private ImageView greenSwatchRow4;
	private ImageView greenSwatchRow5;
	private ImageView blueSwatchRow1;
	private ImageView blueSwatchRow2;
	private ImageView blueSwatchRow3;
	private ImageView blueSwatchRow4;
	private ImageView blueSwatchRow5;
	private SeekBar greenSeekBar;
	private SeekBar blueSeekBar;
	ImageView workingIndicator;
	private SeekBar levelBar;
	private Button adjustButton;
	private ImageView combinedSwatchRow1;
	private ImageView combinedSwatchRow2;
	private ImageView combinedSwatchRow3;
	private ImageView combinedSwatchRow4;
	private ImageView combinedSwatchRow5;
	private ImageView linkToneRedSample1;
	ImageView previewImage;
	ImageView altImage;
	private Button imageAdjustButton;
	private Button imageAdjustButtonAlt;
	private Button meteringButton;
	private Button focusButton2;
	private Button zoomButton;
	private AdjustFilterTask adjustTask;
	private Context appContext;
	public int cameraId2;
	ViewFlipper viewFlipper3;
	TextView menuTitle;
	TextView infoLabel;
	Handler uiHandler;
	int currentMode = 7;
	boolean connectionReady = false;
	boolean isCapturing = false;
	private boolean extraOptionEnabled = false;
	/**
	 * Fields ending in A and fields ending in B are two parameter sets with identical defaults.
	 * adjustSetA decides which set runImageAdjust and updateColorPreview read.
	 */
	int brightnessA = 180;
	int contrastA = 100;
	int lightnessA = 100;
	double gammaA = 0.0;
	int hueA = 100;
	int presetHueA = 100;
	int noiseA = 100;
	int presetTintA = 0;
	int cropXA = 0;
	int cropYA = 0;
	int brightnessB = 180;
	int contrastB = 100;
	int lightnessB = 100;
	double gammaB = 0.0;
	int hueB = 100;
	int presetHueB = 100;
	int noiseB = 100;
	int presetTintB = 0;
	int cropXB = 0;
	int cropYB = 0;
	boolean adjustSetA = false;
	boolean previewNeedsAdjust = false;
	boolean adjustSaveRequested = false;
	boolean imageAdjustActive = false;
	boolean adjustReviewShown = false;
	boolean adjustPreviewRefresh = false;
	boolean adjustCompareShown = false;
	int flagSetA = 0;
	int flagSetB = 0;
	boolean linkColorToneA = false;
	boolean linkColorToneB = false;
	int adjustMode = 1;
	boolean adjustAvailable = false;
	private boolean useAltAdjustButton = false;
	boolean meteringSupported = false;
	private boolean meteringAllowed = true;
	boolean exposureEnabled = true;
	boolean focusSupported = false;
	private boolean focusAllowed = true;
	boolean focusAreaEnabled = true;
	boolean continuousFocus = true;
	boolean altImageMode = true;
	boolean altImageShown = false;
	private boolean mediaScanEnabled = true;
	private boolean zoomSupported = false;
	private boolean dualPanelsActive = true;
	boolean accelerometerActive = false;
	boolean busy = false;
	private boolean bottomOverflowOpen = false;
	boolean flagQ = false;
	private int bottomSlotB = 0;
	boolean autoSaveEnabled = false;
	private int overflowMode3 = 0;
	boolean faceDetectionOn = false;
	Menu optionsMenu = null;
	boolean exposureLocked = false;
	/**
	 * The off and on icons for adjustment come from row 1, columns 13 and 14, of
	 * CameraConstants.iconIds.
	 */
	private int adjustIconOff = CameraConstants.iconIds[1][13];
	private int adjustIconOn = CameraConstants.iconIds[1][14];
	/**
	 * Id 932 opens the store listing for the package. Any other id builds a new CameraEngine keyed
	 * to this package and device.
	 */
	final void handleMenuAction(final int id) {
		if (id == 932) {
			final Intent mark = new Intent("android.intent.action.VIEW");
			mark.setData(Uri.parse("market://details?id=" + "emc.apps.camera"));
			startActivity(mark);
		} else {
			final KeyEncryptor keyEncryptor = new KeyEncryptor(CameraConstants.keySalt, getPackageName(), getDeviceIdentifier());
			final EngineCallback engineCallback = new EngineCallback(this, keyEncryptor);
			final String[] temp = chooseRandomStrings(true);
			try {
				// The key argument is five encrypted parts joined in the order temp[0] to temp[4],
				// each encrypted with the same second argument. Reordering the parts changes the
				// string the engine receives.
				cameraEngine = new CameraEngine(this, engineCallback, keyEncryptor.encrypt(temp[0], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[1], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[2], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[3], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[4], StringDecoder.decode(StringDecoder.index3)[0]))))), StringDecoder.getVersionCode(this));
			} catch (EngineException e) {
				e.printStackTrace();
			}
			// The CameraCallback is installed after construction, in addition to the
			// EngineCallback given to the constructor.
			cameraEngine.setCallback(new CameraCallback(this, (byte) 0));
		}
	}
	/**
	 * Starts an image adjustment. It clears the review, save and compare flags and marks
	 * adjustment as active.
	 */
	final void runImageAdjust() {
		int adjustIcon = R.drawable.imageadjust;
		adjustReviewShown = false;
		adjustSaveRequested = false;
		adjustCompareShown = false;
		imageAdjustActive = true;
		previewNeedsAdjust = true;
		adjustPreviewRefresh = true;
		// imageAdjustActive was just set to true, so this always shows adjustIconOn. The buttons
		// below likewise always show the cancel drawable.
		findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(imageAdjustActive ? adjustIconOn : adjustIconOff);
		if (adjustAvailable) {
			if (!useAltAdjustButton) {
				imageAdjustButton.setBackgroundResource(!imageAdjustActive ? R.drawable.imageadjust
						: R.drawable.imageadjustcancel);
			} else {
				imageAdjustButtonAlt.setBackgroundResource(imageAdjustActive ? R.drawable.imageadjustcancel : adjustIcon);
			}
		}
		// Mode 1 blanks whichever image is on screen and redraws through updatePreview. Mode 4
		// runs the filter in the background, and a second call while it runs cancels it.
		if (adjustMode == 1) {
			if (altImageMode && altImageShown) {
				altImage.setImageBitmap(null);
			} else if (!altImageMode) {
				previewImage.setImageBitmap(null);
			}
			updatePreview();
		} else if (adjustMode == 4) {
			// A running filter pass is cancelled; otherwise a new one is started on a scaled copy
			if (adjustTask != null && adjustTask.getStatus() == AsyncTask.Status.RUNNING && !adjustTask.isCancelled()) {
				// Clearing the background removes the working animation before the pass is
				// cancelled.
				workingIndicator.setBackgroundResource(0);
				adjustTask.cancel(true);
			} else if (adjustBitmap != null) {
				AdjustParams params = new AdjustParams();
				// The filter gets adjustBitmap scaled to the preview size, so its output matches
				// the preview dimensions.
				params.bitmap = Bitmap.createScaledBitmap(adjustBitmap, previewWidth, previewHeight, true);
				// adjustSetA picks which of the two parallel parameter sets, A or B, is sent. The
				// fields must be copied in matching pairs.
				if (adjustSetA) {
					params.brightness = brightnessA;
					params.contrast = contrastA;
					params.lightness = lightnessA;
					params.gamma = gammaA;
					params.hue = hueA;
					params.presetHue = presetHueA;
					params.noise = noiseA;
					params.presetTint = presetTintA;
					params.cropX = cropXA;
					params.cropY = cropYA;
					params.flagSet = flagSetA;
					params.linkColorTone = linkColorToneA;
				} else {
					params.brightness = brightnessB;
					params.contrast = contrastB;
					params.lightness = lightnessB;
					params.gamma = gammaB;
					params.hue = hueB;
					params.presetHue = presetHueB;
					params.noise = noiseB;
					params.presetTint = presetTintB;
					params.cropX = cropXB;
					params.cropY = cropYB;
					params.flagSet = flagSetB;
					params.linkColorTone = linkColorToneB;
				}
				adjustTask = (AdjustFilterTask) new AdjustFilterTask(this, (byte) 0).execute(new AdjustParams[]{params});
				workingIndicator.setBackgroundResource(R.xml.iaworking);
				// The cast relies on R.xml.iaworking inflating to an AnimationDrawable. Any other
				// drawable type throws ClassCastException here.
				workingAnimation = (AnimationDrawable) workingIndicator.getBackground();
				workingAnimation.start();
			}
		}
	}
	/**
	 * modeId must be 1 to 22, because any other value makes getToastResId return 0 and getString
	 * is then given 0 as the resource id.
	 */
	final void showToast(final int modeId) {
		Toast.makeText(appContext, getString(getToastResId(modeId)), Toast.LENGTH_LONG).show();
	}
	/**
	 * An overflow group whose slot value is 2 loses its flag when a bottom button is chosen.
	 * slideMenuChangeTop does the same for value 1. An id not listed only clears flags and closes
	 * the bottom overflow.
	 */
	final void slideMenuChangeBottom(final int id, final boolean tap) {
		if (bottomSlotA == 2) {
			flagQ = false;
		}
		if (bottomSlotB == 2) {
			autoSaveEnabled = false;
		}
		if (overflowMode3 == 2) {
			faceDetectionOn = false;
		}
		bottomOverflowOpen = false;
		switch (id) {
		case R.id.slidemenubuttonbottomposition1:
			selectMenuItem(105, tap);
			break;
		case R.id.slidemenubuttonbottomposition2:
			selectMenuItem(106, tap);
			break;
		case R.id.slidemenubuttonbottomposition3:
			selectMenuItem(107, tap);
			break;
		case R.id.slidemenubuttonbottomposition4:
			selectMenuItem(108, tap);
			break;
		}
	}
	private boolean topOverflowOpen = false;
	private int bottomSlotA = 0;
	/**
	 * Mirror of slideMenuChangeBottom, but it checks slot value 1 and closes the top overflow.
	 */
	final void slideMenuChangeTop(final int id, final boolean tap) {
		if (bottomSlotA == 1) {
			flagQ = false;
		}
		if (bottomSlotB == 1) {
			autoSaveEnabled = false;
		}
		if (overflowMode3 == 1) {
			faceDetectionOn = false;
		}
		topOverflowOpen = false;
		switch (id) {
		case R.id.slidemenubuttontopposition1:
			selectMenuItem(101, tap);
			break;
		case R.id.slidemenubuttontopposition2:
			selectMenuItem(102, tap);
			break;
		case R.id.slidemenubuttontopposition3:
			selectMenuItem(103, tap);
			break;
		case R.id.slidemenubuttontopposition4:
			selectMenuItem(104, tap);
			break;
		}
	}
	/**
	 * The first switch records which overflow panel was used. The second maps the same position in
	 * the top or bottom variant to one item: group 1 sets flagQ and items 110 to 113, group 2 sets
	 * autoSaveEnabled and items 114 to 117, group 3 sets faceDetectionOn and items 118 to 121.
	 * These flags are cleared only by slideMenuChangeTop and slideMenuChangeBottom.
	 */
	final void slideMenuChangeOverflow(final int id, final boolean tap) {
		switch (id) {
		case R.id.slidemenubuttonbottomoverflow1position1:
		case R.id.slidemenubuttonbottomoverflow1position2:
		case R.id.slidemenubuttonbottomoverflow1position3:
		case R.id.slidemenubuttonbottomoverflow1position4:
		case R.id.slidemenubuttonbottomoverflow2position1:
		case R.id.slidemenubuttonbottomoverflow2position2:
		case R.id.slidemenubuttonbottomoverflow2position3:
		case R.id.slidemenubuttonbottomoverflow2position4:
		case R.id.slidemenubuttonbottomoverflow3position1:
		case R.id.slidemenubuttonbottomoverflow3position2:
		case R.id.slidemenubuttonbottomoverflow3position3:
		case R.id.slidemenubuttonbottomoverflow3position4:
			bottomOverflowOpen = true;
			break;

		case R.id.slidemenubuttontopoverflow1position1:
		case R.id.slidemenubuttontopoverflow1position2:
		case R.id.slidemenubuttontopoverflow1position3:
		case R.id.slidemenubuttontopoverflow1position4:
		case R.id.slidemenubuttontopoverflow2position1:
		case R.id.slidemenubuttontopoverflow2position2:
		case R.id.slidemenubuttontopoverflow2position3:
		case R.id.slidemenubuttontopoverflow2position4:
		case R.id.slidemenubuttontopoverflow3position1:
		case R.id.slidemenubuttontopoverflow3position2:
		case R.id.slidemenubuttontopoverflow3position3:
		case R.id.slidemenubuttontopoverflow3position4:
			topOverflowOpen = true;
			break;
		}
		switch (id) {
		case R.id.slidemenubuttonbottomoverflow1position1:
		case R.id.slidemenubuttontopoverflow1position1:
			flagQ = true;
			selectMenuItem(110, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow1position2:
		case R.id.slidemenubuttontopoverflow1position2:
			flagQ = true;
			selectMenuItem(111, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow1position3:
		case R.id.slidemenubuttontopoverflow1position3:
			flagQ = true;
			selectMenuItem(112, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow1position4:
		case R.id.slidemenubuttontopoverflow1position4:
			flagQ = true;
			selectMenuItem(113, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position1:
		case R.id.slidemenubuttontopoverflow2position1:
			autoSaveEnabled = true;
			selectMenuItem(114, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position2:
		case R.id.slidemenubuttontopoverflow2position2:
			autoSaveEnabled = true;
			selectMenuItem(115, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position3:
		case R.id.slidemenubuttontopoverflow2position3:
			autoSaveEnabled = true;
			selectMenuItem(116, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position4:
		case R.id.slidemenubuttontopoverflow2position4:
			autoSaveEnabled = true;
			selectMenuItem(117, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position1:
		case R.id.slidemenubuttontopoverflow3position1:
			faceDetectionOn = true;
			selectMenuItem(118, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position2:
		case R.id.slidemenubuttontopoverflow3position2:
			faceDetectionOn = true;
			selectMenuItem(119, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position3:
		case R.id.slidemenubuttontopoverflow3position3:
			faceDetectionOn = true;
			selectMenuItem(120, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position4:
		case R.id.slidemenubuttontopoverflow3position4:
			faceDetectionOn = true;
			selectMenuItem(121, tap);
			break;
		}
	}
	/**
	 * When the current set links colour tone, each channel gets five swatches stepping evenly
	 * around its level. Otherwise every swatch is reset.
	 */
	private void updateColorPreview() {
		adjustButton.setBackgroundResource(adjustSetA && linkColorToneA || !adjustSetA && linkColorToneB ? adjustIconOn : adjustIconOff);
		if (adjustSetA && linkColorToneA || !adjustSetA && linkColorToneB) {
			// Five-step ramp around each channel level, spread set by levelBar
			double radius = levelBar.getProgress() / 100.0;
			double step = 2.0 * radius / 4.0;
			double start = 0.0 - radius;
			// Integer division maps progress 0 to 100 onto 0 to 255, so 50 gives 127. With the
			// example offsets, red then reads 76, 101, 127, 152 and 178.
			int redTone = redSeekBar.getProgress() * 255 / 100;
			int greenTone = greenSeekBar.getProgress() * 255 / 100;
			int blueTone = blueSeekBar.getProgress() * 255 / 100;
			for (int it = 0; it < 5; it++) {
				int red = (int) (redTone + 255.0 * (it * step + start));
				// The cast truncates toward zero, and the result is clamped to 0 to 255 because
				// Color.rgb takes one byte per channel.
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (int) (greenTone + 255.0 * (it * step + start));
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (int) (blueTone + 255.0 * (it * step + start));
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				switch (it) {
				case 0:
					linkToneRedSample1.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow1.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow1.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow1.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 1:
					linkToneRedSample2.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow2.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow2.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow2.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 2:
					linkToneRedSample3.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow3.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow3.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow3.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 3:
					linkToneRedSample4.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow4.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow4.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow4.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 4:
					linkToneRedSample5.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow5.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow5.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow5.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				}
			}
			return;
		}
		// As a colour int, 255 is 0x000000FF: alpha 0 with blue 255, so these swatches are fully
		// transparent.
		combinedSwatchRow1.setBackgroundColor(255);
		combinedSwatchRow2.setBackgroundColor(255);
		combinedSwatchRow3.setBackgroundColor(255);
		combinedSwatchRow4.setBackgroundColor(255);
		combinedSwatchRow5.setBackgroundColor(255);
		linkToneRedSample1.setBackgroundColor(255);
		linkToneRedSample2.setBackgroundColor(255);
		linkToneRedSample3.setBackgroundColor(255);
		linkToneRedSample4.setBackgroundColor(255);
		linkToneRedSample5.setBackgroundColor(255);
		greenSwatchRow1.setBackgroundColor(255);
		greenSwatchRow2.setBackgroundColor(255);
		greenSwatchRow3.setBackgroundColor(255);
		greenSwatchRow4.setBackgroundColor(255);
		greenSwatchRow5.setBackgroundColor(255);
		blueSwatchRow1.setBackgroundColor(255);
		blueSwatchRow2.setBackgroundColor(255);
		blueSwatchRow3.setBackgroundColor(255);
		blueSwatchRow4.setBackgroundColor(255);
		blueSwatchRow5.setBackgroundColor(255);
	}
	/**
	 * The zoom icon follows continuousFocus, not zoomSupported.
	 */
	private void updateZoomButton() {
		if (continuousFocus) {
			zoomButton.setBackgroundResource(R.drawable.zoomonvert);
		} else {
			zoomButton.setBackgroundResource(R.drawable.zoomoffvert);
		}
	}
	/**
	 * Focus is offered only when supported, not busy and allowed.
	 */
	final boolean isFocusAvailable() {
		return focusSupported && !busy && focusAllowed;
	}
	final void updateFocusButton() {
		// A disabled focus button is also made unclickable, so its drawable and its clickability
		// stay in step.
		if (isFocusAvailable() == false) {
			focusButton2.setBackgroundResource(R.drawable.focusdisabledvert);
			focusButton2.setClickable(false);
		} else {
			focusButton2.setClickable(true);
			if (focusAreaEnabled) {
				focusButton2.setBackgroundResource(R.drawable.focusonvert);
			} else {
				focusButton2.setBackgroundResource(R.drawable.focusoffvert);
			}

		}
	}
	/**
	 * The page is switched only when zoom is supported and dual panels are active. It shows page 0
	 * with media scanning off and page 1 with it on, and the menu is then prepared again.
	 */
	private void refreshOptionsMenu() {
		if (zoomSupported == true && dualPanelsActive != false) {
			if (mediaScanEnabled == false) {
				setDisplayedPage(0);
			} else {
				setDisplayedPage(1);
			}
		}
		onPrepareOptionsMenu(optionsMenu);
	}
	/**
	 * Unlike focus, metering is also blocked while exposure is locked.
	 */
	final boolean isMeteringAvailable() {
		return meteringSupported && !busy && meteringAllowed && !exposureLocked;
	}
	final void updateMeteringButton() {
		if (isMeteringAvailable() == false) {
			meteringButton.setBackgroundResource(R.drawable.meteringdisabledvert);
			meteringButton.setClickable(false);
		} else {
			meteringButton.setClickable(true);
			if (exposureEnabled) {
				meteringButton.setBackgroundResource(R.drawable.meteringonvert);
			} else {
				meteringButton.setBackgroundResource(R.drawable.meteringoffvert);
			}
		}
	}
}
