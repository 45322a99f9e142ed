/*
 * onDraw takes the largest count across all three channels, draws nothing when it is 0, and
 * otherwise draws each non-null channel as a path across the full width. One Paint and one Path
 * are reused for every curve, reset and recoloured before each one. reset clears the arrays that
 * callers assign directly.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Histogram of the preview or photo: the red, green and blue 256-bin counts, each drawn as a curve
 * scaled so that the largest count of the three reaches the top of the view.
 */
public class histogramView extends View {

    public int[] red;
    public int[] green;
    public int[] blue;

    private final Paint paint = new Paint();
    private final Path path = new Path();

    public histogramView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Stroke style draws only lines, so overlapping curves stay visible.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2);
        this.paint.setAntiAlias(true);
    }

    /** Drops the curves; the next draw is empty. */
    public final void reset() {
        this.red = null;
        this.green = null;
        this.blue = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = Math.max(maxOf(red), Math.max(maxOf(green), maxOf(blue)));
        // Also covers all three arrays being null or all zero, and keeps the division below from
        // dividing by 0.
        if (max == 0)
            return;
        drawCurve(canvas, red, Color.RED, max);
        drawCurve(canvas, green, Color.GREEN, max);
        drawCurve(canvas, blue, Color.BLUE, max);
    }

    private static int maxOf(int[] bins) {
        int max = 0;
        if (bins != null)
            for (int count : bins)
                max = Math.max(max, count);
        return max;
    }

    private void drawCurve(Canvas canvas, int[] bins, int color, int max) {
        if (bins == null || bins.length == 0)
            return;
        float width = getWidth(), height = getHeight();
        // With 256 bins in a 510-pixel view, step is 2, so bin 255 lands on the right edge. A
        // single bin gets step 0.
        float step = bins.length > 1 ? width / (bins.length - 1) : 0;
        // The path is shared between channels, so reset drops the previous curve.
        path.reset();
        for (int i = 0; i < bins.length; i++) {
            // Counts are scaled against the shared max and flipped, because y grows downward: a
            // count equal to max gives 0, and a count of 0 gives height.
            float y = height - height * bins[i] / max;
            if (i == 0)
                path.moveTo(0, y);
            else
                path.lineTo(i * step, y);
        }
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
