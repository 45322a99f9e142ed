package apps.camera.free;

import android.graphics.Bitmap;

public final class ImageBuffer {
    public boolean hasAlpha = false;
    public boolean isCached = false;
    public boolean isReady = false;
    /**
     * The sizes start at 100 and rotation at 180. sourceWidth and sourceHeight start at 0 until
     * set.
     */
    public int rotation = 180;
    public int maxWidth = 100;
    public int maxHeight = 100;
    public double scale = 0d;
    public int targetWidth = 100;
    public int targetHeight = 100;
    public int targetSize = 100;
    public int offsetX = 0;
    public int offsetY = 0;
    public int flags = 0;
    public Bitmap bitmap;
    public boolean dirty = false;
    public int sourceHeight;
    public int sourceWidth;
    public double strength = 0d;
    /**
     * Each buffer creates its own PixelBuffer pointing back at this instance.
     */
    public PixelBuffer pixelBuffer = new PixelBuffer(this);
}
