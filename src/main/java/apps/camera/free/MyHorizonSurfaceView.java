/*
 * Draws a level indicator over an ImageView. A fixed crosshair of four arms leaves a gap at the
 * centre, and a ring of that gap's radius is drawn there. Inside the ring, a pair of ticks and the
 * angle number are drawn after rotating the canvas by the negated angle around the centre. Each
 * line is drawn twice, first with a thick white paint and then with a thin black one, giving black
 * lines with white edges. setAngle and setHidden only store values, so a redraw is needed for
 * changes to appear.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyHorizonSurfaceView extends ImageView {

    private Paint labelPaint;
    private Paint labelStrokePaint;

    private Paint blackLinePaint;
    private Paint whiteLinePaint;

    private Paint blackTickPaint;
    private Paint whiteTickPaint;
    private Paint blackRingPaint;

    /**
     * Degrees, since onDraw passes the negated value to Canvas.rotate.
     */
    int angle = 0;
    private boolean hidden = false;

    public MyHorizonSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.labelStrokePaint = new Paint();
        this.labelStrokePaint.setStyle(Style.FILL_AND_STROKE);
        this.labelStrokePaint.setColor(Color.BLACK);
        this.labelStrokePaint.setStrokeWidth(4);
        this.labelStrokePaint.setFakeBoldText(true);
        this.labelStrokePaint.setAntiAlias(true);
        this.labelStrokePaint.setTextAlign(Paint.Align.CENTER);
        this.labelStrokePaint.setTextSize(28);
        this.labelPaint = new Paint();
        this.labelPaint.setStyle(Style.FILL_AND_STROKE);
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setStrokeWidth(2);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setTextSize(28);
        this.blackLinePaint = new Paint();
        this.blackLinePaint.setStyle(Style.STROKE);
        this.blackLinePaint.setColor(Color.BLACK);
        this.blackLinePaint.setStrokeWidth(2);
        this.blackLinePaint.setAntiAlias(true);
        this.whiteLinePaint = new Paint();
        this.whiteLinePaint.setStyle(Style.STROKE);
        this.whiteLinePaint.setColor(Color.WHITE);
        this.whiteLinePaint.setStrokeWidth(4);
        this.whiteLinePaint.setAntiAlias(true);
        this.blackTickPaint = new Paint();
        this.blackTickPaint.setStyle(Style.STROKE);
        this.blackTickPaint.setColor(Color.BLACK);
        this.blackTickPaint.setStrokeWidth(2);
        this.blackTickPaint.setAntiAlias(true);
        this.whiteTickPaint = new Paint();
        this.whiteTickPaint.setStyle(Style.STROKE);
        this.whiteTickPaint.setColor(Color.WHITE);
        this.whiteTickPaint.setStrokeWidth(4);
        this.whiteTickPaint.setAntiAlias(true);
        this.blackRingPaint = new Paint();
        this.blackRingPaint.setStyle(Style.STROKE);
        this.blackRingPaint.setColor(Color.BLACK);
        this.blackRingPaint.setStrokeWidth(6);
        this.blackRingPaint.setAntiAlias(true);
    }

    public final void setAngle(int angle) {
        this.angle = angle;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.hidden) {
            int width = getWidth();
            int height = getHeight();
            // The gap is an eighth of the height but never narrower than the width of "888". A
            // height of 400 gives 50; if "888" measures 60 px, the gap becomes 60.
            int gap = height/8;
            int halfTextLen = 0;
            int halfTextH = 0;
            Rect bounds = new Rect();
            String curAng = Integer.toString(this.angle);
            // The layout is measured from the placeholder "888" rather than the current angle, so
            // the gap and ticks do not shift as the number of digits changes.
            this.labelStrokePaint.getTextBounds("888", 0, 3, bounds);
            halfTextLen = bounds.width() / 2;
            halfTextH = bounds.height() / 2;
            if (gap < halfTextLen*2) {
                gap = halfTextLen*2;
            }
            // The horizontal arms run from a quarter of the width to the gap edge on each side.
            // White is drawn first so the black line lands on top.
            canvas.drawLine((float)(width/4), (float)(height/2), (float)((width/2)-gap), (float)(height/2), this.whiteLinePaint);
            canvas.drawLine((float)((width/2)+gap), (float)(height/2), (float)((width/4)*3), (float)(height/2), this.whiteLinePaint);
            canvas.drawLine((float)(width/4), (float)(height/2), (float)((width/2)-gap), (float)(height/2), this.blackLinePaint);
            canvas.drawLine((float)((width/2)+gap), (float)(height/2), (float)((width/4)*3), (float)(height/2), this.blackLinePaint);
            // The vertical arms follow the same pattern, from a quarter of the height to the gap
            // edge.
            canvas.drawLine((float)(width/2), (float)(height/4), (float)(width/2), (float)((height/2)-gap), this.whiteLinePaint);
            canvas.drawLine((float)(width/2), (float)((height/2)+gap), (float)(width/2), (float)((height/4)*3), this.whiteLinePaint);
            canvas.drawLine((float)(width/2), (float)(height/4), (float)(width/2), (float)((height/2)-gap), this.blackLinePaint);
            canvas.drawLine((float)(width/2), (float)((height/2)+gap), (float)(width/2), (float)((height/4)*3), this.blackLinePaint);
            // Three strokes on the same circle: a 6 px black ring, then 4 px white, then 2 px
            // black in the middle.
            canvas.drawCircle((float)(width/2), (float)(height/2), (float)gap, this.blackRingPaint);
            canvas.drawCircle((float)(width/2), (float)(height/2), (float)gap, this.whiteTickPaint);
            canvas.drawCircle((float)(width/2), (float)(height/2), (float)gap, this.blackTickPaint);
            // Everything drawn after this call is rotated. A positive angle turns the ticks and
            // label counter-clockwise, because Canvas.rotate turns clockwise for positive degrees.
            canvas.rotate((float)(-this.angle), (float)(width/2), (float)(height/2));
            // The ticks run from the ring inward to 5 px short of the label's half width, so they
            // frame the number without touching it.
            canvas.drawLine((float)((width/2)-gap), (float)(height/2), (float)(((width/2)-halfTextLen)-5), (float)(height/2), this.whiteTickPaint);
            canvas.drawLine((float)((width/2)-gap), (float)(height/2), (float)(((width/2)-halfTextLen)-5), (float)(height/2), this.blackTickPaint);
            canvas.drawLine((float)(((width/2)+halfTextLen)+5), (float)(height/2), (float)((width/2)+gap), (float)(height/2), this.whiteTickPaint);
            canvas.drawLine((float)(((width/2)+halfTextLen)+5), (float)(height/2), (float)((width/2)+gap), (float)(height/2), this.blackTickPaint);
            // Adding half the text height to the centre y places the baseline so the number
            // appears vertically centred.
            canvas.drawText(curAng, (float)(width/2), (float)((height/2)+halfTextH), this.labelStrokePaint);
            canvas.drawText(curAng, (float)(width/2), (float)((height/2)+halfTextH), this.labelPaint);
        }
    }
}
