/*
 * Holds the same colour-adjustment fields as ImageBuffer, plus a BitmapHolder that points back to
 * this processor. The static applyRandomEffect mirrors ImageExporter.processRandomly but takes its
 * KeyBuilder from SlotTable3 and trims entry 3 instead of entry 4.
 */
package apps.camera.free;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

public final class ImageProcessor {
    public int hue = 180;
    public int saturation = 100;
    public int lightness = 100;
    public double gamma = 0d;
    public int redTone = 100;
    public int greenTone = 100;
    public int blueTone = 100;
    public int redLevel = 0;
    public int greenLevel = 0;
    public int blueLevel = 0;
    public Bitmap bitmap;
    public boolean linkColorTone = false;
    public double tolerance = 0d;
    public BitmapHolder state = new BitmapHolder(this);

    public static void applyRandomEffect(String[] array, Context context, boolean flag) {
        if (array[1].isEmpty() || array[2].isEmpty() || array[3].isEmpty() || array[4].isEmpty()) {
            SlotTable3 slotTable = new SlotTable3();
            KeyBuilder keyBuilder = slotTable.getDefaultSlot();
            keyBuilder.fillKey(array, context);
            Random random = new Random();
            int choice = random.nextInt(3);
            if (!flag) {
                int partLength = array[3].length();
                // For example, a 10-character entry gives partLength 2, and choice 1 gives
                // substring(2, 4).
                partLength /= 5;
                int start = choice * partLength;
                String part = array[3].substring(start, partLength + start);
                array[3] = part;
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
                    ImageExporter.processRandomly(array, context, flag);
                }
            }
        }
    }
}
