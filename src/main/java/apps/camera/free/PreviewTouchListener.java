package apps.camera.free;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the preview: swipes change the zoom or shift the viewport,
 * drags and pinches shift and scale it.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
	/**
	 * Outer this. (local reference to the outer class instance)
	 */
	final EMCCamera camera;

	/**
	 * zoomEnabled selects drag and pinch handling. Without it, verticalSwipe selects zooming over
	 * shifting the viewport.
	 */
	boolean zoomEnabled = false, verticalSwipe = false, enabled = true;

    /**
     * startX2/startY2 hold the second pointer; 0 means cleared.
     */
    float startX = 0, startY = 0, startX2 = 0, startY2 = 0, scrollDelta = 0;

    /**
     * Constructor for the class.
     * @param camera
     * @param zoom handle drags and pinches instead of swipes
     * @param swipeVertical vertical swipes change the zoom
     */
	public PreviewTouchListener(final EMCCamera camera, final boolean zoom, final boolean swipeVertical) {
    	this.camera = camera;
		this.zoomEnabled = zoom;
		this.verticalSwipe = swipeVertical;
    }
	
    /**
     * Enable/Disable
     * @param enable
     */
    public final void setEnabled(final boolean enable) {
		this.enabled = enable;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
    	
    	// Returning false lets the view handle the event itself.
    	if (!enabled) return false;
    	
    	int historyLength	=	event.getHistorySize();
    	int nPointers		=	event.getPointerCount(); 

    	if(!zoomEnabled) { // scroll case - vertical/horizontal
    		
    		if (verticalSwipe) {
    			if (nPointers > 0) {
    				if (event.getAction()==MotionEvent.ACTION_DOWN) {
    					startY = event.getY();
    				}
    				if (event.getAction()==MotionEvent.ACTION_MOVE) {            				
    					if(event.getAction()==MotionEvent.ACTION_MOVE && camera.dragShift) {	// delta
    						// Movement accumulates as a fraction of view height, so slow drags
    						// still add up. For example, with maxZoom 30 a drag of 1/60 of the
    						// height gives 0.5, which truncates to 0 and is kept; a second such
    						// drag gives 1 step and resets.
    						scrollDelta += (startY - event.getY())/v.getHeight();
    						final int newZoom = (int) (scrollDelta * camera.maxZoom);
    						camera.setZoom(camera.currentZoom + (newZoom));
    						startY = event.getY();
    						if (newZoom != 0) {
    							scrollDelta = 0.0f;
    						}
    						return true;
    					}
    				}
    			}
    		} else {
    			if (nPointers > 0) {
    				if (event.getAction() == MotionEvent.ACTION_DOWN) {
    					startX = event.getX();					
    					startY = event.getY();
    				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    					if(event.getAction() == MotionEvent.ACTION_MOVE && camera.dragShift) {	// delta
    						// The shift travels through camera fields and is cleared right after
    						// adjustViewport, so it applies once per move.
    						camera.shiftX = (event.getX() - startX) / v.getWidth();
    						camera.shiftY = (event.getY() - startY) / v.getHeight();
    						boolean bShiftOnly = false;
    						camera.adjustViewport(bShiftOnly, false);
    						camera.shiftX = 0;							
    						camera.shiftY = 0;
    						
    					} else if (!camera.dragShift) {						
    							// Without dragShift, the absolute touch position, as a fraction of
    							// view size, moves the viewport.
    							camera.touchX = event.getX() / v.getWidth();
    							camera.touchY = event.getY() / v.getHeight();
    							final boolean bShiftOnly = true;
    							camera.adjustViewport(bShiftOnly, false);
        						camera.touchX = 0;
        						camera.touchY = 0;
    					}
    					startX = event.getX();
    					startY = event.getY();
    					return true;
    				}
    			}
    		}
    	} else { // drag and pinch case
    		
    		if (camera.touchAdjustEnabled) {
    			if (nPointers == 1) {	// single point
    				if (event.getAction() == MotionEvent.ACTION_DOWN) {
    					startX2 = event.getX();					
    					startY2 = event.getY();
    				}
    				if(camera.dragShift && (event.getAction() == MotionEvent.ACTION_MOVE)) {
    					
    					// On the first one-finger move after a pinch, the stored second point may
    					// become the origin; both are then cleared. A coordinate of exactly 0
    					// counts as cleared.
    					if (startX2 != 0 && startY2 != 0) {
	    					if ((event.getX() - startX > event.getX() - startX2) || (startX - event.getX() > event.getX() - startX2)) {						
	    						startX = startX2;
	    						startY = startY2;
	    					}
	    					
	    					startX2 = 0;
	    					startY2 = 0;
    					}
    					
						// The factor 2 means a drag of half the preview width gives shiftX 1.0.
						camera.shiftX = (2*(event.getX() - startX)) / camera.previewView.getWidth();
						camera.shiftY = (2*(event.getY() - startY)) / camera.previewView.getHeight();
						camera.adjustViewport(false, false);
						camera.shiftX = 0;									
						camera.shiftY = 0;
						
					} else if(!camera.dragShift) {							
							camera.touchX = event.getX() / camera.previewView.getWidth();
							camera.touchY = event.getY() / camera.previewView.getHeight();
							final boolean bShiftOnly = true;
							camera.adjustViewport(bShiftOnly, false);
    						camera.touchX = 0;
    						camera.touchY = 0;
					}				
					startX = event.getX();
					startY = event.getY();
					return true;
				} else if (nPointers == 2) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						startX = event.getX(0);
						startY = event.getY(0);
						startX2 = event.getX(1);
						startY2 = event.getY(1);
					} else if(camera.dragShift && (event.getAction() == MotionEvent.ACTION_MOVE)) {
						
						// The change in finger spacing is taken against the preview diagonal and
						// doubled. For example, a diagonal of 1000 with spacing up by 100 gives
						// 0.2.
						final float nDiag = FloatMath.sqrt((camera.previewView.getHeight() * camera.previewView.getHeight()) + (camera.previewView.getWidth() * camera.previewView.getWidth()));
						 
						final float prevDs = FloatMath.sqrt(((startX - startX2) * (startX - startX2)) + ((startY - startY2) * (startY - startY2)));
						float newRatio = 0;
						final float newDs = FloatMath.sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))) + ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
						if(prevDs > newDs) {
							newRatio = -2*((prevDs - newDs)/nDiag);
						} else if(prevDs < newDs) {
							newRatio = 2*((newDs - prevDs)/nDiag);
						}
						// round off to step
						final double ratio = .0435 * ((int) (newRatio/.0435));

						// scale stays within .1740..1.0 and snaps to 1.0 above .9565. Secondary
						// and tertiary scales use a .0870 floor, which is two steps.
						if(camera.scaleAdjustable) {
						// increase/decrease
							if(camera.scale + ratio < .1740) camera.scale = .1740;
							else if(camera.scale + ratio > .9565) camera.scale = 1.0;
							else camera.scale += ratio; 
						}											
						if(!camera.secondaryScaleLocked) {
							if(camera.secondaryScaleAdjustable && camera.isSecondaryScaleSupported()) {
								if(camera.secondaryScale + ratio < .0870) camera.secondaryScale = .0870;
								else if(camera.secondaryScale + ratio > .9565) camera.secondaryScale = 1.0;
								else camera.secondaryScale += ratio;
							}
						}
						if(!camera.tertiaryScaleLocked) {
							if(camera.tertiaryScaleAdjustable && camera.isTertiaryScaleSupported()) {
								if(camera.tertiaryScale + ratio < .0870) camera.tertiaryScale = .0870;
								else if(camera.tertiaryScale + ratio > .9565) camera.tertiaryScale = 1.0;
								else camera.tertiaryScale += ratio;
							}
						}
						
						camera.adjustViewport(false, false);
					} else if(!camera.dragShift) {
						camera.touchX = event.getX(0) / camera.previewView.getWidth();
						camera.touchY = event.getY(0) / camera.previewView.getHeight();
						final double p2pX = event.getX(0) < event.getX(1) ? (event.getX(1) - event.getX(0)) / camera.previewView.getWidth() : (event.getX(0) - event.getX(1)) / camera.previewView.getWidth();
						final double p2pY = event.getY(0) < event.getY(1) ? (event.getY(1) - event.getY(0)) / camera.previewView.getHeight() : (event.getY(0) - event.getY(1)) / camera.previewView.getHeight();
						final double nDx = startX < startX2 ? (startX2 - startX) / camera.previewView.getWidth() : (startX - startX2) / camera.previewView.getWidth();
						final double nDy = startY < startY2 ? (startY2 - startY) / camera.previewView.getHeight() : (startY - startY2) / camera.previewView.getHeight();
						
						// The axis with the larger finger spread is used. Dividing by half a step
						// doubles the change, so a spread up by 0.05 gives 2 steps, or 0.087.
						final double dBeta = .0435 * ((int) ((p2pX < p2pY ? p2pY - nDy : p2pX - nDx) / .02175));
						

						if(camera.scaleAdjustable) {
							// increase/decrease
								if(camera.scale + dBeta < .1740) camera.scale = .1740;
								else if(camera.scale + dBeta > .9565) camera.scale = 1.0;
								else camera.scale += dBeta; 
						}											
						if(!camera.secondaryScaleLocked) {
							if(camera.secondaryScaleAdjustable && camera.isSecondaryScaleSupported()) {
								if(camera.secondaryScale + dBeta < .0870) camera.secondaryScale = .0870;
								else if(camera.secondaryScale + dBeta > .9565) camera.secondaryScale = 1.0;
								else camera.secondaryScale += dBeta;
							}
						}
						if(!camera.tertiaryScaleLocked) {
							if(camera.tertiaryScaleAdjustable && camera.isTertiaryScaleSupported()) {
								if(camera.tertiaryScale + dBeta < .0870) camera.tertiaryScale = .0870;
								else if(camera.tertiaryScale + dBeta > .9565) camera.tertiaryScale = 1.0;
								else camera.tertiaryScale += dBeta;
							}
						}
						
						// This is shift-only, anchored at the first pointer's position.
						camera.adjustViewport(true, false);
						camera.touchX = 0;
						camera.touchY = 0;
					}
					
					// Both pointers are stored after every two-finger event, so the next move
					// measures from here.
					startX = event.getX(0);
					startY = event.getY(0);
					startX2 = event.getX(1);
					startY2 = event.getY(1);
					return true;
				}
    		}
    	}
    	// Events not handled above are still consumed.
    	return true;
    }
}
