/*
 * Decides what each camera preview frame is used for, reading and updating the shared EMCCamera
 * state. Outside hiResMode, in adjustMode 2 without steadyShot, or with steadyShot once a capture
 * is requested, the frame is compressed to JPEG and shown as the captured image. Otherwise, in
 * adjustMode 1 or steady mode 2, the frame, its size, crop and colour settings are packed into a
 * RandomDispatch and handed to a BitmapFilterTask. The latest task is kept in filterTask, and
 * while it reports RUNNING new frames are skipped. histogramDue is kept across frames until a task
 * is started with it.
 */
package apps.camera.free;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

final class PreviewFrameCallback implements Camera.PreviewCallback {

    final EMCCamera camera;
    /**
     * Most recent filter task. Its status decides whether a frame is dispatched or skipped, and
     * the capture path cancels it before building the JPEG.
     */
    BitmapFilterTask filterTask;
    PreviewFrameCallback(EMCCamera emc, byte unused) {
        this.camera = emc;
        histogramDue = false;
    }

    /**
     * Set on the frame that resets frameCounter while the histogram is visible, and kept until a
     * filter task is launched with it or a branch below clears it.
     */
    boolean histogramDue;


    @Override
    public final void onPreviewFrame(byte[] data, Camera cam) {

                // Outside histogramVisible, this clears histogramDue unless grayscale is on with an
                // open camera in mode 1 or steady mode 2. Otherwise the counter runs 0..10, so
                // histogramDue is raised (to histogramVisible) on one frame in eleven.
                if (!camera.histogramVisible && (!camera.grayscaleEnabled
                        || camera.camera == null
                        || (camera.adjustMode != 1
                        && (camera.adjustMode != 2 || !camera.steadyShot)))) {
                    histogramDue = false;
                } else if (camera.frameCounter >= 10) {
                    camera.frameCounter = 0;
                    histogramDue = camera.histogramVisible;

                } else {
                    camera.frameCounter++;
                }

                // Capture path: taken on every frame in adjustMode 2 without steadyShot, and with
                // steadyShot only while captureRequested is set. hiResMode frames never take it.
                if (!camera.hiResMode && ((camera.adjustMode == 2 && !camera.steadyShot)
                        || (camera.adjustMode == 2 && camera.steadyShot && camera.captureRequested))) {

                    EMCCamera.updateZoomWindow(camera, false, false);

                    camera.altImage.setImageBitmap(null);
                    camera.previewImage.setImageBitmap(null);
                    camera.mainImageView.setImageBitmap(null);
                    EMCCamera.clearPreviews(camera);

                    camera.focusRetries = camera.rotationAngle;

                    if (!camera.hiResMode) {
                        if (filterTask != null)
                            filterTask.cancel(true);
                        // State 3 is set before the compression and state 4 after the captured
                        // image is shown, bracketing the JPEG work done inside this callback.
                        camera.setCameraState(3);

                        camera.updateMemoryUsage();
                        // The NV21 frame is compressed whole at jpegQuality. For a 1920x1080
                        // preview the Rect spans 0,0 to 1920,1080, so no cropping happens here.
                        Camera.Size previewSize = camera.camera.getParameters().getPreviewSize();
                        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        yuv.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), camera.jpegQuality, byteArrayOutputStream);
                        EMCCamera.showCapturedImage(camera, byteArrayOutputStream.toByteArray());
                        camera.setCameraState(4);
                        camera.updateStatusText();
                        // Cleared after showing, so in steady mode the next frames go back to the
                        // filter path until another capture is requested.
                        camera.captureRequested = false;
                    }


                    histogramDue = false;
                } else if ((camera.adjustMode == 2 && camera.steadyShot) || camera.adjustMode == 1) {
                    boolean adjust;
                    // adjust is false for the standard camera type without zoom preview. Otherwise
                    // it needs adjusting idle or adjustFlagH, and details idle or grayscale on.
                    if (camera.standardCameraType && !camera.zoomPreviewEnabled) {
                        adjust = false;
                    } else if (
                            (!camera.adjustActive || camera.adjustFlagH)
                                    && (!camera.detailsActive
                                    || camera.grayscaleEnabled)
                            ) {
                        adjust = true;
                    } else {
                        adjust = false;
                    }

                    // With the standard camera type and no zoom preview, adjust is false, so such
                    // frames go out only when histogramDue is set.
                    if (!camera.standardCameraType || camera.zoomPreviewEnabled
                            || histogramDue
                            || adjust) {
                        camera.updateMemoryUsage();
                        // A fresh RandomDispatch per frame holds the buffer and the settings read
                        // below for this frame.
                        final RandomDispatch dispatch = new RandomDispatch();

                        dispatch.adjustEnabled = adjust;
                        dispatch.histogramEnabled = histogramDue;
                        dispatch.grayscaleEnabled = camera.grayscaleEnabled;

                        // readyFlag simply mirrors standardCameraType.
                        if (camera.standardCameraType) {
                            dispatch.readyFlag = true;
                        } else {
                            dispatch.readyFlag = false;
                        }
                        dispatch.buffer = data;

                        // Without an open camera, width and height stay at whatever RandomDispatch
                        // starts with.
                        if (camera.camera != null) {
                            Camera.Size previewSize = camera.camera.getParameters().getPreviewSize();
                            dispatch.width = previewSize.width;
                            dispatch.height = previewSize.height;
                        }

                        if (camera.adjustMode == 1 ||
                                (camera.adjustMode == 2 && camera.steadyShot)) {
                            // Below 1 the task is given the alt crop rectangle. At 1, the largest
                            // value ZoomTouchListener allows, cropping is off.
                            if (camera.zoomFactor < 1) {
                                dispatch.cropEnabled = true;
                                dispatch.cropX = camera.altCropLeft;
                                dispatch.cropY = camera.altCropTop;
                                dispatch.cropWidth = camera.altCropWidth;
                                dispatch.cropHeight = camera.altCropHeight;
                            } else {
                                dispatch.cropEnabled = false;
                            }

                            camera.updateStatusText();
                        }

                        dispatch.flipped = camera.isFlipped;
                        dispatch.adjusting = camera.adjustActive;

                        // Colour settings are copied only when adjustFlagH is set, and
                        // imageAdjustmentReview picks between two sets of camera fields. Otherwise
                        // filterEnabled and the colour fields are left as RandomDispatch starts
                        // them.
                        if (camera.adjustFlagH) {
                            dispatch.filterEnabled = camera.adjustFlagH;

                            if (camera.imageAdjustmentReview) {
                                dispatch.hue = camera.hue;
                                dispatch.saturation = camera.saturation;
                                dispatch.lightness = camera.brightnessValue;
                                dispatch.gamma = camera.gammaA;
                                dispatch.redTone = camera.hueA;
                                dispatch.greenTone = camera.greenTone;
                                dispatch.blueTone = camera.blueTone;
                                dispatch.redLevel = camera.presetTintA;
                                dispatch.greenLevel = camera.cropXA;
                                dispatch.blueLevel = camera.antibanding;
                                dispatch.tolerance = camera.colorEffect;
                                dispatch.linkColorTone = camera.gpsEnabled;
                            } else {
                                dispatch.hue = camera.brightnessB;
                                dispatch.saturation = camera.contrastB;
                                dispatch.lightness = camera.lightnessMulti;
                                dispatch.gamma = camera.gammaB;
                                dispatch.redTone = camera.hueB;
                                dispatch.greenTone = camera.presetHueB;
                                dispatch.blueTone = camera.noiseB;
                                dispatch.redLevel = camera.presetTintB;
                                dispatch.greenLevel = camera.cropXB;
                                dispatch.blueLevel = camera.cropYB;
                                dispatch.tolerance = camera.flagSetB;
                                dispatch.linkColorTone = camera.linkColorToneSetMulti;
                            }
                        }

                        // frontCamera is true only for cameraFacing 901. Any other value,
                        // including 902, gives false.
                        if (camera.cameraFacing == 901) {
                            dispatch.frontCamera = true;
                        } else {
                            dispatch.frontCamera = false;
                        }

                        // While the previous task is still running, this frame is not dispatched.
                        // skippedFrames counts such frames and is reset once a task starts.
                        if (filterTask != null && filterTask.getStatus() == AsyncTask.Status.RUNNING) {

                            // The running task is cancelled and the adjust buttons reset when
                            // adjustFlagL is set with adjusting idle, or detailsFlagM is set with
                            // details idle.
                            if ((camera.adjustFlagL && !camera.adjustActive) || (camera.detailsFlagM && !camera.detailsActive)) {
                                camera.focusImage.setBackgroundResource(0);
                                filterTask.cancel(true);
                                EMCCamera.resetAdjustButtons(camera);
                            }


                            camera.skippedFrames++;

                            // If this frame just reset the counter, it is set back to 10 so the
                            // next frame retries the periodic histogramDue step.
                            if (camera.frameCounter == 0)
                                camera.frameCounter = 10;
                        } else {

                            // histogramDue is consumed here, since the launched task received it
                            // in histogramEnabled.
                            camera.skippedFrames = 0;
                            histogramDue = false;
                            // The working animation runs only when the task will filter or convert
                            // to grayscale, not for a histogram-only or plain frame.
                            if (dispatch.filterEnabled || dispatch.grayscaleEnabled) {
                                camera.focusImage.setBackgroundResource(R.xml.iaworking);
                                camera.focusAnimation = (AnimationDrawable)
                                        camera.focusImage.getBackground();
                                camera.focusAnimation.start();
                            }

                            // execute starts the task in the background, and filterTask keeps it
                            // for the RUNNING check on later frames.
                            filterTask = (BitmapFilterTask) new BitmapFilterTask(camera, (byte) 0).execute(new RandomDispatch[]{dispatch});


                            EMCCamera.refreshAdjustState(camera);
                            EMCCamera.updateAdjustButtons(camera);
                        }
                    }

                } else {
                    // Other modes never ask for a histogram.
                    histogramDue = false;
                }

    }
}
