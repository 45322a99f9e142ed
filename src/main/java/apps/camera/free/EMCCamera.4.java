package apps.camera.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.view.TextureView;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
		SeekBar.OnSeekBarChangeListener, ControlCallback {
	private CameraHelper cameraHelper;
	FrameLayout cameraPreviewFullLayout;
	Bitmap currentBitmap;
	ImageView mainImageView;
	TextureView mainTextureView;
	MyZoomSurfaceView mainZoomSurface;
	MyHorizonSurfaceView horizonPreviewFull;
	int previewWidth;
	int previewHeight;
	private Animation menuFlipVerticalOut;
	AnimationDrawable workingAnimation;
	private PreviewHelper previewHelper;
	private TextView currentImageAdjustmentValue;
	SeekBar seekBar;
	ImageView workingIndicator;
	ImageView secondaryImageView;
	TextureView secondaryTextureView;
	MyZoomSurfaceView secondaryZoomSurface;
	MyHorizonSurfaceView secondaryHorizonSurface;
	int cropX;
	int cropY;
	int cropWidth;
	int cropHeight;
	int altCropX;
	int altCropY;
	int altCropWidth;
	int altCropHeight;
	ImageView smallImageView;
	TextureView smallTextureView;
	MyZoomSurfaceView smallZoomSurface;
	MyHorizonSurfaceView smallHorizonSurface;
	histogramView histogram;
	ViewFlipper viewFlipper;
	ArrayList menuItems;
	ProcessTask processTask;
	List itemList;
	List valueList;
	CaptureHelper captureHelper;
	boolean isActive = false;
	boolean isCapturing = false;
	String currentCameraLabel = "";
	String currentBitmapSize = "";
	String cropSize = "";

	// First adjustment set: hue is centred on 180, the tones on 100
	int hue = 180;
	int saturation = 100;
	int lightness = 100;
	double tone = 0.0;
	int redTone = 100;
	int greenTone = 100;
	int blueTone = 100;
	int redLight = 0;
	int greenLight = 0;
	int blueLight = 0;

	// Second adjustment set, same layout as the first
	int hueB = 180;
	int saturationB = 100;
	int lightnessB = 100;
	double toneB = 0.0;
	int redToneB = 100;
	int greenToneB = 100;
	int blueToneB = 100;
	int redLightB = 0;
	int greenLightB = 0;
	int blueLightB = 0;

	boolean imageAdjustmentReview = false;
	int lightTolerance = 0;
	int lightToleranceB = 0;
	boolean lightToneEnabled = false;
	boolean lightToneEnabledB = false;
	boolean histogramEnabled = false;
	boolean filterEnabled = false;
	boolean colorAdjustEnabled = false;
	SettingsStore settings = new SettingsStore();
	boolean scaledCrop = true;
	boolean useMainPreview = true;
	int cameraFacing = 902;
	boolean burstMode = false;
	boolean timerMode = false;
	boolean nightMode = false;
	boolean soundEnabled = true;
	boolean keepPreviewLayout = false;
	boolean effectsPaused = false;
	boolean reviewMode = false;
	String saveErrorMessage = "";
	String savedFilePath = "";
	boolean isFlipped = false;
	boolean autoSaveEnabled = false;
	boolean exposureLocked = false;
	boolean settingsChanged = false;

	/**
	 * Decodes captured picture data, saves it, shows the cropped result and
	 * starts the effect task when one of the effects is enabled.
	 */
	static void showCapturedImage(EMCCamera camera, byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only works out the sample size. A result of zero or less skips decoding
		// and shows the memory error below.
		int sampleSize = camera.processImage(data, null, 1, true);
		if (sampleSize > 0) {
			options.inSampleSize = sampleSize;
			options.inPreferQualityOverSpeed = true;
			// The decoder reduces each dimension by inSampleSize, so a sample size of 2 turns a
			// 4000x3000 picture into about 2000x1500.
			WeakReference reference = new WeakReference<>(BitmapFactory.decodeByteArray(data, 0, data.length, options));
			// The second pass works on the decoded bitmap, and a result of 0 counts as a failed
			// save. In that case the saved path is cleared and the preview is blanked.
			if (camera.processImage(null, reference, sampleSize, false) == 0) {
				camera.savedFilePath = "";
				camera.saveErrorMessage = camera.getString(R.string.saveerror);
				if (camera.useMainPreview) {
					camera.mainImageView.setImageBitmap(null);
				} else {
					camera.secondaryImageView.setImageBitmap(null);
				}
			} else {
				camera.saveErrorMessage = "";
				WeakReference croppedReference = null;
				Matrix matrix = new Matrix();
				// 901 is the mirrored camera: flip horizontally
				if (camera.cameraFacing == 901) {
					matrix.preScale(-1.0F, 1.0F);
					if (reference.get() != null) {
						reference = new WeakReference<>(Bitmap.createBitmap((Bitmap) reference.get(), 0, 0,
								((Bitmap) reference.get()).getWidth(), ((Bitmap) reference.get()).getHeight(), matrix,
								true));
					}
				}
				if (camera.scaledCrop) {
					Long.valueOf(((Bitmap) reference.get()).getByteCount());
					// The crop rectangle is in full-resolution pixels and is divided by sampleSize
					// to fit the decoded bitmap. For example, cropX 800 and cropWidth 2000 at
					// sampleSize 2 become 400 and 1000, and integer division drops any remainder.
					croppedReference = reference.get() != null
							? new WeakReference<>(Bitmap.createBitmap((Bitmap) reference.get(), camera.cropX / sampleSize,
							camera.cropY / sampleSize, camera.cropWidth / sampleSize, camera.cropHeight / sampleSize)) : null;
					// Gravity 17 centres the view. The cropped image keeps its own size only when
					// it is smaller than the preview in both dimensions; otherwise it fills the
					// preview.
					if (camera.cropWidth / sampleSize < camera.previewWidth
							&& camera.cropHeight / sampleSize < camera.previewHeight) {
						camera.mainImageView.setLayoutParams(new FrameLayout.LayoutParams(camera.cropWidth / sampleSize,
								camera.cropHeight / sampleSize, 17));
					} else {
						camera.mainImageView.setLayoutParams(
								new FrameLayout.LayoutParams(camera.previewWidth, camera.previewHeight, 17));
					}
					// This gives a label such as "1000X750" for a 2000x1500 crop at sample size 2.
					camera.cropSize = new StringBuilder(String.valueOf(camera.cropWidth / sampleSize)).append("X")
							.append(camera.cropHeight / sampleSize).toString();
				} else if (reference.get() != null) {
					// Unlike the scaled crop, the alt crop values are used without dividing by
					// sampleSize, so they must already be in decoded-bitmap pixels.
					croppedReference = new WeakReference<>(Bitmap.createBitmap((Bitmap) reference.get(), camera.altCropX,
							camera.altCropY, camera.altCropWidth, camera.altCropHeight));
				}
				// The matrix is not reset here, so on camera 901 it still holds the horizontal
				// mirror. Both branches therefore end with a total scale of (-1, -1), and on 901
				// that is applied to a bitmap that was already mirrored once.
				if (camera.isFlipped) {
					if (camera.cameraFacing == 902) {
						matrix.preScale(-1.0F, -1.0F);
					} else {
						matrix.preScale(1.0F, -1.0F);
					}
					Bitmap bitmap = (Bitmap) croppedReference.get();
					Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
							false);
					// The result is stretched to the preview size whatever its aspect ratio.
					camera.mainImageView.setImageBitmap(
							Bitmap.createScaledBitmap(flippedBitmap, camera.previewWidth, camera.previewHeight, true));
				} else {
					camera.mainImageView.setImageBitmap(Bitmap.createScaledBitmap((Bitmap) croppedReference.get(),
							camera.previewWidth, camera.previewHeight, true));
				}
				Long.valueOf(((Bitmap) croppedReference.get()).getByteCount());
				// Visibility 4 hides a view and 0 shows it. This switches to the full-screen still
				// image unless the layout is kept or review mode is on.
				if (!camera.keepPreviewLayout && !camera.reviewMode) {
					camera.smallZoomSurface.setVisibility(4);
					camera.smallHorizonSurface.setVisibility(4);
					camera.smallImageView.setVisibility(4);
					camera.smallTextureView.setVisibility(4);
					camera.secondaryZoomSurface.setVisibility(4);
					camera.secondaryHorizonSurface.setVisibility(4);
					camera.secondaryImageView.setVisibility(4);
					camera.secondaryTextureView.setVisibility(4);
					camera.cameraPreviewFullLayout.setVisibility(0);
					camera.mainZoomSurface.setVisibility(4);
					camera.horizonPreviewFull.setVisibility(4);
					camera.mainImageView.setVisibility(0);
					camera.mainTextureView.setVisibility(4);
				}
				// A null or cleared reference sets currentBitmap to null, and that skips the
				// effect task below.
				camera.setCurrentBitmap(croppedReference);
			}
			if (camera.currentBitmap != null && !camera.reviewMode && !camera.effectsPaused
					&& (camera.histogramEnabled || camera.filterEnabled || camera.colorAdjustEnabled)) {
				EffectParams params = new EffectParams();
				params.bitmap = camera.currentBitmap;
				if (camera.histogramEnabled) {
					params.computeHistogram = true;
				}
				// A filter takes precedence over colour adjustment. Colour adjustment is sent only
				// when a hue, saturation, lightness or tone value differs from its neutral
				// setting, and the light values alone never trigger it. The histogram flag is
				// independent of both.
				if (camera.filterEnabled) {
					params.applyFilter = true;
					params.width = camera.smallImageView.getWidth();
					params.height = camera.smallImageView.getHeight();
				} else if (camera.colorAdjustEnabled && (camera.hue != 180 || camera.saturation != 100
						|| camera.lightness != 100 || camera.tone != 0.0 || camera.redTone != 100
						|| camera.greenTone != 100 || camera.blueTone != 100)) {
					params.applyColorAdjust = true;
					params.width = camera.smallImageView.getWidth();
					params.height = camera.smallImageView.getHeight();
					params.hue = camera.hue;
					params.saturation = camera.saturation;
					params.lightness = camera.lightness;
					params.tone = camera.tone;
					params.redTone = camera.redTone;
					params.greenTone = camera.greenTone;
					params.blueTone = camera.blueTone;
					params.redLight = camera.redLight;
					params.greenLight = camera.greenLight;
					params.blueLight = camera.blueLight;
					params.lightTolerance = camera.lightTolerance;
					params.lightToneEnabled = camera.lightToneEnabled;
				}
				// A task that is still running is cancelled so that its result does not compete
				// with the new one.
				if (camera.processTask != null && camera.processTask.getStatus() == AsyncTask.Status.RUNNING) {
					camera.processTask.cancel(true);
				}
				camera.workingIndicator.setBackgroundResource(R.xml.iaworking);
				camera.workingAnimation = (AnimationDrawable) camera.workingIndicator.getBackground();
				camera.workingAnimation.start();
				camera.histogram.reset();
				camera.histogram.invalidate();
				camera.processTask = new ProcessTask(camera, (byte) 0);
				camera.processTask.execute(new EffectParams[]{params});
			}
		} else {
			camera.saveErrorMessage = "ERROR: The System does not have enough Memory at this time to process the Image. Reduce the Maximum Picture Size";
			if (camera.useMainPreview) {
				camera.mainImageView.setImageBitmap(null);
			} else {
				camera.secondaryImageView.setImageBitmap(null);
			}
		}
	}

	/** Passes the red, green and blue channel counts to the histogram view. */
	static void updateHistogram(EMCCamera camera, int[][] channels) {
		// Input that is null or does not have exactly three channels is ignored. The order is red,
		// green, blue.
		if (channels != null && channels.length == 3) {
			camera.histogram.red = channels[0];
			camera.histogram.green = channels[1];
			camera.histogram.blue = channels[2];
			camera.histogram.invalidate();
		}
	}

	/**
	 * A non-empty argument is shown as it is. Otherwise the text summarises the first adjustment
	 * set when imageAdjustmentReview is true and the second set when it is false. Values appear as
	 * offsets from neutral, so a hue of 200 shows as 20 and a saturation of 90 as -10.
	 */
	private void updateInfoText(String extraInfo2) {
		if (extraInfo2.isEmpty()) {
			String extraInfo3 = "";
			if (imageAdjustmentReview) {
				extraInfo3 = new StringBuilder(
						String.valueOf(getString(R.string.hue)))
						.append(" ")
						.append(Integer.toString(hue - 180))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.sat))
						.append(" ").append(Integer.toString(saturation - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lv))
						.append(" ")
						.append(Integer.toString(lightness - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.tm))
						.append(" ").append(Double.toString(tone))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.rt))
						.append(" ").append(Integer.toString(redTone - 100))
						.append("%").toString();
				// The light percentage is appended to the tone line only while light tone is off
				// and the value is above zero.
				if (!lightToneEnabled && redLight > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/")
							.append(Integer.toString(redLight))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.gt))
						.append(" ")
						.append(Integer.toString(greenTone - 100))
						.append("%").toString();
				if (!lightToneEnabled && greenLight > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/").append(Integer.toString(greenLight))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.bt))
						.append(" ")
						.append(Integer.toString(blueTone - 100))
						.append("%").toString();
				if (!lightToneEnabled && blueLight > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/")
							.append(Integer.toString(blueLight))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lt))
						.toString();
				// For example, a stored 50% shows as 127, because 50 * 255 / 100 truncates 127.5.
				if (lightToneEnabled) {
					// light values are stored as percentages, shown on a 0..255 scale
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" ")
							.append(Integer.toString(redLight * 255 / 100))
							.append(":")
							.append(Integer.toString(greenLight * 255 / 100))
							.append(":")
							.append(Integer.toString(blueLight * 255 / 100))
							.append("\n")
							.append(" +- ")
							.append(Double.toString(lightTolerance))
							.append("%").toString();
				} else {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" OFF").toString();
				}
			} else {
				extraInfo3 = new StringBuilder(
						String.valueOf(getString(R.string.hue)))
						.append(" ")
						.append(Integer.toString(hueB - 180))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.sat))
						.append(" ")
						.append(Integer.toString(saturationB - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lv))
						.append(" ")
						.append(Integer.toString(lightnessB - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.tm))
						.append(" ").append(Double.toString(toneB))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.rt))
						.append(" ").append(Integer.toString(redToneB - 100))
						.append("%").toString();
				if (!lightToneEnabledB && redLightB > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/")
							.append(Integer.toString(redLightB))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.gt))
						.append(" ")
						.append(Integer.toString(greenToneB - 100))
						.append("%").toString();
				if (!lightToneEnabledB && greenLightB > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/").append(Integer.toString(greenLightB))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.bt))
						.append(" ")
						.append(Integer.toString(blueToneB - 100)).append("%")
						.toString();
				if (!lightToneEnabledB && blueLightB > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/").append(Integer.toString(blueLightB))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lt))
						.toString();
				// The same scaling applies as for the first set: 100% shows as 255.
				if (lightToneEnabledB) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" ")
							.append(Integer.toString(redLightB * 255 / 100))
							.append(":")
							.append(Integer.toString(greenLightB * 255 / 100))
							.append(":")
							.append(Integer.toString(blueLightB * 255 / 100))
							.append("\n")
							.append(" +- ")
							.append(Double.toString(lightToleranceB))
							.append("%").toString();
				} else {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" OFF").toString();
				}
			}
			this.currentImageAdjustmentValue.setText(extraInfo3);
		} else {
			this.currentImageAdjustmentValue.setText(extraInfo2);
		}
	}

	private void setCurrentBitmap(WeakReference wr) {
		// The size label is updated only when a bitmap is present and otherwise keeps its previous
		// text.
		if (wr != null && wr.get() != null) {
			currentBitmap = (Bitmap) wr.get();
			this.currentBitmapSize = new StringBuilder(
					String.valueOf(((Bitmap) wr.get()).getWidth()))
					.append("X")
					.append(((Bitmap) wr.get()).getHeight())
					.toString();
		} else {
			currentBitmap = null;
		}
	}
}
