package apps.camera.free;

import android.app.Activity;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the zoom, exposure and focus markers in a shared 0 to 1000 space and maps them onto each
 * preview surface, onto the capture crop and onto camera metering and focus areas.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener, ControlCallback {
	
	boolean isCapturing = false;
	
	//The main preview and the zoom markers drawn over it
	MyZoomSurfaceView mainZoomSurface;
	ImageView mainImageView;
	Camera camera;//This is the main camera object
	private ServiceConnection serviceConnection;
	SeekBar seekBar;
	MyZoomSurfaceView secondaryZoomSurface;
	ImageView previewImage;
	MyZoomSurfaceView altSurface;
	ImageView altImage;
	
	Handler uiHandler;
	
	//Camera Parameters
	Camera.Parameters cameraParameters;
	
	//Supported picture sizes and the selected one
	List pictureSizes;
	Camera.Size pictureSize;
	/**
	 * Index into pictureSizes. An index past the end is ignored and the previous pictureSize stays
	 * in use.
	 */
	int pictureSizeIndex;
	
	//Sizes of the preview surfaces
	int previewWidth;
	int previewHeight;
	int secondaryWidth;
	int secondaryHeight;
	int altWidth;
	int altHeight;
	
	//Sizes the crop is computed against
	int pictureWidth;
	int pictureHeight;
	int altCaptureWidth;
	int altCaptureHeight;
	
	ViewFlipper viewFlipper;
	
	private ArrayList fixedFocusAreas;
	private ArrayList fixedMeteringAreas;
	
	//Zoom marker on each surface
	private int previewZoomLeft;
	private int previewZoomTop;
	private int previewZoomRight;
	private int previewZoomBottom;
	private int secondaryZoomLeft;
	private int secondaryZoomTop;
	private int secondaryZoomRight;
	private int secondaryZoomBottom;
	private int altZoomLeft;
	private int altZoomTop;
	private int altZoomRight;
	private int altZoomBottom;
	
	//Exposure marker on each surface
	private int previewExposureAreaLeft;
	private int previewExposureAreaTop;
	private int previewExposureAreaRight;
	private int previewExposureAreaBottom;
	private int secondaryExposureLeft;
	private int secondaryExposureTop;
	private int secondaryExposureRight;
	private int secondaryExposureBottom;
	private int altExposureLeft;
	private int altExposureTop;
	private int altExposureRight;
	private int altExposureBottom;
	
	//Focus marker on each surface
	private int previewFocusLeft;
	private int previewFocusTop;
	private int previewFocusRight;
	private int previewFocusBottom;
	private int secondaryFocusLeft;
	private int secondaryFocusTop;
	private int secondaryFocusRight;
	private int secondaryFocusBottom;
	private int altFocusLeft;
	private int altFocusTop;
	private int altFocusRight;
	private int altFocusBottom;
	
	//Crop of the zoomed area
	int cropLeft;
	int cropTop;
	private int cropRight;
	private int cropBottom;
	int cropWidth;
	int cropHeight;
	int altCropLeft;
	int altCropTop;
	private int altCropRight;
	private int altCropBottom;
	int altCropWidth;
	int altCropHeight;

	//Text view for displaying the value from the slider
	private TextView toneMappingValue;
	private SeekBar toneMapSeekBar;
	
	//This is the label sent to the zoom surface views to display the current camera resolution
	String currentCameraLabel = "";
	
	//This is the corner cords of the zoom viewfinder marker
	private double minX = 0.0d;//This can be a number between 0 and 1000
	private double minY = 0.0d;//This can be a number between 0 and 1000
	private double maxX = 1000.0d;//This can be a number between 0 and 1000
	private double maxY = 1000.0d;//This can be a number between 0 and 1000
	double zoomFactor = 1.0d;//This is current zoom factor
	
	//This is the corner cords of the exposure viewfinder marker
	private double exposureLeft = 0.0d;//This can be a number between 0 and 1000
	private double exposureTop = 0.0d;//This can be a number between 0 and 1000
	private double exposureRight = 1000.0d;//This can be a number between 0 and 1000
	private double exposureBottom = 1000.0d;//This can be a number between 0 and 1000
	
	double exposureFactor = 1.0d;//This is the current exposure factor
	
	//This is the corner cords of the focus viewfinder marker
	private double focusLeft = 0.0d;//This can be a number between 0 and 1000
	private double focusTop = 0.0d;//This can be a number between 0 and 1000
	private double focusRight = 1000.0d;//This can be a number between 0 and 1000
	private double focusBottom = 1000.0d;//This can be a number between 0 and 1000
	
	double focusFactor = 1.0d;//This is the current focus factor
	
	//This is the point where the user touches the soft screen
	double touchX = 0.0d;//This value can be between 0 and 1
	double touchY = 0.0d;//This value can be between 0 and 1
	double altTouchX = 0.0d;//This value can be between 0 and 1
	double altTouchY = 0.0d;//This value can be between 0 and 1
	
	/**
	 * Only mode 1 makes applyZoomAndFocus resize the preview views.
	 */
	int previewMode = 1;
	
	SettingsStore settings = new SettingsStore();
	
	boolean exposureEnabled = true;
	boolean focusAreaEnabled = true;
	boolean zoomEnabled = true;
	/**
	 * Picks which surface gets the markers: the main or secondary surface when true, altSurface
	 * when false.
	 */
	boolean primaryLayout = true;
	boolean pictureMode = true;
	
	boolean mainTextureLayout = true;
	boolean focusReset = false;
	boolean exposureReset = false;
	
	int cameraFacing = 902;
	
	/**
	 * When true, the markers follow touchX/touchY, otherwise altTouchX/altTouchY.
	 */
	boolean modeZoomMoveRelative = true;
	boolean pending = false;
	boolean isFlipped = false;
	
	
	/**
	 * Recomputes the markers from the current factors and touch point. Each block runs only when
	 * its feature is enabled or force is true. Exposure and focus also need camera support.
	 * Nothing happens without a camera.
	 */
	private void applyZoomAndFocus(boolean waitForPost, boolean force) {
		
	    if (camera != null) {
	    	
	    	// The picture size is only pushed to the camera in picture mode.
	    	if (pictureMode && this.pictureSize != camera.getParameters().getPictureSize()) {
	        	
	        	if (this.pictureSize != this.cameraParameters.getPictureSize()) {
	        		if (this.pictureSizeIndex < this.pictureSizes.size()) {
	        			this.pictureSize = (Camera.Size) this.pictureSizes.get(this.pictureSizeIndex);
	        		}
	        		
	        		cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
	        	}
	        	
	        	this.camera.setParameters(cameraParameters);
	    	}
	    	
	        // A factor of exactly 1.0 means no zoom, so the markers are reset and the resolution
	        // label is cleared.
	        if (this.zoomEnabled || force) {
	        	
	        	if (this.zoomFactor == 1.0d) {
		        	resetValues(1);
		        	currentCameraLabel = "";
	        	} else {
		        	
		        	//Get the zoom area...
		        	Rect zoomArea = SettingsStore.zoomArea(zoomFactor, minX, minY, modeZoomMoveRelative ? (touchX * 1000.0) : (altTouchX * 1000.0), modeZoomMoveRelative ? (touchY * 1000.0) : (altTouchY * 1000.0), (modeZoomMoveRelative || !waitForPost));
		        	
		        	//Now set the zoom area cords
		        	minX = zoomArea.left;
		        	// Touch values in 0 to 1 are scaled by 1000 above so they share the marker
		        	// space.
		        	minY = zoomArea.top;
		        	maxX = zoomArea.right;
		        	maxY = zoomArea.bottom;
		        	
		        	// When flipped, both axes are mirrored, so the marker's max edge becomes the
		        	// crop's min edge. For example, minX 100, maxX 400 and pictureWidth 1000 give
		        	// cropLeft 600 and cropRight 900.
		        	if (isFlipped) {
						cropLeft = (int)(pictureWidth * (1000.0d - maxX) / 1000.0d);
						cropTop = (int)(pictureHeight * (1000.0d - maxY) / 1000.0d);
						cropRight = (int)(pictureWidth * (1000.0d - minX) / 1000.0d);
						cropBottom = (int)(pictureHeight * (1000.0d - minY) / 1000.0d);
						cropWidth = cropRight - cropLeft;
						cropHeight = cropBottom - cropTop;

						altCropLeft = (int)(altCaptureWidth * (1000.0d - maxX) / 1000.0d);
						altCropTop = (int)(altCaptureHeight * (1000.0d - maxY) / 1000.0d);
						altCropRight = (int)(altCaptureWidth * (1000.0d - minX) / 1000.0d);
						altCropBottom = (int)(altCaptureHeight * (1000.0d - minY) / 1000.0d);
						altCropWidth = altCropRight - altCropLeft;
						altCropHeight = altCropBottom - altCropTop;	
		        	} else {
						// Scales the marker to picture pixels. For example, pictureWidth 4000,
						// minX 250 and maxX 750 give cropLeft 1000, cropRight 3000 and cropWidth
						// 2000.
						cropLeft = (int)(pictureWidth * minX / 1000.0d);
						cropTop = (int)(pictureHeight * minY / 1000.0d);
						cropRight = (int)(pictureWidth * maxX / 1000.0d);
						cropBottom = (int)(pictureHeight * maxY / 1000.0d);
						cropWidth = cropRight - cropLeft;
						cropHeight = cropBottom - cropTop;
						
						// The alternative capture crop uses the same marker against its own
						// capture size, so both crops cover the same fraction of the frame.
						altCropLeft = (int)(altCaptureWidth * minX / 1000.0d);
						altCropTop = (int)(altCaptureHeight * minY / 1000.0d);
						altCropRight = (int)(altCaptureWidth * maxX / 1000.0d);
						altCropBottom = (int)(altCaptureHeight * maxY / 1000.0d);
						altCropWidth = altCropRight - altCropLeft;
						altCropHeight = altCropBottom - altCropTop;
	        		}
					
					//Set the left, top, right, and bottom cords for each surface
					
					//The full preview
					previewZoomLeft = (int)(previewWidth * minX / 1000.0d);
					previewZoomTop = (int)(previewHeight * minY / 1000.0d);
					previewZoomRight = (int)(previewWidth * maxX / 1000.0d);
					previewZoomBottom = (int)(previewHeight * maxY / 1000.0d);
					
					//The secondary preview
					secondaryZoomLeft = (int)(secondaryWidth * minX / 1000.0d);
					secondaryZoomTop = (int)(secondaryHeight * minY / 1000.0d);
					secondaryZoomRight = (int)(secondaryWidth * maxX / 1000.0d);
					secondaryZoomBottom = (int)(secondaryHeight * maxY / 1000.0d);		
					
					//The alternative preview
					altZoomLeft = (int)(altWidth * minX / 1000.0d);
					altZoomTop = (int)(altHeight * minY / 1000.0d);
					altZoomRight = (int)(altWidth * maxX / 1000.0d);
					altZoomBottom = (int)(altHeight * maxY / 1000.0d);
					
					//Now set the static frame resolution text of the camera
					if (pictureMode) {
			        	// The label is the crop size in pixels, for example "2000X1500". It uses
			        	// the picture crop in picture mode and the alternative crop otherwise.
			        	currentCameraLabel = String.valueOf(cropWidth) + "X" + cropHeight;
					} else {
			        	currentCameraLabel = String.valueOf(altCropWidth) + "X" + altCropHeight;
					}
					
					// The views are resized to their surface sizes, so the marker pixels computed
					// above line up with what is drawn.
					if (previewMode == 1) {
						if (!primaryLayout) {
							this.previewImage.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
							this.secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
							this.altImage.setLayoutParams(new FrameLayout.LayoutParams(altWidth, altHeight, Gravity.TOP));
							this.altSurface.setLayoutParams(new FrameLayout.LayoutParams(altWidth, altHeight, Gravity.TOP));		
						} else {
							if (primaryLayout) {
								if (mainTextureLayout) {
									this.mainImageView.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
									this.mainZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
								} else {
									this.previewImage.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
									this.secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
								}
							}	
						}
					}
	        	
	        	}
        		
        		updateStatusText();
        		
	        }
	        
	        
	        if ((this.exposureEnabled || force) && isMeteringAvailable()) {
	        	
	        	// A pending reset forces a factor of 0.1 even when exposureFactor is 1.0, so the
	        	// area is rebuilt instead of being reset.
	        	if (this.exposureFactor == 1.0d && !this.exposureReset) {
	        		resetValues(3);
	        	} else {
		        	
		        	//Get the exposure area...
		        	Rect exposureArea = SettingsStore.zoomArea(exposureReset ? 0.1d : exposureFactor, exposureLeft, exposureTop, modeZoomMoveRelative ? (touchX * 1000.0) : (altTouchX * 1000.0), modeZoomMoveRelative ? (touchY * 1000.0) : (altTouchY * 1000.0), (modeZoomMoveRelative || !waitForPost));
		        	
		        	//Now set the exposure area cords
		        	this.exposureLeft = exposureArea.left;
		        	this.exposureTop = exposureArea.top;
		        	this.exposureRight = exposureArea.right;
		        	this.exposureBottom = exposureArea.bottom;

		        	//The full preview
					previewExposureAreaLeft = (int)(previewWidth * exposureLeft / 1000.0d);
					previewExposureAreaTop = (int)(previewHeight * exposureTop / 1000.0d);
					previewExposureAreaRight = (int)(previewWidth * exposureRight / 1000.0d);
					previewExposureAreaBottom = (int)(previewHeight * exposureBottom / 1000.0d);
					
					//The secondary preview
					secondaryExposureLeft = (int)(secondaryWidth * exposureLeft / 1000.0d);
					secondaryExposureTop = (int)(secondaryHeight * exposureTop / 1000.0d);
					secondaryExposureRight = (int)(secondaryWidth * exposureRight / 1000.0d);
					secondaryExposureBottom = (int)(secondaryHeight * exposureBottom / 1000.0d);

					//The alternative preview
					altExposureLeft = (int)(altWidth * exposureLeft / 1000.0d);
					altExposureTop = (int)(altHeight * exposureTop / 1000.0d);
					altExposureRight = (int)(altWidth * exposureRight / 1000.0d);
					altExposureBottom = (int)(altHeight * exposureBottom / 1000.0d);
        		}
	        	
	        }
	        	
	        if ((this.focusAreaEnabled || force) && isFocusAvailable()) {
        		
	        	// Same rule as exposure: a pending focusReset rebuilds the area with a factor of
	        	// 0.1.
	        	if (this.focusFactor == 1.0d && !this.focusReset) {
	        		resetValues(2);
	        	} else {
        	
		        	//Get the focus area...
		        	Rect focusArea = SettingsStore.zoomArea(focusReset ? 0.1d : focusFactor, focusLeft, focusTop, modeZoomMoveRelative ? (touchX * 1000.0) : (altTouchX * 1000.0), modeZoomMoveRelative ? (touchY * 1000.0) : (altTouchY * 1000.0), (modeZoomMoveRelative || !waitForPost));
		        	
		        	//Now set the focus area cords
		        	this.focusLeft = focusArea.left;
		        	this.focusTop = focusArea.top;
		        	this.focusRight = focusArea.right;
		        	this.focusBottom = focusArea.bottom;

		        	//The full preview
					previewFocusLeft = (int)(previewWidth * focusLeft / 1000.0d);
					previewFocusTop = (int)(previewHeight * focusTop / 1000.0d);
					previewFocusRight = (int)(previewWidth * focusRight / 1000.0d);
					previewFocusBottom = (int)(previewHeight * focusBottom / 1000.0d);
					
					//The secondary preview
					secondaryFocusLeft = (int)(secondaryWidth * focusLeft / 1000.0d);
					secondaryFocusTop = (int)(secondaryHeight * focusTop / 1000.0d);
					secondaryFocusRight = (int)(secondaryWidth * focusRight / 1000.0d);
					secondaryFocusBottom = (int)(secondaryHeight * focusBottom / 1000.0d);
					
					//The alternative preview
					altFocusLeft = (int)(altWidth * focusLeft / 1000.0d);
					altFocusTop = (int)(altHeight * focusTop / 1000.0d);
					altFocusRight = (int)(altWidth * focusRight / 1000.0d);
					altFocusBottom = (int)(altHeight * focusBottom / 1000.0d);
	        	}
	        }
	        
	        if (primaryLayout) {
		        
	        	if (mainTextureLayout) {
		        
			        this.mainZoomSurface.setZoomRect(previewZoomLeft, previewZoomTop, previewZoomRight, previewZoomBottom);
		        
			        if (isFocusAvailable()) {
			        	// The focus outline is inset by 2 pixels and the metering outline by 4.
			        	// When the zoom, focus and metering areas coincide, their three outlines
			        	// stay visible side by side.
			        	this.mainZoomSurface.setFocusRect(previewFocusLeft + 2, previewFocusTop + 2, previewFocusRight - 2, previewFocusBottom - 2);
			        } else {
			        	// Without focus support the marker is collapsed to an empty rectangle.
			        	this.mainZoomSurface.setFocusRect(0f, 0f, 0f, 0f);
			        }
			        
			        if (isMeteringAvailable()) {
			        	this.mainZoomSurface.setMeteringRect(previewExposureAreaLeft + 4, previewExposureAreaTop + 4, previewExposureAreaRight - 4, previewExposureAreaBottom - 4);
			        } else {
			        	this.mainZoomSurface.setMeteringRect(0f, 0f, 0f, 0f);
			        }
			        
			        this.mainZoomSurface.setLabel(currentCameraLabel);
		        
			        this.mainZoomSurface.invalidate();
	        	
	        	} else {
			        this.secondaryZoomSurface.setZoomRect(secondaryZoomLeft, secondaryZoomTop, secondaryZoomRight, secondaryZoomBottom);
			        
			        if (isFocusAvailable()) {
			        	this.secondaryZoomSurface.setFocusRect(secondaryFocusLeft + 2, secondaryFocusTop + 2, secondaryFocusRight - 2, secondaryFocusBottom - 2);
			        } else {
			        	this.secondaryZoomSurface.setFocusRect(0f, 0f, 0f, 0f);
			        }
			        
			        if (isMeteringAvailable()) {
			        	this.secondaryZoomSurface.setMeteringRect(secondaryExposureLeft + 4, secondaryExposureTop + 4, secondaryExposureRight - 4, secondaryExposureBottom - 4);
			        } else {
			        	this.secondaryZoomSurface.setMeteringRect(0f, 0f, 0f, 0f);
			        }
			        
			        this.secondaryZoomSurface.setLabel(currentCameraLabel);
			        
			        this.secondaryZoomSurface.invalidate();
	        	
	        	}
			        
	        } else {
	        
		        this.altSurface.setZoomRect(altZoomLeft, altZoomTop, altZoomRight, altZoomBottom);
		        
		        if (isFocusAvailable()) {
		        	this.altSurface.setFocusRect(altFocusLeft + 2, altFocusTop + 2, altFocusRight - 2, altFocusBottom - 2);
		        } else {
		        	this.altSurface.setFocusRect(0f, 0f, 0f, 0f);
		        }
		        
		        if (isMeteringAvailable()) {
		        	this.altSurface.setMeteringRect(altExposureLeft + 4, altExposureTop + 4, altExposureRight - 4, altExposureBottom - 4);
		        } else {
		        	this.altSurface.setMeteringRect(0f, 0f, 0f, 0f);
		        }
		        
		        this.altSurface.setLabel(currentCameraLabel);
		        
		        this.altSurface.invalidate();
	        
	        }
	        
	        // The camera areas are only rebuilt when the camera supports metering or focus areas.
	        if (isMeteringAvailable() || isFocusAvailable()) {
	        	//Build the camera areas, mirrored to match the flip and the camera mode
	        	
				if (isFocusAvailable()) {
		        	Rect n;
	    			// When flipped, this facing mirrors both axes and the other facing mirrors
	    			// only the vertical axis. When not flipped, this facing uses the marker as it
	    			// stands and the other facing mirrors only the horizontal axis.
	    			if (isFlipped) {
	    				if (this.cameraFacing == 902) {
	        	            n = SettingsStore.toCameraRect(1000.0d - this.focusRight, 1000.0d - this.focusBottom, 1000.0d - this.focusLeft, 1000.0d - this.focusTop);
	    				} else {
	    					n = SettingsStore.toCameraRect(this.focusLeft, 1000.0d - this.focusBottom, this.focusRight, 1000.0d - this.focusTop);		
	    				}
	    			} else {
	    				if (this.cameraFacing == 902) {
	    					n = SettingsStore.toCameraRect(this.focusLeft, this.focusTop, this.focusRight, this.focusBottom);			
	    				} else {
	    					n = SettingsStore.toCameraRect(1000.0d - this.focusRight, this.focusTop, 1000.0d - this.focusLeft, this.focusBottom);
	    				}
	    			}
			    			
					this.fixedFocusAreas = new ArrayList<>();
	    			// An empty or inverted rectangle leaves the list empty instead of adding a
	    			// degenerate Camera.Area. 1000 is the highest weight Camera.Area accepts.
	    			if (n.left < n.right && n.top < n.bottom) {
						Camera.Area a = new Camera.Area(n, 1000);
						this.fixedFocusAreas.add(a);
	    			}
	    			
	    			if (fixedFocusAreas != null) {
	    				fixedFocusAreas.size();
	                }
				}
	    		
				if (isMeteringAvailable()) {
		            Rect av;
		            // Same mirroring rules as the focus area above.
		            if (isFlipped) {
		            	if (this.cameraFacing == 902) {
			                av = SettingsStore.toCameraRect(1000.0d - this.exposureRight, 1000.0d - this.exposureBottom, 1000.0d - this.exposureLeft, 1000.0d - this.exposureTop);	                	
			            } else {
			                av = SettingsStore.toCameraRect(this.exposureLeft, 1000.0d - this.exposureBottom, this.exposureRight, 1000.0d - this.exposureTop);                	
			            }
		            } else {
		            	if (this.cameraFacing == 902) {
			                av = SettingsStore.toCameraRect(this.exposureLeft, this.exposureTop, this.exposureRight, this.exposureBottom);	                	
			            } else {
			                av = SettingsStore.toCameraRect(1000.0d - this.exposureRight, this.exposureTop, 1000.0d - this.exposureLeft, this.exposureBottom);                	
			            }
		            }
	
		            this.fixedMeteringAreas = new ArrayList<>();
		    		// A degenerate metering rectangle leaves the list empty. Weight 1000 is the
		    		// maximum.
		    		if (av.left < av.right && av.top < av.bottom) {
		                Camera.Area a2 = new Camera.Area(av, 1000);
		                this.fixedMeteringAreas.add(a2);
		    		}
		    		
		    		if (fixedMeteringAreas != null) {
		    			fixedMeteringAreas.size();
		            }
				}
	    		
	    		// Runs after both lists are rebuilt, so it sees the areas from this pass.
	    		updateCameraAreas();
	    		
	        }
	    	
	    }
	}
	
	/**
	 * Optionally moves the tone map slider, then shows its value. Returns the slider's progress
	 * after any change. An out-of-range progress is ignored and the current position is kept.
	 */
	private int setToneMapProgress(boolean setProgress, int progress) {

		if (setProgress && progress >= 0 && progress <= this.toneMapSeekBar.getMax()) {
			this.toneMapSeekBar.setProgress(progress);
		}
		
		// The US symbols force '.' as the decimal separator. Without them, Double.valueOf could
		// not parse the formatted text in locales that use ','.
		DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
		double value = this.toneMapSeekBar.getProgress();
		
        // Progress 0 and 1 are shown as they are ("0.0", "1.0"). Above that, the scale continues
        // from 1.0 in steps of 0.1.
        if (this.toneMapSeekBar.getProgress() <= 1) {
        	this.toneMappingValue.setText(value + "");
        } else {
        	//Steps of 0.1 starting at 1.0
        	double scaled = value / 10.0d - 0.1 + 1.0d;
        	this.toneMappingValue.setText(Double.valueOf(format.format(scaled)).doubleValue() + "");
        }
        
        return this.toneMapSeekBar.getProgress();
		
	}
	
}
