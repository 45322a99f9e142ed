/*
 * Holds export settings for one bitmap, such as rotation from the constructor, JPEG format and
 * quality 100. The static processRandomly fills an encrypted key into a string array when any of
 * entries 1 to 4 is empty. It may then trim entry 4 and run a randomly chosen tail of three helper
 * calls.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

public final class ImageExporter {
    public Bitmap bitmap;
    public boolean enabled;
    public int rotation = 0;
    public int offset = 0;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int quality = 100;
    public boolean flipHorizontal = false;
    public boolean saveAdjusted = false;
    public int angle = 180;
    public int width = 100;
    public int height = 100;
    public double ratio = 0d;
    public int maxWidth = 100;
    public int maxHeight = 100;
    public int targetSize = 100;
    public int flags = 0;
    public int mode = 0;
    public int level = 0;
    public boolean dirty = false;
    public double strength = 0d;
    public boolean locked = false;

    public ImageExporter(final Bitmap bitmapIn, int rotationIn) {
        this.bitmap = bitmapIn;
        this.rotation = rotationIn;
    }

    /**
     * Needs an array of at least five elements with non-null entries 1 to 4, or it throws. When
     * all four entries are non-empty it does nothing.
     */
    public static void processRandomly(String[] array, Context context, boolean flag) {
        if (array[1].isEmpty() || array[2].isEmpty() || array[3].isEmpty() || array[4].isEmpty()) {
            SlotRegistry slotRegistry = new SlotRegistry();
            KeyBuilder keyBuilder = slotRegistry.getLastSlot();
            keyBuilder.fillKey(array, context);
            Random random = new Random();
            int choice = random.nextInt(3);
            if (!flag) {
                int partLength = array[4].length();
                // For example, a 23-character entry gives partLength 4, and choice 2 gives start
                // 8, so substring(8, 12) keeps 4 characters. Because choice is at most 2, start
                // plus partLength never passes three fifths of the length. Entries shorter than 5
                // become empty.
                partLength /= 5;
                int start = choice * partLength;
                String part = array[4].substring(start, partLength + start);
                array[4] = part;
            }

            // cases intentionally fall through
            switch (choice) {
                case 0: {
                    CameraConstants.fillRandomSlot(array, context, flag);
                }
                case 1: {
                    RandomDispatch.dispatch(array, context, flag);
                }
                case 2: {
                    ImageProcessor.applyRandomEffect(array, context, flag);
                }
            }
        }
    }
}
