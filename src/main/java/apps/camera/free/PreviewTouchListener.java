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
	 * dragAndPinch selects drag and pinch handling. Without it, verticalSwipe selects zooming over
	 * shifting the viewport.
	 */
	boolean dragAndPinch = false, verticalSwipe = false, enabled = true;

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
		this.dragAndPinch = zoom;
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

    	if(!dragAndPinch) { // scroll case - vertical/horizontal
    		
    		if (verticalSwipe) {
    			if (nPointers > 0) {
    				if (event.getAction()==MotionEvent.ACTION_DOWN) {
    					startY = event.getY();
    				}
    				if (event.getAction()==MotionEvent.ACTION_MOVE) {            				
    					if(event.getAction()==MotionEvent.ACTION_MOVE && camera.modeZoomMoveRelative) {	// delta
    						// Movement accumulates as a fraction of view height, so slow drags
    						// still add up. For example, with maxZoom 30 a drag of 1/60 of the
    						// height gives 0.5, which truncates to 0 and is kept; a second such
    						// drag gives 1 step and resets.
    						scrollDelta += (startY - event.getY())/v.getHeight();
    						final int newZoom = (int) (scrollDelta * camera.maxZoom);
    						camera.setZoom(camera.zoomLevel + (newZoom));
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
    					if(event.getAction() == MotionEvent.ACTION_MOVE && camera.modeZoomMoveRelative) {	// delta
    						// The shift travels through camera fields and is cleared right after
    						// applyZoomAndFocus, so it applies once per move.
    						camera.touchX = (event.getX() - startX) / v.getWidth();
    						camera.touchY = (event.getY() - startY) / v.getHeight();
    						camera.applyZoomAndFocus(false, false);
    						camera.touchX = 0;							
    						camera.touchY = 0;
    						
    					} else if (!camera.modeZoomMoveRelative) {						
    							// Without modeZoomMoveRelative, the absolute touch position, as a fraction of
    							// view size, moves the viewport.
    							camera.altTouchX = event.getX() / v.getWidth();
    							camera.altTouchY = event.getY() / v.getHeight();
    							camera.applyZoomAndFocus(true, false);
        						camera.altTouchX = 0;
        						camera.altTouchY = 0;
    					}
    					startX = event.getX();
    					startY = event.getY();
    					return true;
    				}
    			}
    		}
    	} else { // drag and pinch case
    		
    		if (camera.touchZoom) {
    			if (nPointers == 1) {	// single point
    				if (event.getAction() == MotionEvent.ACTION_DOWN) {
    					startX2 = event.getX();					
    					startY2 = event.getY();
    				}
    				if(camera.modeZoomMoveRelative && (event.getAction() == MotionEvent.ACTION_MOVE)) {
    					
    					// On the first one-finger move after a pinch, the stored second point
    					// becomes the origin when the finger is nearer to it; both are then
    					// cleared. A coordinate of exactly 0 counts as cleared.
    					if (startX2 != 0 && startY2 != 0) {
	    					if (Math.abs(event.getX() - startX) > Math.abs(event.getX() - startX2)) {						
	    						startX = startX2;
	    						startY = startY2;
	    					}
	    					
	    					startX2 = 0;
	    					startY2 = 0;
    					}
    					
						// The factor 2 means a drag of half the preview width gives touchX 1.0.
						camera.touchX = (2*(event.getX() - startX)) / v.getWidth();
						camera.touchY = (2*(event.getY() - startY)) / v.getHeight();
						camera.applyZoomAndFocus(false, false);
						camera.touchX = 0;									
						camera.touchY = 0;
						
					} else if(!camera.modeZoomMoveRelative) {							
							camera.altTouchX = event.getX() / v.getWidth();
							camera.altTouchY = event.getY() / v.getHeight();
							camera.applyZoomAndFocus(true, false);
    						camera.altTouchX = 0;
    						camera.altTouchY = 0;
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
					} else if(camera.modeZoomMoveRelative && (event.getAction() == MotionEvent.ACTION_MOVE)) {
						
						// The change in finger spacing is taken against the preview diagonal and
						// doubled. For example, a diagonal of 1000 with spacing up by 100 gives
						// 0.2.
						final float nDiag = FloatMath.sqrt((v.getHeight() * v.getHeight()) + (v.getWidth() * v.getWidth()));
						 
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
						// Below one step the pointers are not stored, so slow pinches add up.
						if (ratio == 0) return true;

						// zoomFactor stays within .1740..1.0 and snaps to 1.0 above .9565. The
						// exposure and focus factors use a .0870 floor, which is two steps.
						if(camera.zoomEnabled) {
						// increase/decrease
							if(camera.zoomFactor + ratio < .1740) camera.zoomFactor = .1740;
							else if(camera.zoomFactor + ratio > .9565) camera.zoomFactor = 1.0;
							else camera.zoomFactor += ratio; 
						}											
						if(!camera.exposureReset) {
							if(camera.exposureEnabled && camera.isMeteringAvailable()) {
								if(camera.exposureFactor + ratio < .0870) camera.exposureFactor = .0870;
								else if(camera.exposureFactor + ratio > .9565) camera.exposureFactor = 1.0;
								else camera.exposureFactor += ratio;
							}
						}
						if(!camera.focusReset) {
							if(camera.focusAreaEnabled && camera.isFocusAvailable()) {
								if(camera.focusFactor + ratio < .0870) camera.focusFactor = .0870;
								else if(camera.focusFactor + ratio > .9565) camera.focusFactor = 1.0;
								else camera.focusFactor += ratio;
							}
						}
						
						camera.applyZoomAndFocus(false, false);
					} else if(!camera.modeZoomMoveRelative) {
						camera.altTouchX = event.getX(0) / v.getWidth();
						camera.altTouchY = event.getY(0) / v.getHeight();
						final double p2pX = event.getX(0) < event.getX(1) ? (event.getX(1) - event.getX(0)) / v.getWidth() : (event.getX(0) - event.getX(1)) / v.getWidth();
						final double p2pY = event.getY(0) < event.getY(1) ? (event.getY(1) - event.getY(0)) / v.getHeight() : (event.getY(0) - event.getY(1)) / v.getHeight();
						final double nDx = startX < startX2 ? (startX2 - startX) / v.getWidth() : (startX - startX2) / v.getWidth();
						final double nDy = startY < startY2 ? (startY2 - startY) / v.getHeight() : (startY - startY2) / v.getHeight();
						
						// The axis with the larger finger spread is used. Dividing by half a step
						// doubles the change, so a spread up by 0.05 gives 2 steps, or 0.087.
						final double dBeta = .0435 * ((int) ((p2pX < p2pY ? p2pY - nDy : p2pX - nDx) / .02175));
						

						if(camera.zoomEnabled) {
							// increase/decrease
								if(camera.zoomFactor + dBeta < .1740) camera.zoomFactor = .1740;
								else if(camera.zoomFactor + dBeta > .9565) camera.zoomFactor = 1.0;
								else camera.zoomFactor += dBeta; 
						}											
						if(!camera.exposureReset) {
							if(camera.exposureEnabled && camera.isMeteringAvailable()) {
								if(camera.exposureFactor + dBeta < .0870) camera.exposureFactor = .0870;
								else if(camera.exposureFactor + dBeta > .9565) camera.exposureFactor = 1.0;
								else camera.exposureFactor += dBeta;
							}
						}
						if(!camera.focusReset) {
							if(camera.focusAreaEnabled && camera.isFocusAvailable()) {
								if(camera.focusFactor + dBeta < .0870) camera.focusFactor = .0870;
								else if(camera.focusFactor + dBeta > .9565) camera.focusFactor = 1.0;
								else camera.focusFactor += dBeta;
							}
						}
						
						// This is shift-only, anchored at the first pointer's position.
						camera.applyZoomAndFocus(true, false);
						camera.altTouchX = 0;
						camera.altTouchY = 0;
						// Below one step the pointers are not stored, so slow pinches add up.
						if (dBeta == 0) return true;
					}
					
					// Both pointers are stored after each two-finger event but a move below one
					// step, so the next move measures from here.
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
