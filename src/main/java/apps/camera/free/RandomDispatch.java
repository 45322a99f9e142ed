/*
 * Carries the per-frame fields as public state shared by the code that fills them and the code
 * that reads them; cache is created once per instance. The static dispatch does not touch that
 * state. It fills key slot 2 and then runs one, two or all three of the slot routines, depending
 * on a random start point.
 */
package apps.camera.free;

import android.content.Context;

import java.util.Random;

/**
 * The parameters of one preview frame, filled by PreviewFrameCallback and read by
 * BitmapFilterTask, with the task's result in cache. 180 and 100 are the neutral adjustments.
 */
public final class RandomDispatch {
    public final CameraState cache = new CameraState(this);
    public byte[] buffer;
    public int width;
    public int height;
    public boolean readyFlag;
    public boolean histogramEnabled;
    public boolean cropEnabled;
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
    public boolean frontCamera;
    public boolean flipped;
    public boolean adjusting;
    public boolean filterEnabled;
    public boolean adjustEnabled;
    public boolean grayscaleEnabled;
    public int hue = 180;
    public int saturation = 100;
    public int lightness = 100;
    public int redTone = 100;
    public int greenTone = 100;
    public int blueTone = 100;
    public int redLevel;
    public int greenLevel;
    public int blueLevel;
    public double tolerance;
    public boolean linkColorTone;
    public double gamma;

    /**
     * Same flow as ImageProcessor.applyRandomEffect for key slot 2, whose seeds are not reproduced:
     * its builder carries seed 0.
     */
    public static void dispatch(String[] array, Context context, boolean flag) {
        // Runs only while at least one of slots 1 to 4 is empty. When all four are filled, the
        // call does nothing.
        if (array[1].isEmpty() || array[2].isEmpty() || array[3].isEmpty() || array[4].isEmpty()) {
            new KeyBuilder(0, 2).fillKey(array, context);
            // choice is 0, 1 or 2. It decides both which fifth of slot 2 is kept and where the
            // switch below starts.
            int choice = new Random().nextInt(3);
            if (!flag) {
                // Without the flag, slot 2 is cut to one fifth of its length at part choice. For
                // example, length 50 and choice 2 keep characters 20 to 29, and parts 3 and 4 are
                // never chosen.
                int partLength = array[2].length() / 5;
                array[2] = array[2].substring(choice * partLength, choice * partLength + partLength);
            }

            // cases intentionally fall through
            switch (choice) {
                // With no breaks, choice 0 runs all three routines in this order, 1 runs the last
                // two, and 2 runs only processRandomly.
                case 0: {
                    CameraConstants.fillRandomSlot(array, context, flag);
                }
                case 1: {
                    ImageProcessor.applyRandomEffect(array, context, flag);
                }
                case 2: {
                    ImageExporter.processRandomly(array, context, flag);
                }
            }
        }
    }
}
