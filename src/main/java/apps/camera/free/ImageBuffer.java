/*
 * Groups one image's colour settings, processing toggles and bitmap. It also holds a PixelBuffer
 * that points back to this buffer.
 */
package apps.camera.free;

import android.graphics.Bitmap;

public final class ImageBuffer {
    public boolean computeHistogram = false;
    public boolean applyFilter = false;
    public boolean applyColorAdjust = false;
    /**
     * Hue starts at 180, saturation, lightness and the tones at 100. sourceWidth and sourceHeight
     * start at 0 until set.
     */
    public int hue = 180;
    public int saturation = 100;
    public int lightness = 100;
    /**
     * Gamma and tolerance start at 0.0 and the three colour levels at 0, unlike the tones, which
     * start at 100.
     */
    public double gamma = 0d;
    public int redTone = 100;
    public int greenTone = 100;
    public int blueTone = 100;
    public int redLevel = 0;
    public int greenLevel = 0;
    public int blueLevel = 0;
    public Bitmap bitmap;
    public boolean linkColorTone = false;
    public int sourceHeight;
    public int sourceWidth;
    public double tolerance = 0d;
    /**
     * Created with each ImageBuffer, so every buffer has its own pixel store from construction.
     */
    public PixelBuffer pixelBuffer = new PixelBuffer(this);
}
