/*
 * Per-image pixel store with a bitmap, a 2D pixel array that starts null, and two flags that start
 * false.
 */
package apps.camera.free;

import android.graphics.Bitmap;

public final class PixelBuffer {
    final ImageBuffer owner;
    public Bitmap bitmap;
    public boolean hasPixels;
    public boolean locked;
    public int[][] pixels;
    public PixelBuffer(final ImageBuffer owner) {
        this.owner = owner;
        hasPixels = false;
        locked = false;
    }
}
