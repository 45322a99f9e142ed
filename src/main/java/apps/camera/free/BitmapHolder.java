/*
 * Pairs a mutable bitmap slot with the ImageProcessor that owns it.
 */
package apps.camera.free;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public Bitmap bitmap;
    final ImageProcessor owner;
    public BitmapHolder(final ImageProcessor owner) {
        this.owner = owner;
    }
}
