/*
 * SeekBar shown vertically by swapping its dimensions. onMeasure and onSizeChanged pass width and
 * height to the superclass swapped, and onDraw rotates the canvas by -90 degrees and shifts it so
 * the horizontal bar draws upright. onTouchEvent computes progress from the vertical touch
 * position, with the top at max, and reports to the stored listener. A listener must be set before
 * the bar receives touches, because every tracked action calls it unchecked.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
	
	/**
	 * The last progress reported on a move, used to detect a change.
	 */
	private int lastProgress = 0;
	private OnSeekBarChangeListener listener;

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		// After rotating -90 degrees around the origin, the content lies above the view;
		// translating by minus the height brings it back into the visible area.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the specs swapped and then swaps the result back, so the view's width is
		// the bar's thickness and its height is the bar's length.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// A disabled bar returns false, so touches are not consumed.
    	if (!isEnabled()) return false;
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		// DOWN and UP are handled here without calling the superclass. MOVE and CANCEL also
    		// pass the event to the superclass.
    		listener.onStartTrackingTouch(VerticalSeekBar.this);
    		setPressed(true);
            setSelected(true);
    		break;
    	case MotionEvent.ACTION_MOVE:
    		super.onTouchEvent(event);
    		// Progress counts from the bottom: max 100, height 400 and y 100 give 100 - 25 = 75.
    		// It is then clamped to 0..max.
    		int progress = getMax() - (int)(getMax() * event.getY() / getHeight());
    		if (progress<0) progress = 0;
    		if (progress>getMax()) progress = getMax();
    		setProgress(progress);
    		// The listener is notified here only when the value changes, and again unconditionally
    		// below, so a changed value is reported twice on a move.
    		if (progress!=lastProgress) {
    			lastProgress = progress;
    			listener.onProgressChanged(VerticalSeekBar.this, progress, true);
    		}
    		// Re-runs the swapped size handling with the current dimensions after the progress is
    		// set.
    		onSizeChanged(getWidth(), getHeight(), 0, 0);
    		listener.onProgressChanged(VerticalSeekBar.this, progress, true);
    		setPressed(true);
            setSelected(true);
    		break;
    	case MotionEvent.ACTION_UP:
    		listener.onStopTrackingTouch(VerticalSeekBar.this);
    		setPressed(false);
            setSelected(false);
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		super.onTouchEvent(event);
    		setPressed(false);
            setSelected(false);
    		break;
    	}
    	return true;
    }
    
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    	this.listener = listener;
    }
}
