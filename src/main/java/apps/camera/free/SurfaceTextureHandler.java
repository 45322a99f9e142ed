/*
 * Manages the camera device around the life of the preview TextureView. When a surface appears,
 * the view sizes are recorded and reconfigureCamera reopens the device, rebuilds the preview and
 * picture size tables, sets up focus and metering limits, lays out the preview and pushes
 * cameraParameters to the device. A size change then binds the preview texture and starts the
 * preview, and destruction releases the device. cameraParameters is the shared cached copy that is
 * edited before setParameters is called. takePicture shoots a still through PictureTakenCallback,
 * and updateLockButtons syncs the lock icons with the cached parameters.
 */
package apps.camera.free;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    final EMCCamera camera;
    public SurfaceTextureHandler(EMCCamera emc) {
        this.camera = emc;
    }

    /**
     * Re-reads parameters from the open device into cameraParameters, then refreshes lock buttons,
     * settings, menu, focus and metering buttons, zoom window and status text, in that order.
     * Nothing happens while no device is open.
     */
    static void refreshFromParameters(SurfaceTextureHandler handler) {
        if (handler.camera.camera != null) {
            handler.camera.cameraParameters = handler.camera.camera.getParameters();
            handler.updateLockButtons();
            handler.camera.refreshSettings();
            handler.camera.onPrepareOptionsMenu(handler.camera.optionsMenu);
            handler.camera.updateFocusButton();
            handler.camera.updateMeteringButton();
            handler.camera.updateZoomWindow(false, false);
            handler.camera.updateStatusText();
        }
    }

    /**
     * reopenDevice releases any open device and opens cameraId again, and rebuildPreview re-reads
     * parameters and rebuilds sizes, views and menus. With both false only the layout and
     * parameter push at the end run. A failed open shows toast 18 and returns before that end
     * part.
     */
    final void reconfigureCamera(boolean reopenDevice, boolean rebuildPreview) {

            // focusState starts at 3 on every reconfigure, the same value AutoFocusListener sets
            // for a successful focus.
            camera.focusState = 3;

            if (camera.hiResMode) {
                camera.captureMode = camera.getString(R.string.mode_hires);
            } else {
                camera.captureMode = camera.getString(R.string.mode_realtime);
            }


            if (reopenDevice || rebuildPreview) {

                if (camera.faceList != null)
                    camera.faceList.clear();

                // The preview callback and face listener are detached before release, and camera
                // is nulled so the open step below runs.
                if (camera.camera != null && reopenDevice) {
                    camera.camera.stopPreview();
                    camera.camera.setPreviewCallback(null);
                    camera.camera.setFaceDetectionListener(null);
                    camera.camera.release();
                    camera.camera = null;
                }


                // A cameraFacing of 0 skips the open, leaving camera null so the later steps
                // guarded by it are skipped.
                if (camera.camera == null && camera.cameraFacing != 0) {

                    // Camera.open throws RuntimeException when the device cannot be opened. The
                    // catch leaves camera null so the check below handles it.
                    try {
                        camera.camera = Camera.open(camera.cameraId);
                    } catch (RuntimeException e) {

                    }

                    if (camera.camera == null) {
                        camera.showToast(18);
                        return;
                    } else {

                        // The face listener is attached only when the device reports at least one
                        // detectable face. Detection itself is started in
                        // onSurfaceTextureSizeChanged while busy.
                        if (camera.camera.getParameters().getMaxNumDetectedFaces() > 0)
                            camera.camera.setFaceDetectionListener(camera.faceDetectionListener);
                    }
                }

                if (rebuildPreview) {
                    // Cleared first, so a missing device leaves no parameters from a former
                    // device.
                    camera.cameraParameters = null;

                    if (camera.camera != null) {
                        camera.cameraParameters = camera.camera.getParameters();
                    }

                    camera.resetCamera();
                    camera.resetValues(0);

                    camera.altSurface.setImageBitmap(null);
                    camera.secondaryZoomSurface.setImageBitmap(null);
                    camera.mainZoomSurface.setImageBitmap(null);

                    // Zero rectangles clear the focus, AF and AE markers on all three zoom
                    // surfaces before new areas are known.
                    camera.mainZoomSurface.setFocusRect(0, 0,0,0);
                    camera.mainZoomSurface.setAfRect(0, 0,0,0);
                    camera.mainZoomSurface.setAeRect(0, 0,0,0);
                    camera.mainZoomSurface.invalidate();

                    camera.secondaryZoomSurface.setFocusRect(0, 0,0,0);
                    camera.secondaryZoomSurface.setAfRect(0, 0,0,0);
                    camera.secondaryZoomSurface.setAeRect(0, 0,0,0);
                    camera.secondaryZoomSurface.invalidate();

                    camera.altSurface.setFocusRect(0, 0,0,0);
                    camera.altSurface.setAfRect(0, 0,0,0);
                    camera.altSurface.setAeRect(0, 0,0,0);
                    camera.altSurface.invalidate();

                    // While isFocusing is set, the size tables are kept and only settings and
                    // buttons are refreshed, in the else branch below.
                    if (!camera.isFocusing) {
                        camera.landscapePreviewSize = null;
                        camera.portraitPreviewSize = null;
                        // Without a device there are no parameters and so no preview sizes.
                        List<Camera.Size> previewSizes = camera.cameraParameters != null
                                ? camera.cameraParameters.getSupportedPreviewSizes() : new ArrayList<Camera.Size>();

                        Camera.Size tempLandscapeSize=null;
                        int fittedWidth = 0;
                        int fittedHeight = 0;
                        int fallbackWidth = 0;
                        int fallbackHeight = 0;

                        String sizeList = "";
                        for (int a = 0; a < previewSizes.size(); a++) {

                            Camera.Size pv = previewSizes.get(a);
                            // Ratios are compared as exact doubles: 1920/1080 equals 16/9 and is
                            // kept, while 854/480 differs and that size is ignored, as is any
                            // ratio other than 16:9 or 4:3.
                            if (pv.width / (double) pv.height == (16 / (double) 9)) {

                                // Within one exact ratio a wider size is also taller, so this
                                // keeps the largest 16:9 size.
                                if (camera.landscapePreviewSize == null
                                        || pv.width > camera.landscapePreviewSize.width
                                        || pv.height > camera.landscapePreviewSize.height) {
                                    camera.landscapePreviewSize = pv;

                                }


                                // tempLandscapeSize spans both ratios, and aspectMode follows each
                                // replacement. With 1280x720 listed before 1440x1080, the second
                                // replaces the first because it is wider, and aspectMode becomes
                                // 2.
                                if (tempLandscapeSize == null
                                        || tempLandscapeSize.width < pv.width
                                        || tempLandscapeSize.height < pv.height) {
                                    tempLandscapeSize = pv;
                                    camera.aspectMode = 1;
                                }

                                // fallback keeps the smallest 16:9 size, for use when none fits
                                // the preview view; fitted does the same for 4:3.
                                if (fallbackWidth == 0 | fallbackHeight == 0) {
                                    fallbackWidth = pv.width;
                                    fallbackHeight = pv.height;
                                } else if (pv.width < fallbackWidth && pv.height < fallbackHeight) {
                                    fallbackWidth = pv.width;
                                    fallbackHeight = pv.height;
                                }

                                // Largest 16:9 size within previewWidth x previewHeight.
                                if (pv.width <= camera.previewWidth
                                        && pv.height <= camera.previewHeight
                                        && pv.width > camera.fitWidth16
                                        && pv.height > camera.fitHeight16) {
                                    camera.fitWidth16 = pv.width;
                                    camera.fitHeight16 = pv.height;
                                }

                            } else if (pv.width / (double) pv.height == (4 / (double) 3)) {
                                if (camera.portraitPreviewSize == null
                                        || pv.width > camera.portraitPreviewSize.width
                                        || pv.height > camera.portraitPreviewSize.height) {
                                    camera.portraitPreviewSize = pv;
                                }

                                if (tempLandscapeSize == null
                                        || tempLandscapeSize.width < pv.width
                                        || tempLandscapeSize.height < pv.height) {
                                    tempLandscapeSize = pv;
                                    camera.aspectMode = 2;
                                }

                                if (fittedWidth == 0 | fittedHeight == 0) {
                                    fittedWidth = pv.width;
                                    fittedHeight = pv.height;
                                } else if (pv.width < fittedWidth && pv.height < fittedHeight) {
                                    fittedWidth = pv.width;
                                    fittedHeight = pv.height;
                                }

                                if (pv.width <= camera.previewWidth
                                        && pv.height <= camera.previewHeight
                                        && pv.width > camera.fitWidth43
                                        && pv.height > camera.fitHeight43) {
                                    camera.fitWidth43 = pv.width;
                                    camera.fitHeight43 = pv.height;
                                }
                            }


                            sizeList += "PS" + Integer.toString(a) + " = " + pv.width + " * " + pv.height + " : ";
                        }

                        // Example: with a preview view of 800x480 and 16:9 sizes 1920x1080 and
                        // 1280x720, none fits, so fitWidth16 and fitHeight16 become 1280x720.
                        if (camera.fitWidth16 == 0 || camera.fitHeight16 == 0) {
                            camera.fitWidth16 = fallbackWidth;
                            camera.fitHeight16 = fallbackHeight;
                        }

                        if (camera.fitWidth43 == 0 || camera.fitHeight43 == 0) {
                            camera.fitWidth43 = fittedWidth;
                            camera.fitHeight43 = fittedHeight;
                        }

                        // pendingParameters gets its own getParameters copy, separate from
                        // cameraParameters.
                        if (camera.camera != null)
                            camera.pendingParameters = camera.camera.getParameters();

                        // Must follow the preview search, because choosePictureSize keeps only
                        // picture ratios whose preview size was found.
                        camera.pictureSize = choosePictureSize();

                        EMCCamera.initPictureSizes(camera);
                        // allowedFocusAreas ends as the smaller of the focus and metering area
                        // maxima when both are nonzero, else the nonzero one. Focus 1 and metering
                        // 5 give 1, and focus 0 and metering 3 give 3. focusAreaIndex is that
                        // count minus 1, or 0 when both are 0.
                        int allowedFocusAreas = 0;

                        if (camera.camera != null && camera.cameraParameters != null) {
                            if (camera.cameraParameters.getMaxNumFocusAreas() > 0) {
                                camera.focusAllowed = camera.focusSupported = true;
                                allowedFocusAreas = camera.cameraParameters.getMaxNumFocusAreas();
                            } else {
                                camera.focusAllowed = false;
                            }

                            camera.updateFocusButton();

                            if (camera.cameraParameters.getMaxNumMeteringAreas() > 0) {
                                camera.meteringAllowed = camera.meteringSupported = true;

                                if (allowedFocusAreas > camera.cameraParameters.getMaxNumMeteringAreas()
                                        || allowedFocusAreas == 0)
                                    allowedFocusAreas = camera.cameraParameters.getMaxNumMeteringAreas();
                            } else {
                                camera.meteringAllowed = false;
                            }

                            camera.updateMeteringButton();
                            camera.focusAreaIndex = allowedFocusAreas > 0 ? allowedFocusAreas - 1 : 0;
                        }

                        EMCCamera.applyFocusMode(camera, false);
                        EMCCamera.applyFocusMode(camera, true);

                        // The slide menus are built from the settings database once the camera is open.
                        if (camera.menuItems.isEmpty())
                            camera.handleMenuAction(926);
                        camera.refreshSlideMenu();
                        camera.updatePreviewVisibility();
                        updateLockButtons();

                        if (camera.flagA) {
                            camera.setTouchOverlay(0);
                        }
                    } else {
                        camera.refreshSettings();
                        updateLockButtons();
                        camera.updateFocusButton();
                        camera.updateMeteringButton();
                    }
                }
            }//reopen or new preview


            // In the block below, hiResMode takes the ratio of the largest sorted picture size
            // (index maxPicSize), and real-time mode takes aspectMode. Either way the 16:9 or 4:3
            // preview size gives the dimensions.
            int picWidth = 0, picHeight = 0;
            if (camera.camera != null && camera.cameraParameters != null) {

                if (camera.hiResMode) {
                    EMCCamera.applyPreviewLayout(camera, camera.aspectRatios.get(camera.maxPicSize));

                    if (camera.cameraParameters != null && camera.cameraParameters != null)
                        camera.cameraParameters.setPictureSize(camera.pictureSize.width, camera.pictureSize.height);

                    // lastSavedPath holds the picture size as text, for example 4000X3000.
                    camera.lastSavedPath = camera.pictureSize.width + "X" + camera.pictureSize.height;
                    if (camera.aspectRatios.get(camera.maxPicSize) == 1) {
                        picWidth = camera.landscapePreviewSize.width;
                        picHeight = camera.landscapePreviewSize.height;
                    } else {
                        picWidth = camera.portraitPreviewSize.width;
                        picHeight = camera.portraitPreviewSize.height;
                    }
                }


                camera.scaledCrop = camera.hiResMode; // real-time frames are preview-sized: they use the alt crop
                if (!camera.hiResMode) {

                    if (camera.aspectMode == 1) {
                        picWidth = camera.landscapePreviewSize.width;
                        picHeight = camera.landscapePreviewSize.height;
                    } else {
                        picWidth = camera.portraitPreviewSize.width;
                        picHeight = camera.portraitPreviewSize.height;
                    }

                    EMCCamera.applyPreviewLayout(camera, camera.aspectMode);
                }


                // lastImagePath is the preview size as text, for example 1920X1080.
                camera.lastImagePath = picWidth + "X" + picHeight;
                camera.updateZoomWindow(false, true);

                camera.resetCamera();

                // A rejected parameter set shows toast 12 but does not stop the status update and
                // state change below.
                try {
                    if (camera.camera != null)
                        camera.camera.setParameters(camera.cameraParameters);
                } catch (RuntimeException e) {
                    camera.showToast(12);
                }

                camera.updateStatusText();
                // State 1 is reached only with an open device and parameters.
                camera.setCameraState(1);
            }
        }

    /**
     * Builds the usable picture sizes in mediaPaths, sorted smallest first, with aspectRatios as a
     * parallel list holding 1 for 16:9 and 2 for 4:3. It then sets the seek bars and summary text
     * and returns the largest size, or null with no device or parameters.
     */
    private Camera.Size choosePictureSize() {
        if (camera.camera == null || camera.cameraParameters == null)
            return null;

        Camera.Size ps = null;

        List<Camera.Size> pictureSizes = camera.cameraParameters.getSupportedPictureSizes();

        camera.mediaPaths = new ArrayList<>();
        camera.aspectRatios = new ArrayList<>();

        boolean wideMode = camera.landscapePreviewSize != null;
        boolean tallMode = camera.portraitPreviewSize != null;

        for (int a = 0; a < pictureSizes.size(); a++) {

            Camera.Size size = pictureSizes.get(a);

            double ratio = size.width / (double) size.height;
            int chosenAspectRatio;

            if ((16 / (double) 9) == ratio && wideMode) {
                chosenAspectRatio = 1;
            } else if ((4 / (double) 3) == ratio && tallMode) {
                chosenAspectRatio = 2;
            } else {
                continue;
            }


            // Insertion sort: a size goes before the first entry that is taller or wider, else at
            // the end. Example: 4000x3000 then 1920x1080 give [1920x1080, 4000x3000], and
            // 3840x2160 then goes before 4000x3000.
            boolean ssd = false;
            for (int sa = 0; sa < camera.mediaPaths.size(); sa++) {
                if (camera.mediaPaths.get(sa).height > size.height
                        || camera.mediaPaths.get(sa).width > size.width) {
                    camera.mediaPaths.add(sa, size);
                    camera.aspectRatios.add(sa, chosenAspectRatio);
                    ssd = true;

                    break;
                }
            }

            if (!ssd) {
                camera.mediaPaths.add(size);
                camera.aspectRatios.add(chosenAspectRatio);
            }


            // ps is replaced by any kept size wider or taller than it, so it ends as the largest
            // by that rule.
            if (ps == null || size.width > ps.width
                    || size.height > ps.height) {
                ps = size;
            }
        }

        // maxPicSize indexes the last sorted entry. The seek bar spans 0 to that index, so a
        // single size gives a range of 0 to 0.
        camera.maxPicSize = camera.mediaPaths.size() - 1;
        camera.seekBar.setMax(camera.mediaPaths.size() - 1);

        camera.showPictureSize(camera.maxPicSize);

        String aspectText = "\n" + camera.getString(R.string.aspectratioshort) + " ";

        if (camera.aspectRatios.get(camera.maxPicSize) == 1)
            aspectText += camera.getString(R.string.aspectratio16_9);
        else
            aspectText += camera.getString(R.string.aspectratio4_3);


        camera.jpegQualitySeekBar.setMax(5);
        camera.setQualityStep(camera.jpegQualitySeekBar.getMax());
        String qualityString = "\n" + camera.getString(R.string.jpegqualityshort) + " " + camera.jpegQuality;
        String rotationString = "\n" + camera.getString(R.string.rotationshort) + " ";

        if (camera.rotationAdjustment == 0)
            rotationString += camera.getString(R.string.rotationadjustment0);
        else if (camera.rotationAdjustment == 1)
            rotationString += camera.getString(R.string.rotationadjustment90);
        else if (camera.rotationAdjustment == 2)
            rotationString += camera.getString(R.string.rotationadjustment180);
        else if (camera.rotationAdjustment == 3)
            rotationString += camera.getString(R.string.rotationadjustment270);

        camera.qualitySeekBar.setMax(3);
        camera.levelSeekBar.setMax(3);

        camera.showRotationAdjustment(camera.rotationAdjustment);
        // The summary reads, for example, 4000 X 3000 followed by lines for aspect ratio, JPEG
        // quality and rotation. A rotationAdjustment outside 0 to 3 leaves the rotation line with
        // its label only.
        String texts = ps.width + " X " + ps.height + aspectText + qualityString + rotationString;

        camera.currentPicSizeValue.setText(texts);

        return ps;
    }

    /**
     * Clears the image views and previews, sets state 3 and asks the device to shoot, with
     * PictureTakenCallback as the JPEG callback. captureRequested is cleared even when no device
     * is open.
     */
    public final void takePicture() {

        camera.updateZoomWindow(false, false);

        camera.altImage.setImageBitmap(null);
        camera.previewImage.setImageBitmap(null);
        camera.mainImageView.setImageBitmap(null);
        EMCCamera.clearPreviews(camera);

        camera.focusRetries = camera.rotationAngle;
        camera.updateMemoryUsage();
        camera.setCameraState(3);

        if (camera.camera != null)
            camera.camera.takePicture(null, null, new PictureTakenCallback(camera, (byte) 0));
        camera.captureRequested = false;
    }

    /**
     * Reads the white balance and exposure locks from the cached cameraParameters, not from the
     * device, and shows each on both of its buttons. B and D show white balance under
     * adjustAllowedA, and A and C show exposure under adjustAllowedB.
     */
    public final void updateLockButtons() {
        if (camera.camera != null && camera.cameraParameters != null) {
            camera.whitebalanceLocked = camera.cameraParameters.getAutoWhiteBalanceLock();
            camera.exposureLocked = camera.cameraParameters.getAutoExposureLock();

            if (camera.adjustAllowedA) {
                camera.adjustButtonB.setBackgroundResource(camera.whitebalanceLocked ?
                        camera.whitebalanceLockIcon : camera.whitebalanceUnlockIcon);
                camera.adjustButtonD.setBackgroundResource(camera.whitebalanceLocked ?
                        camera.whitebalanceLockIcon : camera.whitebalanceUnlockIcon);
            }


            if (camera.adjustAllowedB) {
                camera.adjustButtonA.setBackgroundResource(camera.exposureLocked ?
                        camera.lockOnDrawable : camera.lockOffDrawable);
                camera.adjustButtonC.setBackgroundResource(camera.exposureLocked ?
                        camera.lockOnDrawable : camera.lockOffDrawable);
            }
        }
    }


    /**
     * The preview area comes from the three image views rather than the texture size. After
     * computeAspectSizes the device is reopened and the preview rebuilt.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
                                                int width, int height) {



            // View sizes are captured once, while secondaryWidth is still 0. Later surfaces reuse
            // them.
            if (camera.secondaryWidth == 0) {
                camera.previewWidth = camera.mainImageView.getWidth();
                camera.previewHeight = camera.mainImageView.getHeight();
                camera.secondaryWidth = camera.previewImage.getWidth();
                camera.secondaryHeight = camera.previewImage.getHeight();
                camera.altWidth = camera.altImage.getWidth();
                camera.altHeight = camera.altImage.getHeight();
            }
            EMCCamera.computeAspectSizes(camera, camera.previewWidth, camera.previewHeight,
                    camera.secondaryWidth, camera.secondaryHeight, camera.altWidth, camera.altHeight);

            reconfigureCamera(true, true);

    }

    /**
     * The preview callback is detached before stopPreview and release. Returning true lets the
     * TextureView release the SurfaceTexture itself.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {



            if (camera.camera != null) {
                camera.camera.setPreviewCallback(null);
                camera.camera.setFaceDetectionListener(null);
                camera.camera.stopPreview();
                camera.camera.release();

                camera.camera = null;
            }


        return true;
    }

    /**
     * Zero sizes are ignored. Otherwise the preview is bound to a texture, the preview size
     * backWidth x backHeight is pushed, the orientation is set and the preview started. A failed
     * setParameters shows toast 12, but the preview still starts.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
                                                  int width, int height) {


            if (camera.camera != null) {
                if (width == 0 || height == 0)
                    return;

                try {
                    // Under standardCameraType, the main or secondary texture is picked by
                    // mainTextureLayout. Otherwise the alt texture is used.
                    if (camera.standardCameraType) {
                        if (camera.mainTextureLayout) {
                            camera.camera.setPreviewTexture(camera.mainTextureView.getSurfaceTexture());
                        } else {
                            camera.camera.setPreviewTexture(camera.secondaryTextureView.getSurfaceTexture());
                        }
                    } else {
                        camera.camera.setPreviewTexture(camera.cameraPreviewSmallHiRes.getSurfaceTexture());
                    }
                } catch (IOException ignored) {
                }

                if (camera.cameraParameters != null)
                    camera.cameraParameters.setPreviewSize(camera.backWidth, camera.backHeight);

                try {
                    if (camera.camera != null)
                        camera.camera.setParameters(camera.cameraParameters);
                } catch (RuntimeException e) {
                    camera.showToast(12);
                }

                camera.updateDisplayOrientation();
                camera.camera.startPreview();


                // startFaceDetection throws if detection is already running, so it is stopped
                // first. Faces are only tracked while busy.
                if (camera.busy) {
                    camera.camera.stopFaceDetection();
                    camera.camera.startFaceDetection();
                }
            }

    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

}
