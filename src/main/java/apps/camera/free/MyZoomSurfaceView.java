/*
 * Overlay for an ImageView that draws corner-bracket frames for three rectangles. The focus
 * rectangle is red and carries the label, the AE rectangle is blue, and the AF rectangle is green;
 * each frame also has a translucent white inner outline. It also draws white corner brackets for
 * each Camera.Area in the focus list, converting the camera's -1000 to 1000 coordinates to view
 * pixels. The setters only store values, so callers invalidate to redraw. A rectangle with zero
 * width or height is skipped, which means the all-zero starting rectangles draw nothing until set.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class MyZoomSurfaceView extends ImageView {

    private Paint focusPaint;
    private Paint focusInnerPaint;
    private Paint afPaint;
    private Paint afInnerPaint;
    private Paint aePaint;
    private Paint aeInnerPaint;
    private Paint faceAreaPaint;
    private Paint labelPaint;
    private Paint labelStrokePaint;

    /**
     * cornerGap is how far a bracket arm extends outward past the corner, cornerLength is how far
     * it runs inward, and cornerInset is the offset of the inner outline.
     */
    float cornerGap = 10;
    float cornerLength = 20;
    float cornerInset = 2;

    private float focusLeft = 0;
    private float focusTop = 0;
    private float focusRight = 0;
    private float focusBottom = 0;

    private float afLeft = 0;
    private float afTop = 0;
    private float afRight = 0;
    private float afBottom = 0;

    private float aeLeft = 0;
    private float aeTop = 0;
    private float aeRight = 0;
    private float aeBottom = 0;

    private boolean hidden = false;
    /**
     * Raw list whose elements are cast to Camera.Area in onDraw. Null means no focus areas are
     * drawn.
     */
    ArrayList focusAreas;
    /**
     * Drawn only inside the focus frame, which is the only one that passes true for the label
     * flag.
     */
    private String label = "";

    public MyZoomSurfaceView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        this.focusPaint = new Paint();
        this.focusPaint.setStyle(Style.STROKE);
        this.focusPaint.setColor(Color.RED);
        this.focusPaint.setStrokeWidth(2);
        this.focusPaint.setAntiAlias(true);

        this.focusInnerPaint = new Paint();
        this.focusInnerPaint.setStyle(Style.STROKE);
        this.focusInnerPaint.setColor(Color.WHITE);
        this.focusInnerPaint.setStrokeWidth(2);
        this.focusInnerPaint.setAntiAlias(true);
        this.focusInnerPaint.setAlpha(150);

        this.afPaint = new Paint();
        this.afPaint.setStyle(Style.STROKE);
        this.afPaint.setColor(Color.GREEN);
        this.afPaint.setStrokeWidth(2);
        this.afPaint.setAntiAlias(true);

        this.afInnerPaint = new Paint();
        this.afInnerPaint.setStyle(Style.STROKE);
        this.afInnerPaint.setColor(Color.WHITE);
        this.afInnerPaint.setStrokeWidth(2);
        this.afInnerPaint.setAntiAlias(true);
        this.afInnerPaint.setAlpha(150);

        this.aePaint = new Paint();
        this.aePaint.setStyle(Style.STROKE);
        this.aePaint.setColor(Color.BLUE);
        this.aePaint.setStrokeWidth(2);
        this.aePaint.setAntiAlias(true);

        this.aeInnerPaint = new Paint();
        this.aeInnerPaint.setStyle(Style.STROKE);
        this.aeInnerPaint.setColor(Color.WHITE);
        this.aeInnerPaint.setStrokeWidth(2);
        this.aeInnerPaint.setAntiAlias(true);
        this.aeInnerPaint.setAlpha(150);

        this.faceAreaPaint = new Paint();
        this.faceAreaPaint.setStyle(Style.STROKE);
        this.faceAreaPaint.setColor(Color.WHITE);
        this.faceAreaPaint.setStrokeWidth(4);
        this.faceAreaPaint.setAntiAlias(true);

        this.labelStrokePaint = new Paint();
        this.labelStrokePaint.setStyle(Style.STROKE);
        this.labelStrokePaint.setColor(Color.BLACK);
        this.labelStrokePaint.setTextSize(14);
        this.labelStrokePaint.setStrokeWidth(1);
        this.labelStrokePaint.setAntiAlias(true);

        this.labelPaint = new Paint();
        this.labelPaint.setStyle(Style.STROKE);
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setTextSize(14);
        this.labelPaint.setStrokeWidth(2);
        this.labelPaint.setAntiAlias(true);
    }

    /**
     * Thins the inner outlines and face-area brackets and halves the bracket sizes. The outer
     * paints and cornerInset keep their values.
     */
    public final void useThinStyle() {
        this.focusInnerPaint.setStrokeWidth(1);
        this.afInnerPaint.setStrokeWidth(1);
        this.aeInnerPaint.setStrokeWidth(1);
        cornerGap = 5;
        cornerLength = 10;
        this.faceAreaPaint.setStrokeWidth(2);
    }

    public final void setFocusRect(float left, float top, float right, float bottom) {
        this.focusLeft = left;
        this.focusTop = top;
        this.focusRight = right;
        this.focusBottom = bottom;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setFocusAreas(ArrayList focusAreas) {
        this.focusAreas = focusAreas;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final void setAfRect(float left, float top, float right, float bottom) {
        this.afLeft = left;
        this.afTop = top;
        this.afRight = right;
        this.afBottom = bottom;
    }

    public final void setAeRect(float left, float top, float right, float bottom) {
        this.aeLeft = left;
        this.aeTop = top;
        this.aeRight = right;
        this.aeBottom = bottom;
    }

    /**
     * Draws eight bracket arms, two per corner, with the given paint, then a full inner rectangle
     * inset by cornerInset with innerPaint. When lb is set, it also draws the label near the
     * top-left corner.
     */
    private void drawFocusFrame(float left, float top, float right, float bottom, Canvas canvas, Paint paint, Paint innerPaint, boolean lb) {
        int width = getWidth();
        int height = getHeight();
        if (left != right && top != bottom) {
            // Each arm is clamped to the view: arm ends beyond the left or top edge stop at 0, and
            // ends beyond the right or bottom edge stop at the width or height. For example, left
            // 5 with cornerGap 10 starts at 0 instead of -5.
            canvas.drawLine(left - this.cornerGap > 0 ? left - this.cornerGap : 0, top, left + this.cornerLength < width ? left + this.cornerLength : width, top, paint);
            canvas.drawLine(left, top - this.cornerGap > 0 ? top - this.cornerGap : 0, left, top + this.cornerLength < height ? top + this.cornerLength : height, paint);
            canvas.drawLine(right - this.cornerLength > 0 ? right - this.cornerLength : 0, top, right + this.cornerGap < width ? right + this.cornerGap : width, top, paint);
            canvas.drawLine(right, top - this.cornerGap > 0 ? top - this.cornerGap : 0, right, top + this.cornerLength < height ? top + this.cornerLength : height, paint);
            canvas.drawLine(left - this.cornerGap > 0 ? left - this.cornerGap : 0, bottom, left + this.cornerLength < width ? left + this.cornerLength : width, bottom, paint);
            canvas.drawLine(left, bottom - this.cornerLength > 0 ? bottom - this.cornerLength : 0, left, bottom + this.cornerGap < height ? bottom + this.cornerGap : height, paint);
            canvas.drawLine(right - this.cornerLength > 0 ? right - this.cornerLength : 0, bottom, right + this.cornerGap < width ? right + this.cornerGap : width, bottom, paint);
            canvas.drawLine(right, bottom - this.cornerLength > 0 ? bottom - this.cornerLength : 0, right, bottom + this.cornerGap < height ? bottom + this.cornerGap : height, paint);
            // The inner outline uses the translucent white paint (alpha 150) just inside the
            // brackets.
            canvas.drawLine(left + this.cornerInset, top + this.cornerInset, right - this.cornerInset, top + this.cornerInset, innerPaint);
            canvas.drawLine(left + this.cornerInset, top + this.cornerInset, left + this.cornerInset, bottom - this.cornerInset, innerPaint);
            canvas.drawLine(right - this.cornerInset, top + this.cornerInset, right - this.cornerInset, bottom - this.cornerInset, innerPaint);
            canvas.drawLine(left + this.cornerInset, bottom - this.cornerInset, right - this.cornerInset, bottom - this.cornerInset, innerPaint);
            if (lb) {
                // Four white copies offset one pixel diagonally around (left + 10, top + 20), with
                // the black text on top, give the label a white halo.
                canvas.drawText(this.label, left + 11, top + 21, this.labelPaint);
                canvas.drawText(this.label, left + 11, top + 19, this.labelPaint);
                canvas.drawText(this.label, left + 9, top + 19, this.labelPaint);
                canvas.drawText(this.label, left + 9, top + 21, this.labelPaint);
                canvas.drawText(this.label, left + 10, top + 20, this.labelStrokePaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.hidden) {
            // Draw order sets stacking: the focus frame first, then AE, then AF, so AF overlaps
            // the others.
            drawFocusFrame(this.focusLeft, this.focusTop, this.focusRight, this.focusBottom, canvas, this.focusPaint, this.focusInnerPaint, true);
            drawFocusFrame(this.aeLeft, this.aeTop, this.aeRight, this.aeBottom, canvas, this.aePaint, this.aeInnerPaint, false);
            drawFocusFrame(this.afLeft, this.afTop, this.afRight, this.afBottom, canvas, this.afPaint, this.afInnerPaint, false);
            if (this.focusAreas != null) {
                for (int i = 0; i < this.focusAreas.size(); i++) {
                    // camera areas use coordinates from -1000 to 1000
                    int left = ((((Camera.Area) this.focusAreas.get(i)).rect.left + 1000)*getWidth()) / 2000;
                    int top = ((((Camera.Area) this.focusAreas.get(i)).rect.top + 1000)*getHeight()) / 2000;
                    int right = ((((Camera.Area) this.focusAreas.get(i)).rect.right + 1000)*getWidth()) / 2000;
                    int bottom = ((((Camera.Area) this.focusAreas.get(i)).rect.bottom + 1000)*getHeight()) / 2000;
                    // These brackets run only inward by cornerLength from each corner. Unlike
                    // drawFocusFrame, they have no outward extension and no clamping.
                    canvas.drawLine((float)left, (float)top, left + this.cornerLength, (float)top, this.faceAreaPaint);
                    canvas.drawLine((float)left, (float)top, (float)left, top + this.cornerLength, this.faceAreaPaint);
                    canvas.drawLine((float)right, (float)top, right - this.cornerLength, (float)top, this.faceAreaPaint);
                    canvas.drawLine((float)right, (float)top, (float)right, top + this.cornerLength, this.faceAreaPaint);
                    canvas.drawLine((float)left, (float)bottom, left + this.cornerLength, (float)bottom, this.faceAreaPaint);
                    canvas.drawLine((float)left, (float)bottom, (float)left, bottom - this.cornerLength, this.faceAreaPaint);
                    canvas.drawLine((float) right, (float)bottom, right - this.cornerLength, (float)bottom, this.faceAreaPaint);
                    canvas.drawLine((float)right, (float)bottom, (float)right, bottom - this.cornerLength, this.faceAreaPaint);
                }
            }
        }
    }
}
