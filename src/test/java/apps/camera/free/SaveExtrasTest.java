/*
 * Exercises the save paths that write more than the plain photo: an image-adjusted copy, a
 * watermarked copy, a batch through SaveImageTask, and autosave after a preview tap. Every test
 * sets currentMode and defaultSpeed to 6 first, as SettingsDbTest.licensed() does. Each then waits
 * on CaptureTest.awaitSaved for the files written. Files are told apart by name suffix and by one
 * decoded pixel. The DeviceScanner shadow from CaptureTest is installed next to DeviceCamera.
 */
package apps.camera.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Save with an image adjustment applied, and autosave after capture (job 8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceCamera.class, CaptureTest.DeviceScanner.class}, qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveExtrasTest {

    @Before
    public void deviceHasCamera() {
        // The app needs the camera feature and mounted external storage before it will capture and
        // save.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // Decodes a saved JPEG and reads one pixel at (10,10), so every checked image must be at least
    // 11 by 11. Compression moves colours a little, so callers compare with a tolerance.
    private static int pixel(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length).getPixel(10, 10);
    }

    @Test
    public void licensedSaveWithAdjustmentAlsoWritesIaJpeg() throws Exception {
        EMCCamera app = CaptureTest.shoot();
        // After this toggle, the bar changes below go into the saved copy's adjustment rather than
        // the preview's.
        app.findViewById(R.id.iasavetoggletext).performClick(); // the bars edit the "Save" set
        assertTrue(app.imageAdjustmentReview);
        SeekBar sat = app.findViewById(R.id.slidemenusaturation);
        sat.setProgress(1);
        app.findViewById(R.id.satminus).performClick(); // saturation -100
        app.findViewById(R.id.imageadjustmentapply).performClick();
        CaptureTest.idle();
        app.currentMode = 6;
        app.defaultSpeed = 6;
        File marks = new File(Environment.getExternalStorageDirectory(), "EMCCameraFiles");
        marks.mkdirs();
        Bitmap mark = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.BLACK);
        // Writes a 20 by 20 black PNG as watermark.png in EMCCameraFiles. Try-with-resources
        // closes the stream before the save reads the file.
        try (FileOutputStream out = new FileOutputStream(new File(marks, "watermark.png"))) {
            mark.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReflectionHelpers.setField(app, "watermarkEnabled", true); // capture mode option "watermark"
        app.findViewById(R.id.saveimage).performClick();
        File[] files = CaptureTest.awaitSaved(app);
        // Sorting gives base, then _ia, then _watermarked, because '.' sorts before '_' and "_i"
        // sorts before "_w".
        Arrays.sort(files);
        assertEquals(1, app.countN); // the save task reported back
        assertEquals(Arrays.toString(files), 3, files.length);
        assertTrue(files[1].getName(), files[1].getName().equals(files[0].getName().replace(".jpg", "_ia.jpg")));
        assertTrue(files[2].getName(), files[2].getName().equals(files[0].getName().replace(".jpg", "_watermarked.jpg")));
        assertTrue(files[2].length() > 0);
        int plain = pixel(files[0]);
        int grey = pixel(files[1]);
        // The unadjusted photo keeps its colour: red near 200 and blue near 40.
        assertEquals(200, Color.red(plain), 4);
        assertEquals(40, Color.blue(plain), 4);
        assertEquals(Color.red(grey), Color.blue(grey), 4); // the adjusted copy has no colour
    }

    @Test
    public void watermarkTextWithBlankFirstLineLeavesThePhotoUnmarked() throws Exception {
        EMCCamera app = CaptureTest.shoot();
        app.currentMode = 6;
        app.defaultSpeed = 6;
        File marks = new File(Environment.getExternalStorageDirectory(), "EMCCameraFiles");
        marks.mkdirs();
        // The first line of the watermark text is empty, with "EMC" only on the second line.
        Files.write(new File(marks, "watermark.txt").toPath(), "\nEMC\n".getBytes());
        ReflectionHelpers.setField(app, "watermarkEnabled", true); // capture mode option "watermark"
        app.findViewById(R.id.saveimage).performClick();
        File[] files = CaptureTest.awaitSaved(app);
        assertEquals(1, app.countN); // the save task reported back
        // No _watermarked file is written for that text, only the plain photo.
        assertEquals(Arrays.toString(files), 1, files.length);
    }

    @Test
    public void batchSavesEachImageFromItsOwnPixelsAndReportsAMissingOne() throws Exception {
        EMCCamera app = Start.launch();
        app.currentMode = 6;
        app.defaultSpeed = 6;
        Bitmap small = Bitmap.createBitmap(20, 16, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        Bitmap large = Bitmap.createBitmap(40, 32, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.BLUE);
        // The larger blue bitmap gets an adjusted copy at neutral values, so its pixels should
        // come through unchanged.
        ImageExporter adjusted = new ImageExporter(large, -1);
        adjusted.saveAdjusted = true; // an adjusted copy, at neutral values
        // Entries are numbered from 1: the null at _1 fails, the red one is _2, and the blue one
        // is _3 plus its _3_ia copy. That makes three files.
        new SaveImageTask(app, (byte) 0).execute(new ImageExporter[] {null, new ImageExporter(small, -1), adjusted});
        File[] files = CaptureTest.awaitSaved(app);
        Arrays.sort(files);
        assertEquals(1, app.countN); // the save task reported back
        // The missing image is reported in statusText2 by its number, and the rest of the batch
        // still saves.
        assertTrue(app.statusText2.getText().toString(), app.statusText2.getText().toString().contains("_1 Failed !!"));
        assertEquals(Arrays.toString(files), 3, files.length);
        assertTrue(files[2].getName(), files[2].getName().endsWith("_3_ia.jpg"));
        // The _ia copy has blue near 255, so it was built from the large bitmap's own pixels, not
        // from the red one saved before it.
        assertEquals(255, Color.blue(pixel(files[2])), 4);
    }

    @Test
    public void autosaveSavesWithoutSaveTap() throws Exception {
        EMCCamera app = Start.launch();
        app.currentMode = 6;
        app.defaultSpeed = 6;
        app.autoSave = true; // capture mode option "autosave", applied as readSettings does
        app.hiResMode = true; // capture mode option "hi-res"
        // Reapplies the camera setup so the hi-res flag set above takes effect before the preview
        // is tapped.
        app.previewController.reconfigureCamera(true, false);
        CaptureTest.idle();
        app.findViewById(R.id.previewPicture).performClick();
        CaptureTest.idle();
        File[] files = CaptureTest.awaitSaved(app);
        assertEquals(1, files.length);
        // An autosaved name is EMC- followed by digits and dashes, with no suffix.
        assertTrue(files[0].getName(), files[0].getName().matches("EMC-[-\\d]+\\.jpg"));
    }
}
