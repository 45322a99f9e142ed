/*
 * Draws a horizontal depth-of-field scale over an ImageView. setDistances stores near, optimal and
 * far distances in metres, and onDraw maps each one to an x position on a piecewise scale laid out
 * for 272 px and stretched to the view width. Larger distances sit further left, so far gives the
 * left edge of the green range and near gives the right edge. A red line marks the optimal
 * distance, and a text line below repeats all three values as a black outline under white fill.
 * setDistances does not invalidate, so new values appear on the next redraw.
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

public class MyFocalDistanceSurfaceView extends ImageView {

    private Paint pointerPaint;
    private Paint rangePaint;

    private Paint textStrokePaint;
    private Paint textPaint;

    float nearDistance = 0;
    float optimalDistance = 0;
    float farDistance = 0;

    /**
     * lowScale is a distance in metres, while midScale and highScale are x positions on the 272 px
     * scale. With the fields below they set the breakpoints: 4 m maps to 24, 1 m to 85, 0.2 m to
     * 167, and distances near 0 m approach 269.
     */
    float lowScale = (float) 0.2;
    float midScale = 167;
    float highScale = 269;

    /**
     * unitDistance and infinityDistance are metres; midLength, minLength and infinityLength are
     * positions on the unscaled scale. Beyond infinityDistance, onDraw uses infinityLength without
     * the width factor.
     */
    float unitDistance = 1;
    float midLength = 85;
    float infinityDistance = 4;
    float minLength = 24;
    float infinityLength = 3;

    public MyFocalDistanceSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pointerPaint = new Paint();
        this.pointerPaint.setStyle(Style.FILL);
        this.pointerPaint.setColor(Color.RED);
        this.pointerPaint.setStrokeWidth(5);
        this.pointerPaint.setAntiAlias(true);

        this.rangePaint = new Paint();
        this.rangePaint.setStyle(Style.FILL);
        this.rangePaint.setColor(Color.GREEN);
        this.rangePaint.setStrokeWidth(2);
        this.rangePaint.setAntiAlias(true);

        this.textStrokePaint = new Paint();
        this.textStrokePaint.setStyle(Style.FILL_AND_STROKE);
        this.textStrokePaint.setColor(Color.BLACK);
        this.textStrokePaint.setStrokeWidth(4);
        this.textStrokePaint.setFakeBoldText(true);
        this.textStrokePaint.setAntiAlias(true);
        this.textStrokePaint.setTextAlign(Paint.Align.CENTER);
        this.textStrokePaint.setTextSize(20);

        this.textPaint = new Paint();
        this.textPaint.setStyle(Style.FILL_AND_STROKE);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setStrokeWidth(1);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(20);
        
        // Converts 272 dp to pixels and keeps a 30 px margin, so 320 dpi gives 2 * 272 - 30 = 514
        // px available for the text.
        float widthPixels = context.getResources().getDisplayMetrics().densityDpi/160f*272-30;
        // Widest expected label, with all three values printed as "Infinity" as Float.toString
        // renders them. It is used only for measuring.
        String measureString = "Near : Infinity - Optimal : Infinity - Far : Infinity (m)";
        int fontsize=20;
        // shrink the text until the widest label fits
        while(textStrokePaint.measureText(measureString)>widthPixels){
            // Both paints shrink together in steps of 2 from 20, so the white fill stays aligned
            // with its black outline.
            fontsize-=2;
            textStrokePaint.setTextSize(fontsize);
            textPaint.setTextSize(fontsize);
        }
    }

    /**
     * Distances collapse to infinity in a cascade. Far is checked first, optimal only once far is
     * infinite, and near only once optimal is too. For example (2, 5, 9) becomes (2, Infinity,
     * Infinity).
     */
    public final void setDistances(float near, float optimal, float far) {
        this.nearDistance = near;
        this.optimalDistance = optimal;
        this.farDistance = far;
        if (this.farDistance > this.infinityDistance) {
            this.farDistance = Float.POSITIVE_INFINITY;
            if (this.optimalDistance > this.infinityDistance) {
                this.optimalDistance = Float.POSITIVE_INFINITY;
                if (this.nearDistance > this.infinityDistance) {
                    this.nearDistance = Float.POSITIVE_INFINITY;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        float right = 0;
        float pointer = 0;
        // The scale is drawn for 272 px and stretched to the width: a width of 408 gives 1.5.
        float scaleFactor = getWidth() / 272f;
        // Height is an int, so this uses integer arithmetic. The bar fills 30/34 of the height,
        // centred: a height of 68 gives 68 * 30 / 34 = 60, so top is 4 and bottom is 64.
        float scaleTop = (float)((getHeight()-getHeight()*30/34)/2);
        float scaleBottom = (float)(getHeight())-scaleTop;

        if (this.farDistance > this.infinityDistance) {
            left = this.infinityLength;
        } else if (this.farDistance == this.infinityDistance) {
            left = this.minLength * scaleFactor;
        } else if (this.farDistance > this.unitDistance) {
            // Between 1 m and 4 m the position is linear from 85 down to 24. Far 2.5 gives (1.5 /
            // 3) * 61 + 24 = 54.5 before scaling.
            left = ((((this.infinityDistance - this.farDistance) / (this.infinityDistance - this.unitDistance)) * (this.midLength - this.minLength))
                     + this.minLength) * scaleFactor;
        } else if (this.farDistance == this.unitDistance) {
            left = this.midLength * scaleFactor;
        } else if (this.farDistance > this.lowScale) {
            left = ((((this.unitDistance - this.farDistance) / (this.unitDistance - this.lowScale)) * (this.midScale - this.midLength))
                     + this.midLength) * scaleFactor;
        } else if (this.farDistance > 0) {
            left = ((((this.lowScale - this.farDistance) / this.lowScale) * (this.highScale - this.midScale)) + this.midScale) * scaleFactor;
        } else {
            // A far value that is zero, negative or NaN fails every branch, and then nothing is
            // drawn, not even the text.
            return;
        }
        // Near is mapped with the same piecewise scale and gives the right edge of the range. Near
        // 0.6 gives (0.4 / 0.8) * 82 + 85 = 126 before scaling.
        if (this.nearDistance > this.infinityDistance) {
            right = this.infinityLength;
        } else if (this.nearDistance == this.infinityDistance) {
            right = this.minLength * scaleFactor;
        } else if (this.nearDistance > this.unitDistance) {
            right = ((((this.infinityDistance - this.nearDistance) / (this.infinityDistance - this.unitDistance)) * (this.midLength - this.minLength))
                     + this.minLength) * scaleFactor;
        } else if (this.nearDistance == this.unitDistance) {
            right = this.midLength * scaleFactor;
        } else if (this.nearDistance > this.lowScale) {
            right = ((((this.unitDistance - this.nearDistance) / (this.unitDistance - this.lowScale)) * (this.midScale - this.midLength))
                     + this.midLength) * scaleFactor;
        } else if (this.nearDistance > 0) {
            right = ((((this.lowScale - this.nearDistance) / this.lowScale) * (this.highScale - this.midScale)) + this.midScale) * scaleFactor;
        } else {
            return;
        }
        // The optimal distance uses the same mapping again. Below 0.2 m, a value of 0.1 gives (0.1
        // / 0.2) * 102 + 167 = 218.
        if (this.optimalDistance > this.infinityDistance) {
            pointer = this.infinityLength;
        } else if (this.optimalDistance == this.infinityDistance) {
            pointer = this.minLength * scaleFactor;
        } else if (this.optimalDistance > this.unitDistance) {
            pointer = ((((this.infinityDistance - this.optimalDistance) / (this.infinityDistance - this.unitDistance)) * (this.midLength - this.minLength))
                       + this.minLength) * scaleFactor;
        } else if (this.optimalDistance == this.unitDistance) {
            pointer = this.midLength * scaleFactor;
        } else if (this.optimalDistance > this.lowScale) {
            pointer = ((((this.unitDistance - this.optimalDistance) / (this.unitDistance - this.lowScale)) * (this.midScale - this.midLength))
                       + this.midLength) * scaleFactor;
        } else if (this.optimalDistance > 0) {
            pointer = ((((this.lowScale - this.optimalDistance) / this.lowScale) * (this.highScale - this.midScale)) + this.midScale) * scaleFactor;
        } else {
            return;
        }
        //draw rect for indicating distance range
        canvas.drawRect(left, scaleTop, right, scaleBottom, this.rangePaint);
        //draw line for indicating best spot of focus
        canvas.drawLine(pointer, scaleTop, pointer, scaleBottom, this.pointerPaint);
        //draw text value of distance
        String curFocus = "Near : " + Float.toString(this.nearDistance) + " - Optimal : " + Float.toString(this.optimalDistance) + " - Far : " + Float.toString(this.farDistance) + " (m)";
        Rect bound = new Rect();
        // Only the first three characters are measured. Their half width and half height set the
        // text offset, not the full string.
        this.textStrokePaint.getTextBounds(curFocus, 0, 3, bound);
        int textWidth = bound.width()/2;
        int textHeight = bound.height()/2;
        // Text alignment is CENTER, so x is the text's centre. Adding half the measured height
        // moves the baseline down so the text sits about on the view's middle.
        canvas.drawText(curFocus, (getWidth()/2-textWidth)+15, (getHeight()/2)+textHeight, this.textStrokePaint);
        // The fill is drawn after the thicker black stroke so that a black outline shows around
        // white letters.
        canvas.drawText(curFocus, (getWidth()/2-textWidth)+15, (getHeight()/2)+textHeight, this.textPaint);
    }
}
