/*
 * Draws a vertical movement meter over an ImageView. setMovement sets how high a stack of
 * horizontal bars rises, one bar every 5 px, as a share of maxLevel. Bars below the level are
 * green and bars above it are red. A blue line marks the level, which updateLevelFromY sets from a
 * touch position. Callers invalidate after changing either value.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyMovementSurfaceView extends ImageView {

	private float maxLevel;
	private float movement;
	private Paint okPaint;
	private Paint bluePaint;
	private Paint alertPaint;
	private float level;

	public MyMovementSurfaceView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.movement = 0;
		this.level = 25;
		this.maxLevel = 50;
		this.okPaint = new Paint();
		this.okPaint.setStyle(Style.STROKE);
		this.okPaint.setColor(Color.GREEN);
		this.okPaint.setStrokeWidth(2);
		this.okPaint.setAntiAlias(true);
		this.bluePaint = new Paint();
		this.bluePaint.setStyle(Style.STROKE);
		this.bluePaint.setColor(Color.BLUE);
		this.bluePaint.setStrokeWidth(5);
		this.bluePaint.setAntiAlias(true);
		this.alertPaint = new Paint();
		this.alertPaint.setStyle(Style.STROKE);
		this.alertPaint.setColor(Color.RED);
		this.alertPaint.setStrokeWidth(2);
		this.alertPaint.setAntiAlias(true);
	}

	public final void setMovement(float movement) {
		this.movement = movement;
	}

	/**
	 * Maps y inversely to the level, so the top gives maxLevel and the bottom gives 0, clamped to
	 * that range. A height of 500 with y at 100 gives 50 - 50 * 0.2 = 40. The result is truncated
	 * to an int.
	 */
	public final int updateLevelFromY(float y) {
		int height = getHeight();
		this.level = this.maxLevel-(this.maxLevel*(y/((float)height)));
		if (this.level < 0) {
			this.level = 0;
		} else if (this.level > this.maxLevel) {
			this.level = this.maxLevel;
		}
		return Integer.valueOf((int)this.level);
	}

	@Override
	public void onDraw(Canvas canvas) {
		float hi = getHeight();
		// A quarter of the width: the bars span from one quarter to three quarters, and the level
		// line spans the full width.
		float width = (((float)getWidth())*100)/4/100;
		float lv = hi*(this.level/this.maxLevel);
		float mv = hi*(this.movement/this.maxLevel);
		super.onDraw(canvas);
		// i counts pixels from the bottom in steps of 5, up to the movement height.
		for (int i=0 ; i<mv ; i+=5) {
			if (i < lv) {
				canvas.drawLine(width, hi-((float)i), width*3, hi-((float)i), this.okPaint);
			} else {
				canvas.drawLine(width, hi-((float)i), width*3, hi-((float)i), this.alertPaint);
			}
		}
		canvas.drawLine(0, hi-lv, width*4, hi-lv, this.bluePaint);
	}
}
